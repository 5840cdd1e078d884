package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Both overrides only defer to the base class, so nothing is ever reported to the owner's
 * listener.
 */
class PassthroughResponseHandler extends com.a.a.a.r {
	final PassthroughTask owner;
	
	PassthroughResponseHandler(PassthroughTask task) {
		this.owner = task;
	}
	
	@Override
	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.a(statusCode, headers, throwable, errorResponse);
	}
	
	@Override
	public void a(int statusCode, Header[] headers, JSONObject response) {
		super.a(statusCode, headers, response);
	}
}
