/*
 * Parses one page of department doctors for a DepartmentDoctorListTask into Doctor objects and
 * reports them, with the page count, to the task's listener under its requestType. Results use
 * numeric codes: 0 for parsed data, 4 for failure or a parse error, and 13 for a failure callback
 * with status 200 and an empty body.
 */
package com.selsatec.medicalbaby.net;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.Doctor;

class DepartmentDoctorListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final DepartmentDoctorListTask owner;
	
	DepartmentDoctorListResponseHandler(DepartmentDoctorListTask task) {
		this.owner = task;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
		// Code 4 is the default for every failure except the empty-200 case; e.g. status 500
		// reports 4, while status 200 with body "" reports 13.
		int resultCode = 4;
		if (statusCode == 200) {
			Log.i("wwwwwwwww","statusCode"+statusCode);
			// An empty body means there is no data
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
		
		Log.i("xxxxxxxx","response"+response);
		try {
			int totalPage = response.getInt("totalPage");
			JSONArray array = response.getJSONArray("v_department_doctor");
			
			ArrayList<Doctor> result = new ArrayList<Doctor>();
			for (int i = 0; i < array.length(); ++i) {
				final JSONObject item = (JSONObject) array.get( i );
				final String name = item.getString("name");
				final String id = item.getString("id");
				item.getString("v_department_code");
				final String section = item.getString("v_section_name");
				final int isExperts = item.getInt("is_experts");
				// A null or absent position or image falls back to an empty string instead of
				// throwing.
				final String title = item.isNull("v_position_name") == false ? item.getString("v_position_name") : "";
				final String icon = item.isNull("img") == false ? item.getString("img") : "";
				
				// Empty strings and null fill the constructor slots this response does not carry;
				// only section and image are added afterwards.
				Doctor doctor = new Doctor(id, isExperts, name, title, "", "", null);
				doctor.setSectionName(section);
				doctor.setImage(icon);
				
				result.add(doctor);
			}
			if( owner.listener != null ) {
				// Code 0 with totalPage as text is sent before the list itself.
				owner.listener.setResult( owner.requestType, 0, String.valueOf( totalPage ));
				owner.listener.setData( owner.requestType, result );
			}
		} catch (JSONException e) {
			// Any missing required field discards the whole page and reports 4 with "0", so the
			// listener never gets a partial list.
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.setResult( owner.requestType, 4, "0" );
			}
		}
	}
}
