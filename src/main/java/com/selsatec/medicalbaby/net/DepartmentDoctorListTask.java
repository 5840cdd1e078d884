package com.selsatec.medicalbaby.net;

public class DepartmentDoctorListTask extends BaseRequest {
	public DepartmentDoctorListTask(int requestType) {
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
			getApi( pagePath, params, new DepartmentDoctorListResponseHandler(this) );
		}
		return resultCode;
	}
}
