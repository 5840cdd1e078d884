package com.selsatec.medicalbaby.net;

public class StatisticsRequest extends BaseRequest {
	public StatisticsRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		if (result == 0) {
			// Sends only after validation returns 0; the code is returned regardless.
			BaseRequest.getApi(pagePath, params, new StatisticsHandler(this));
		}
		return result;
	}
}
