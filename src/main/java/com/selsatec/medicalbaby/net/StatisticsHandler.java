/*
 * Receives the reply to a StatisticsRequest in either JSON shape. For an array reply, onSuccess
 * reads the name and data length of its first element; for an object reply it reads totalPage and
 * the v_department array. Neither onSuccess passes anything to the request or its listener, and
 * every onFailure overload defers to the base class.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatisticsHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final StatisticsRequest request;
	
	StatisticsHandler(StatisticsRequest request) {
		this.request = request;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray response) {
		super.onFailure(statusCode, headers, t, response);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
		super.onFailure(statusCode, headers, t, response);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		int count = 0;
		String item = "";
		// reads the first series only; nothing is kept
		try {
			// An empty array makes get(0) throw JSONException, which is caught and printed like a
			// missing name or data field.
			JSONObject statistic = (JSONObject) response.get(0);
			item = statistic.getString("name");
			JSONArray data = statistic.getJSONArray("data");
			count= data.length();
			double values[] = new double[count];
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// A reply without totalPage or v_department ends in the catch block the same way.
			int totalPage = response.getInt("totalPage");
			ArrayList<String> values = new ArrayList<String>();
			JSONArray users = response.getJSONArray("v_department");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
