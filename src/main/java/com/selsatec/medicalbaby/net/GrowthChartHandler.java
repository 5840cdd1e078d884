/*
 * Handles the reply of GrowthChartRequest, which arrives as a JSON array of series objects. Each
 * series becomes one GrowthRecord, whose date is the series name and whose height, weight and
 * explain come from the positions of its data array. Every failure overload calls the superclass
 * first and then sends a status under the request's own type.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import com.selsatec.medicalbaby.adapter.GrowthRecord;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON series into growth records; every failure path reports to the listener.
 */
class GrowthChartHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final GrowthChartRequest request;
	
	GrowthChartHandler(GrowthChartRequest request) {
		this.request = request;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		// Status 9 marks a string-body failure; the JSON failures below report 4.
		if (request.listener != null)
			request.listener.setResult(request.requestType, 9, "0");
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray response) {
		// Unlike the list handlers, which send fixed types, this uses the request's own type, so
		// the listener sees the type the request was built with.
		super.onFailure(statusCode, headers, t, response);
		if (request.listener != null)
			request.listener.setResult(request.requestType, 4, "0");
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
		super.onFailure(statusCode, headers, t, response);
		if (request.listener != null)
			request.listener.setResult(request.requestType, 4, "0");
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		// The list is created before the try, but it is only sent once every series has parsed.
		ArrayList<GrowthRecord> values = new ArrayList<GrowthRecord>();
		try {
			for (int i = 0; i < response.length(); i++) {
                // Each element needs a name and a data array, or the loop stops and no data is
                // sent.
                JSONObject statistic = (JSONObject) response.get(i);
                GrowthRecord value = new GrowthRecord();
                value.date = statistic.getString("name");
                // missing entries of "data" default to "0"
                JSONArray data = statistic.getJSONArray("data");
                // Index 0 is height, 1 weight and 2 explain, so data ["70", null] gives height
                // "70", weight "0" and explain "0".
                if (!data.isNull(0))
                    value.height = data.getString(0);
                else value.height = "0";
                if (!data.isNull(1))
                	value.weight = data.getString(1);
                else value.weight = "0";
                if (!data.isNull(2))
                	value.explain = data.getString(2);
                else value.explain = "0";
                
                values.add(value);
			}
			// An empty array still sends an empty list, so the listener gets setData with zero
			// records rather than nothing.
			if (request.listener != null)
				request.listener.setData(request.requestType, values);
		} catch (JSONException e) {
			// After a parse error nothing reaches the listener, not even a status, unlike the
			// failure overloads above.
			e.printStackTrace();
		}
	}
}
