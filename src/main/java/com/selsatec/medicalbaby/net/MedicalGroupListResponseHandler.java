/*
 * Parses one page of medical groups for a MedicalGroupListTask into MedicalGroup objects and gives
 * the list to the task's listener, then reports code 0 with totalPage as text. Failure reports 4,
 * or 13 for status 200 with an empty body.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.MedicalGroup;

class MedicalGroupListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final MedicalGroupListTask owner;
	
	MedicalGroupListResponseHandler(MedicalGroupListTask task) {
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
		    // totalPage is required; without it, nothing in the array is parsed.
		    int totalPage = response.getInt("totalPage");
			JSONArray array = response.getJSONArray("v_medical_group");
			
			ArrayList<MedicalGroup> result = new ArrayList<MedicalGroup>();
			for (int i = 0; i < array.length(); ++i) {
				final JSONObject item = (JSONObject) array.get( i );
				
				final MedicalGroup data = new MedicalGroup();
				data.name = item.getString("name");
				data.id = item.getString("id");
				data.departmentCode = item.getString("v_department_code");
				data.departmentName = item.getString("v_department_name");
				data.price = item.getString("price");
				
				result.add(data);
			}
			
			if (owner.listener != null) {
				owner.listener.setData( owner.requestType, result );
				// Here the data comes before the result, the reverse of the article and department
				// doctor handlers.
				owner.listener.setResult( owner.requestType, 0, String.valueOf( totalPage ));
			}
		} catch (JSONException e) {
			// A parse error only prints the trace, so the listener hears nothing at all for this
			// request.
			e.printStackTrace();
		}
	}
}
