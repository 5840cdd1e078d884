package com.selsatec.medicalbaby.net;

public class DepartmentRequest extends BaseRequest {
	public DepartmentRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		// The request is sent only when validation returns 0.
		if (result == 0)
			BaseRequest.getApi(pagePath, params, new DepartmentHandler(this));
		return result;
	}
}
