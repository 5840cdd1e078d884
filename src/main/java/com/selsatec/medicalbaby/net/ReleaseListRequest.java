package com.selsatec.medicalbaby.net;

public class ReleaseListRequest extends BaseRequest {
	
	public ReleaseListRequest (int type) {
		super(type);
	}
	
	/**
	 * Sends only when the base check returns 0. Any other code is passed straight back.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
		getApi(pagePath, params, new ReleaseListCallback(this));
		
		return 0;
	}
};
