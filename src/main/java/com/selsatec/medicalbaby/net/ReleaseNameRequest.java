/*
 * Submits the release-name query from pagePath and params after base validation, registering a
 * DepartmentReleaseResponseHandler that is given this request.
 */
package com.selsatec.medicalbaby.net;

public class ReleaseNameRequest extends BaseRequest {
	
	public ReleaseNameRequest(int type) {
		super(type);
	}
	
	/**
	 * Nonzero base codes return unchanged. Otherwise replies go to
	 * DepartmentReleaseResponseHandler.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new DepartmentReleaseResponseHandler(this));
        
        return 0;
	}
	
	
};
