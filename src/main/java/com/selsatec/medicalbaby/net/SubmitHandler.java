/*
 * Maps the server's answer to a SubmitRequest onto a result code for the listener: 0 success, 15
 * error, 4 otherwise.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

class SubmitHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final SubmitRequest request;
	
	SubmitHandler(SubmitRequest request) {
		this.request = request;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		// Starts at 4, so any status other than 200, or another body, reports 4.
		int ret = 4;
		if (statusCode == 200) {
			// a plain-text body answers "true" on success or "error"
			if (responseBody.compareToIgnoreCase("true") == 0)
				ret = 0;
			else if (responseBody.compareToIgnoreCase("error") == 0)
				ret = 15;
		}
		if (request.listener != null)
			request.listener.setResult(32, ret, "0");					
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// A JSON reply succeeds only with status 200 and a non-null object; otherwise setResult
		// gets 2 and 4.
		if (statusCode != 200 || response == null) {
			if (request.listener != null)
				request.listener.setResult(2, 4, "0");
			return;
		}
		
		if (request.listener != null)
			request.listener.setResult(32, 0, "0");					
	}
}
