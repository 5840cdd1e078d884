package com.selsatec.medicalbaby.net;

public class MedicalRecordRequest extends BaseRequest {
	
	public MedicalRecordRequest(int type) {
		super(type);
	}
	
	/**
	 * Nothing is sent unless the base check returns 0; any other code is returned as is.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}

        getApi(pagePath, params, new MedicalRecordCallback(this));
		
		return 0;
	}
};
