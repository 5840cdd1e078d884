/*
 * Sends a GET to the selected page once the base checks pass, and lets BooleanStatusHandler turn
 * the true or false reply into a code.
 */
package com.selsatec.medicalbaby.net;

public class BooleanStatusRequest extends BaseRequest {

	public BooleanStatusRequest(int type) {
		super(type);
	}

	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret == 0) {
			BaseRequest.getApi(pagePath, params, new BooleanStatusHandler(this));
		}
		
		return ret;
	}
}
