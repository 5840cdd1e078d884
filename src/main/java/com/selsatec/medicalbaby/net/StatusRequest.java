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
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new StatusCallback(this));
		
		return 0;
	}
};
