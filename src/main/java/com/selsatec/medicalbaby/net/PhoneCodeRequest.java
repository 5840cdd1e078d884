/*
 * Sends a GET to the selected page once the base checks pass, and lets PhoneCodeHandler map the
 * text reply to a code.
 */
package com.selsatec.medicalbaby.net;

public class PhoneCodeRequest extends BaseRequest {

	public PhoneCodeRequest(int type) {
		super(type);
	}

	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret == 0) {
			BaseRequest.getApi(pagePath, params, new PhoneCodeHandler(this));
		}
		
		return ret;
	}
}
