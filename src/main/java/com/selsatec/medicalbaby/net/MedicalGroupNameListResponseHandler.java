/*
 * Parses name and id pairs from "v_medical_group" into MedicalGroupName objects for a
 * MedicalGroupNameListTask's listener and delivers them only through setData. Any failure callback
 * with status 200 reports 13, and other statuses report 4.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.MedicalGroupName;

class MedicalGroupNameListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final MedicalGroupNameListTask owner;
	
	MedicalGroupNameListResponseHandler(MedicalGroupNameListTask task) {
		this.owner = task;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
		int resultCode = 4;
		if (statusCode == 200) {
			// The body is not checked here, so status 200 with a non-empty body that cannot be
			// parsed also yields 13.
			resultCode = 13;
		}
		if (owner.listener != null) {
			owner.listener.setResult( owner.requestType, resultCode, "0" );
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			JSONArray array = response.getJSONArray("v_medical_group");
			
			ArrayList<MedicalGroupName> result = new ArrayList<MedicalGroupName>();
			for (int i = 0; i < array.length(); ++i) {
				final JSONObject item = (JSONObject) array.get( i );
				
				final MedicalGroupName data = new MedicalGroupName();
				data.name = item.getString("name");
				data.id = item.getString("id");
				
				result.add(data);
			}
			
			if (owner.listener != null) {
				// No result code follows the data on success, and a parse error sends neither data
				// nor a result.
				owner.listener.setData( owner.requestType, result );
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
