/*
 * Issues the reference-range query from pagePath and params; a ReferenceRangeCallback given this
 * request handles the reply, and the validation code returns to the caller.
 */
package com.selsatec.medicalbaby.net;

public class ReferenceRangeRequest extends BaseRequest {
	public ReferenceRangeRequest(int requestType) {
		super(requestType);
	}
	
	/**
	 * Sends with ReferenceRangeCallback only when base validation returns 0. Any other code is
	 * returned and nothing is sent.
	 */
	@Override
	public int validateAndEncrypt() {
		int resultCode = super.validateAndEncrypt();
		if (resultCode == 0) {
			getApi( pagePath, params, new ReferenceRangeCallback(this) );
		}
		return resultCode;
	}
}
