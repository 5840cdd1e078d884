package com.selsatec.medicalbaby.net;

public class StatusRequest extends BaseRequest {
	
	public StatusRequest(int type) {
		super(type);
	}
	
	/**
	 * A nonzero base code is returned as is, and nothing is sent.
	 */
	@Override
	public int validateAndEncrypt() {
		int r = super.validateAndEncrypt();
		
		if (r != 0) {
			return r;
		}
		
        getApi(pagePath, params, new StatusCallback(this));
		
		return 0;
	}
};
