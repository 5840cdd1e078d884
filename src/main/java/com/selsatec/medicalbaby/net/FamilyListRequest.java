/*
 * Sends a GET to the selected page once the base checks pass, and lets FamilyListHandler build the
 * family member list.
 */
package com.selsatec.medicalbaby.net;

public class FamilyListRequest extends BaseRequest {

	public FamilyListRequest(int type) {
		super(type);
	}

	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret == 0) {
			BaseRequest.getApi(pagePath, params, new FamilyListHandler(this));
		}
		
		return ret;
	}
}
