package com.selsatec.medicalbaby.net;

public class LoadDataRequest extends BaseRequest {
	public LoadDataRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		// Posts only when base validation returns 0; any other code returns without sending.
		if (result == 0)
			BaseRequest.postApi(pagePath, params, new StringResultCallback(this));
		return result;
	}
}
