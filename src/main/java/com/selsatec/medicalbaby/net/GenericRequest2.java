package com.selsatec.medicalbaby.net;

public class GenericRequest2 extends BaseRequest {

	public GenericRequest2(int type) {
		super(type);
	}

	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret == 0) {
            postApi(pagePath, params, new MedicalPackageResponseHandler(this));
        }
		
		return ret;
	}
}
