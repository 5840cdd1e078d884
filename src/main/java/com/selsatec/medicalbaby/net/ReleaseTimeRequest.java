package com.selsatec.medicalbaby.net;

public class ReleaseTimeRequest extends BaseRequest{
	public ReleaseTimeRequest(int type) {
		super(type);
	}
	
	/**
	 * A nonzero base code comes straight back, and nothing is posted.
	 */
	@Override
	public int validateAndEncrypt() {
		int r = super.validateAndEncrypt();
		
		if (r != 0) {
			return r;
		}
		
        postApi(pagePath, params, new ReleaseTimeCallback(this));
		
		return 0;
	}
}
