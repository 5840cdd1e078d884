/*
 * Department list request: base validation prepares pagePath and params, then getApi sends them
 * with a DepartmentListCallback that holds this request.
 */
package com.selsatec.medicalbaby.net;

public class DepartmentListRequest extends BaseRequest {
	/**
	 * The default 1 never survives, because the constructor always assigns its page argument.
	 */
	private int page = 1;

	public DepartmentListRequest(int requestType, int page) {
		super(requestType);
		this.page = page;
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		if (result == 0) {
			// Replies go to DepartmentListCallback; sending happens only when validation returns
			// 0.
			BaseRequest.getApi(pagePath, params, new DepartmentListCallback(this));
		}
		return result;
	}


}
