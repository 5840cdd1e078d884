package com.selsatec.medicalbaby.net;

public class TimeSlotTask extends BaseRequest {
	public TimeSlotTask(int requestType) {
		super(requestType);
	}
	
	/**
	 * Sends only when base validation returns 0. Any other code is returned and nothing is sent.
	 */
	@Override
	public int validateAndEncrypt() {
		int resultCode = super.validateAndEncrypt();
		if (resultCode == 0) {
			getApi( pagePath, params, new TimeSlotResponseHandler(this) );
		}
		return resultCode;
	}
}
