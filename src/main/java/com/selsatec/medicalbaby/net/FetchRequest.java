package com.selsatec.medicalbaby.net;

public class FetchRequest extends BaseRequest {
	
	public FetchRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		// Sends the request only when validation returns 0.
		if (result == 0)
			BaseRequest.getApi(pagePath, params, new FetchHandler(this));
		return result;
	}
}
