package com.selsatec.medicalbaby.net;

public class ResultOnlyRequest extends BaseRequest {
	
	public ResultOnlyRequest(int type) {
		super(type);
	}
	
	/**
	 * A nonzero base code is returned at once and nothing is sent.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new ResultOnlyCallback(this));
		
		return 0;
	}
};
