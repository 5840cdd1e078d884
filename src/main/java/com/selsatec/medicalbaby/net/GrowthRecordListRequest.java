/*
 * Growth record list request: base validation prepares pagePath and params, then getApi sends them
 * with a GrowthRecordListHandler bound to this request.
 */
package com.selsatec.medicalbaby.net;

public class GrowthRecordListRequest extends BaseRequest {
	public GrowthRecordListRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		// Sends only when validation returns 0; the code is returned either way.
		if (result == 0)
			BaseRequest.getApi(pagePath, params, new GrowthRecordListHandler(this));
		return result;
	}
}
