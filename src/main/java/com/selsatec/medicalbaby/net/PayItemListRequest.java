package com.selsatec.medicalbaby.net;

public class PayItemListRequest extends BaseRequest {
	
	public PayItemListRequest(int type) {
		super(type);
	}
	
	/**
	 * Sends only once the base check returns 0. Other codes return unchanged.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new PayItemListCallback(this));
		
		return 0;
	}
};
