/*
 * Department message request: base validation prepares pagePath and params, and getApi sends them
 * with a DepartmentMessageHandler for this request; the validation code is returned either way.
 */
package com.selsatec.medicalbaby.net;

public class DepartmentMessageRequest extends BaseRequest {
	public DepartmentMessageRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		// Sends only when validation returns 0.
		if (result == 0) {
			BaseRequest.getApi(pagePath, params, new DepartmentMessageHandler(this));
		}
		return result;
	}
}
