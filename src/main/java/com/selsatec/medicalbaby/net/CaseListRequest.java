package com.selsatec.medicalbaby.net;

public class CaseListRequest extends BaseRequest {
	
	public CaseListRequest(int type) {
		super(type);
	}
	
	/**
	 * Sends only after the base check returns 0. Other codes return unchanged.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new CaseListCallback(this));
		return 0;
	}
};
