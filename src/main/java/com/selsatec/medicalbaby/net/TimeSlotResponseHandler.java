/*
 * Gives the parsed TimeSlot list for a TimeSlotTask to the task's listener through setData only,
 * with no result code on success. Failure reports 4, or 13 for status 200 with an empty body. A
 * parse error reports nothing.
 */
package com.selsatec.medicalbaby.net;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.TimeSlot;

/**
 * Lists release slots from "v_group_release" as TimeSlot entries.
 */
class TimeSlotResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final TimeSlotTask owner;
	
	TimeSlotResponseHandler(TimeSlotTask task) {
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
		// Logs the status and raw body before parsing, so each reply appears in the log even when
		// parsing then fails.
		Log.i("体检预约时间段","statusCode"+statusCode+"response"+response);
		super.onSuccess(statusCode, headers, response);
		
		try {
		JSONArray array = response.getJSONArray("v_group_release");
		
		ArrayList<TimeSlot> result = new ArrayList<TimeSlot>();
		for (int i = 0; i < array.length(); ++i) {
			final JSONObject item = (JSONObject) array.get( i );
			
			final TimeSlot data = new TimeSlot();
			data.date = item.getString("time");
			data.id = item.getString("id");
			// start_time and end_time are optional, but time and id are required, and a missing
			// one drops the whole list.
			if (item.isNull("start_time") == false) {
				data.startTime = item.getString("start_time");
			}
			if (item.isNull("end_time") == false) {
				data.endTime = item.getString("end_time");
			}
			
			result.add(data);
		}
		
		if (owner.listener != null) {
			owner.listener.setData( owner.requestType, result );
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
