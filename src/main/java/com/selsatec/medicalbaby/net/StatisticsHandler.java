package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatisticsHandler extends com.a.a.a.r {
	final StatisticsRequest request;
	
	StatisticsHandler(StatisticsRequest request) {
		this.request = request;
	}
	
	/**
	 * Failures go to the base handler only, and the listener is not told.
	 */
	@Override
	public void a(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.a(statusCode, headers, responseBody, error);
	}
	
	@Override
	public void a(int statusCode, Header[] headers, Throwable t, JSONArray response) {
		super.a(statusCode, headers, t, response);
	}
	
	@Override
	public void a(int statusCode, Header[] headers, Throwable t, JSONObject response) {
		super.a(statusCode, headers, t, response);
	}
	
	@Override
	public void a(int statusCode, Header[] headers, JSONArray response) {
		super.a(statusCode, headers, response);
		int count = 0;
		String item = "";
		// reads the first series only; nothing is kept
		try {
			// An empty array throws JSONException at get(0), which is caught and printed.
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
	public void a(int statusCode, Header[] headers, JSONObject response) {
		super.a(statusCode, headers, response);
		try {
			// A missing totalPage or v_department key throws, and the exception is only printed.
			int totalPage = response.getInt("totalPage");
			ArrayList<String> values = new ArrayList<String>();
			JSONArray users = response.getJSONArray("v_department");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
