/*
 * Submits a reservation change from pagePath and params; a SubmitResultCallback created with this
 * request handles the answer, and the validation code goes back to the caller.
 */
package com.selsatec.medicalbaby.net;

public class ReservationModifyRequest extends BaseRequest {
	public ReservationModifyRequest(int requestType) {
		super(requestType);
	}
	
	/**
	 * Sends with SubmitResultCallback only when base validation returns 0. Any other code is
	 * returned and nothing is sent.
	 */
	@Override
	public int validateAndEncrypt() {
		int resultCode = super.validateAndEncrypt();
		if (resultCode == 0) {
			getApi( pagePath, params, new SubmitResultCallback(this) );
		}
		return resultCode;
	}
}
