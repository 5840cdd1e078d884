package com.selsatec.medicalbaby.net;

public class ErrorCheckRequest extends BaseRequest {
	
	public ErrorCheckRequest(int type) {
		super(type);
	}
	
	/**
	 * Sends only when the base check returns 0. Other codes pass back unchanged.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new ErrorCheckCallback(this));
		
		return 0;
	}
};
