/*
 * Handles replies for BloodPressureListRequest. On success it reads totalPage and the v_user_self
 * array and turns each entry into a BloodPressureRecord, with systolic as pressHigh, pressure as
 * pressLow and insert_time cut to a date. It then sends the page count and the list to the
 * request's listener. A string-body failure sends status 4 under the fixed type 74.
 */
package com.selsatec.medicalbaby.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.selsatec.medicalbaby.adapter.BloodPressureRecord;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses blood-pressure pages for BloodPressureListRequest and reports them to its listener.
 */
class BloodPressureListHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final BloodPressureListRequest request;
	
	BloodPressureListHandler(BloodPressureListRequest request) {
		this.request = request;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Only this string-body failure overload is overridden, and it does not call the
		// superclass; the value sent is always "0".
		if (request.listener != null)
			request.listener.setResult(74, 4, "0");
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			SimpleDateFormat simpleDateFormat;
			// A missing key or an unparsable date drops the whole page without notice.
			int totalPage = response.getInt("totalPage");
			ArrayList<BloodPressureRecord> records = new ArrayList<BloodPressureRecord>();
			JSONArray array = response.getJSONArray("v_user_self");
			for (int i = 0; i < array.length(); i++) {
				// Each element must be a JSON object, or the cast throws ClassCastException, which
				// the catch blocks below do not handle.
				JSONObject object = (JSONObject) array.opt(i);
				BloodPressureRecord value = new BloodPressureRecord();
				value.pressHigh = object.getString("systolic");
				value.pressLow = object.getString("pressure");
				String date = object.getString("insert_time");
				// insert_time must start with yyyy/MM/dd; trailing text is ignored, so "2014/03/05
				// 10:22" becomes "2014/03/05".
				simpleDateFormat  = new SimpleDateFormat("yyyy/MM/dd");
				// SimpleDateFormat parses leniently by default, so single-digit parts are accepted
				// and padded: "2014/3/5" becomes "2014/03/05".
				date = simpleDateFormat.format(simpleDateFormat.parse(date));
				value.date = date;
				records.add(value);
			}
			// The page count goes out before the records.
			if (request.listener != null) {
				// setResult uses the request's own type while setData uses 74, so the two differ
				// when the request was built with another type; with 3 pages the value sent is
				// "3".
				request.listener.setResult(request.requestType, 0, String.valueOf(totalPage));
				request.listener.setData(74, records);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
