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
		int r = super.validateAndEncrypt();
		
		if (r != 0) {
			return r;
		}
		
        getApi(pagePath, params, new ResultOnlyCallback(this));
		
		return 0;
	}
};
