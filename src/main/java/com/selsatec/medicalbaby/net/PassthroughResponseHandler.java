/*
 * Handles a PassthroughTask's reply by deferring both success and failure to the base
 * JsonHttpResponseHandler. It never touches the owner's listener, so callers receive no result or
 * data from it.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

class PassthroughResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final PassthroughTask owner;
	
	PassthroughResponseHandler(PassthroughTask task) {
		this.owner = task;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
	}
}
