/*
 * After base validation returns 0, getApi sends pagePath and params with a
 * MedicalPackageResponseHandler for this request; the code is returned either way.
 */
package com.selsatec.medicalbaby.net;

public class MedicalPackageRequest extends BaseRequest {

	public MedicalPackageRequest(int type) {
		super(type);
	}

	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret == 0) {
            getApi(pagePath, params, new MedicalPackageResponseHandler(this));
        }
		
		return ret;
	}
}
