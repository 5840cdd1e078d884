/*
 * Sends a people-modify request through getApi with pagePath and params, letting a
 * StringResultCallback built on this request handle the reply.
 */
package com.selsatec.medicalbaby.net;

public class PeopleModifyRequest extends BaseRequest {
	public PeopleModifyRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		// Sends only when base validation returns 0; any other code returns without sending.
		if (result == 0)
			BaseRequest.getApi(pagePath, params, new StringResultCallback(this));
		return result;
	}
}
