/*
 * Handles replies for BloodPressureSubmitRequest and turns either a parsed JSON object or a
 * plain-text answer into one status for the request's listener: 0 for success, 15 for an "error"
 * text, 4 otherwise. Every path sends "0" as the value.
 */
package com.selsatec.medicalbaby.net;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class BloodPressureSubmitHandler extends JsonHttpResponseHandler {

	final BloodPressureSubmitRequest request;
	
	BloodPressureSubmitHandler(final BloodPressureSubmitRequest request){
		this.request = request;
	}

	// The server may answer with plain text "true" / "error" instead of JSON
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Stays 4 for non-200 codes and for any text other than "true" or "error"; "error" maps to
		// 15.
		int status = 4;
		if (statusCode == 200){
			// The comparison ignores case, so "TRUE" counts as success, but surrounding spaces
			// make the text match neither word.
			if (responseString.compareToIgnoreCase("true") == 0)
				status = 0;			
			else if (responseString.compareToIgnoreCase("error") == 0)
				status = 15;
		}
		
		// Reports under type 75 whatever type the request was created with.
		if (request.listener != null) 
			request.listener.setResult(75, status, "0");		
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		// A 200 reply with any JSON object counts as success; no field of response is read.
		if (statusCode == 200 && response != null){
			if (request.listener != null)
				request.listener.setResult(75, 0, "0");
		}
		else {
			// Failure on this path reports type 2, not 75.
			if (request.listener != null) 
				request.listener.setResult(2, 4, "0");		
		}
	}
}
