package com.selsatec.medicalbaby.net;

public class MedicalGroupNameListTask extends BaseRequest {
	public MedicalGroupNameListTask(int requestType) {
		super(requestType);
	}
	
	/**
	 * Sends only when base validation returns 0. Any other code is returned and nothing is sent,
	 * unchanged.
	 */
	@Override
	public int validateAndEncrypt() {
		int resultCode = super.validateAndEncrypt();
		if (resultCode == 0) {
			getApi( pagePath, params, new MedicalGroupNameListResponseHandler(this) );
		}
		return resultCode;
	}
}
