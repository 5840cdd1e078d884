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
		int r = super.validateAndEncrypt();
		
		if (r != 0) {
			return r;
		}
		
        getApi(pagePath, params, new PayItemListCallback(this));
		
		return 0;
	}
};
