/*
 * On success it reads totalPage and the v_user_self array of a growth-record page, maps each
 * entry's weight, height and insert_time into a GrowthRecord, and passes the page count and the
 * list to the listener of the request that created it.
 */
package com.selsatec.medicalbaby.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.selsatec.medicalbaby.adapter.GrowthRecord;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses growth-record pages for GrowthRecordListRequest; failures report result 4 under type 31.
 */
class GrowthRecordListHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final GrowthRecordListRequest request;
	
	GrowthRecordListHandler(GrowthRecordListRequest request) {
		this.request = request;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		// The superclass is not called, and only string-body failures are overridden; other
		// failure overloads fall to the library defaults.
		if (request.listener != null)
			request.listener.setResult(31, 4, "0");
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			SimpleDateFormat sdf;
			// A missing key or an unparsable date drops the whole page and reports 4.
			int totalPage = response.getInt("totalPage");
			// Records are collected first and sent together, so one bad entry anywhere means none
			// are sent.
			ArrayList<GrowthRecord> records = new ArrayList<GrowthRecord>();
			JSONArray array = response.getJSONArray("v_user_self");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.opt(i);
				GrowthRecord record = new GrowthRecord();
				record.weight = object.getString("weight");
				record.height = object.getString("height");
				String date = object.getString("insert_time");
				// Only the date part survives: "2014/03/05 10:22" becomes "2014/03/05".
				sdf  = new SimpleDateFormat("yyyy/MM/dd");
				// Lenient parsing accepts single-digit months and days and pads them, so
				// "2014/3/5" becomes "2014/03/05".
				date = sdf.format(sdf.parse(date));
				record.date = date;
				records.add(record);
			}
			if (request.listener != null) {
				// The result carries the request type and page count; the data goes under type 31.
				request.listener.setResult(request.requestType, 0, String.valueOf(totalPage));
				request.listener.setData(31, records);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (request.listener != null)
				request.listener.setResult(31, 4, "0");
		} catch (ParseException e) {
			e.printStackTrace();
			if (request.listener != null)
				request.listener.setResult(31, 4, "0");
		}
	}
}
