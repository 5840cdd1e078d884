/*
 * Response handler that ActionRequest passes to its GET call. It keeps the issuing request as
 * owner, leaves a JSON-object reply to the base handler and reports nothing to any listener.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class ActionCallback extends JsonHttpResponseHandler {
	final ActionRequest	owner;

	ActionCallback( ActionRequest request ) {
		owner = request;
	}

	@Override
	public void onFailure( int statusCode, Header[] headers, String responseString, Throwable error ) {
	}

	@Override
	public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
		super.onSuccess( statusCode, headers, response );
	}
}
