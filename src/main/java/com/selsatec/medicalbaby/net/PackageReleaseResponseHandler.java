/*
 * Reads the "v_package_release" array for a PackageReleaseTask into TimeSlot objects, each with a
 * date taken from "time", an id, and optional start and end times. The list goes to the task's
 * listener through setData. Failure reports 4, or 13 for status 200 with an empty body.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.TimeSlot;

class PackageReleaseResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final PackageReleaseTask owner;
	
	PackageReleaseResponseHandler(PackageReleaseTask task) {
		this.owner = task;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
		int resultCode = 4;
		if (statusCode == 200) {
			if (response.length() == 0) {
				resultCode = 13;
			}
		}
		if (owner.listener != null) {
			owner.listener.setResult( owner.requestType, resultCode, "0" );
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			JSONArray array = response.getJSONArray("v_package_release");
			
			ArrayList<TimeSlot> result = new ArrayList<TimeSlot>();
			for (int i = 0; i < array.length(); ++i) {
				final JSONObject item = (JSONObject) array.get( i );
				
				final TimeSlot data = new TimeSlot();
				data.date = item.getString("time");
				data.id = item.getString("id");
				// A null or absent start or end time leaves that field unset rather than failing
				// the entry.
				if (item.isNull("start_time") == false) {
					data.startTime = item.getString("start_time");
				}
				if (item.isNull("end_time") == false) {
					data.endTime = item.getString("end_time");
				}
				
				result.add(data);
			}
			
			if (owner.listener != null) {
				// No result code is sent on success, and a parse error sends nothing.
				owner.listener.setData( owner.requestType, result );
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
