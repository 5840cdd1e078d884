/*
 * Sends the registration request once base validation passes, with UserRegisterCallback turning
 * the reply into result codes reported under type 2.
 */
package com.selsatec.medicalbaby.net;

public class UserRegisterRequest extends BaseRequest {
	
	public UserRegisterRequest(int type) {
		super(type);
	}
	
	/**
	 * A nonzero base code is returned as is, and nothing is sent.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new UserRegisterCallback(this));
		
		return 0;
	}
};
