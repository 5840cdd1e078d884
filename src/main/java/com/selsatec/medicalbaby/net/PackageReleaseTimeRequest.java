/*
 * Sends the package release-time query through getApi once base validation passes; a
 * PackageReleaseTimeCallback holding this request receives the reply.
 */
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
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new PackageReleaseTimeCallback(this));
		
		return 0;
	}
}
