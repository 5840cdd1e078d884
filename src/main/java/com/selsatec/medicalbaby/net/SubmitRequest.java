/*
 * Sends the request through BaseRequest.getApi with a SubmitHandler only when base validation
 * returns 0, and returns that code.
 */
package com.selsatec.medicalbaby.net;

public class SubmitRequest extends BaseRequest {
	public SubmitRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		if (result == 0)
			BaseRequest.getApi(pagePath, params, new SubmitHandler(this));
		return result;
	}
}
