/*
 * Sends a GET to the selected page once the base checks pass, and lets ErrorStatusHandler map the
 * reply to a code.
 */
package com.selsatec.medicalbaby.net;

public class ErrorStatusRequest extends BaseRequest {

	public ErrorStatusRequest(int type) {
		super(type);
	}

	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret == 0) {
			BaseRequest.getApi(pagePath, params, new ErrorStatusHandler(this));
		}
		
		return ret;
	}
}
