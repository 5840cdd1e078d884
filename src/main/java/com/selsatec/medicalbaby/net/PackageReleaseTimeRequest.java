package com.selsatec.medicalbaby.net;

public class PackageReleaseTimeRequest extends BaseRequest{
	public PackageReleaseTimeRequest(int type) {
		super(type);
	}
	
	/**
	 * A nonzero base code comes straight back, and nothing is sent.
	 */
	@Override
	public int validateAndEncrypt() {
		int r = super.validateAndEncrypt();
		
		if (r != 0) {
			return r;
		}
		
        getApi(pagePath, params, new PackageReleaseTimeCallback(this));
		
		return 0;
	}
}
