package com.selsatec.medicalbaby.net;

public class UploadRequest extends BaseRequest {
	public UploadRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		// Sends only when validation returns 0; the code is returned either way.
		if (result == 0)
			BaseRequest.getApi(pagePath, params, new UploadHandler(this));
		return result;
	}
}
