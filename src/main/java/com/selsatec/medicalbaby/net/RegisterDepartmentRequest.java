package com.selsatec.medicalbaby.net;

public class RegisterDepartmentRequest extends BaseRequest{
	 
	public RegisterDepartmentRequest(int type) {
		super(type);
	}
	
	/**
	 * Sends only after the base check returns 0. Other codes return unchanged.
	 */
	@Override
	public int validateAndEncrypt() {
		int r = super.validateAndEncrypt();
		
		if (r != 0) {
			return r;
		}
		
        getApi(pagePath, params, new RegisterDepartmentCallback(this));
		return 0;
	}
	
}
