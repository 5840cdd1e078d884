/*
 * Response handler made by DepartmentMessageRequest on each send. It keeps the request as a
 * reference and works inside the JSON-object callbacks of the loopj handler.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply handler for DepartmentMessageRequest; neither override reaches the request's listener.
 */
class DepartmentMessageHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final DepartmentMessageRequest request;
	
	DepartmentMessageHandler(DepartmentMessageRequest request) {
		this.request = request;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
		// Forwards straight to the superclass, and nothing else happens on a JSON-object failure.
		super.onFailure(statusCode, headers, t, response);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// The superclass runs before any parsing, so its handling happens even when the keys below
		// are missing.
		super.onSuccess(statusCode, headers, response);
		try {
			// A missing totalPage or v_department throws, and the exception is only printed.
			int totalPage = response.getInt("totalPage");
			ArrayList<String> values = new ArrayList<String>();
			JSONArray users = response.getJSONArray("v_department");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
