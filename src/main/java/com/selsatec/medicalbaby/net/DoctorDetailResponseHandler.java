/*
 * Parses one doctor's detail from the first "v_department_doctor" entry for a DoctorDetailTask and
 * hands it to the task's listener. Failure reports code 4, and success sends the Doctor first and
 * then code 0. An empty array still counts as success, with a null Doctor as the data. A parse
 * error only prints the trace, so the listener then receives nothing.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.Doctor;

class DoctorDetailResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final DoctorDetailTask owner;
	
	DoctorDetailResponseHandler(DoctorDetailTask task) {
		this.owner = task;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (owner.listener != null) {
			owner.listener.setResult( owner.requestType, 4, "0" );
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			JSONArray array = response.getJSONArray("v_department_doctor");
			
			Doctor doctor = null;
			// Only the first entry is used
			if (0 < array.length()) {
				final JSONObject item = (JSONObject) array.opt( 0 );
				final String id = item.getString("id");
				// The "introduce" value feeds both the constructor and setIntroduction below.
				final String introduction = item.getString("introduce");
				final String name = item.getString("name");
				final String experience = item.getString("experience");
				final String section = item.getString("v_section_name");
				final String departmentCode = item.getString("v_department_code");
				final int isExperts = item.getInt("is_experts");
				final String departmentName = item.getString("v_department_name");
				// Position and image default to empty strings when null or absent; every other
				// field must be present, or the whole entry fails.
				final String title = item.isNull("v_position_name") == false ? item.getString("v_position_name") : "";
				final String icon = item.isNull("img") == false ? item.getString("img") : "";
				
				// An empty string and null fill the constructor slots this response does not
				// carry.
				doctor = new Doctor(id, isExperts, name, title, "", introduction, null);
				doctor.setSectionName(section);
				doctor.setIntroduction(introduction);
				doctor.setExperience(experience);
				doctor.setDepartmentCode(departmentCode);
				doctor.setDepartmentName(departmentName);
				doctor.setImage(icon);
			}
			if (owner.listener != null) {
				// setData runs before setResult, and doctor is null when the array was empty, so
				// listeners must accept null data alongside code 0.
				owner.listener.setData( owner.requestType, doctor );
				owner.listener.setResult( owner.requestType, 0, "0" );
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
