/*
 * Sends the request through BaseRequest.getApi with a GrowthChartHandler only when base validation
 * returns 0, and returns that code.
 */
package com.selsatec.medicalbaby.net;

public class GrowthChartRequest extends BaseRequest {
	
	public GrowthChartRequest(int requestType) {
		super(requestType);
	}
	
	@Override
	public int validateAndEncrypt() {
		int result = super.validateAndEncrypt();
		if (result == 0)
			BaseRequest.getApi(pagePath, params, new GrowthChartHandler(this));
		return result;
	}
}
