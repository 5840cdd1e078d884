/*
 * Builds one MedicalGroupDetail from the first "v_medical_group" entry for a
 * MedicalGroupDetailTask and passes it to the task's listener as data. Success sends no result
 * code. Failure reports 4, or 13 for a failure callback with status 200 and an empty body. A parse
 * error, including an empty array, reports 4.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.MedicalGroupDetail;

class MedicalGroupDetailResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final MedicalGroupDetailTask owner;
	
	MedicalGroupDetailResponseHandler(MedicalGroupDetailTask task) {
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
			JSONArray array = response.getJSONArray("v_medical_group");
			
			MedicalGroupDetail data = new MedicalGroupDetail();
			// An empty array makes get(0) throw, which reports 4. Entries after the first are
			// ignored.
			final JSONObject item = (JSONObject) array.get( 0 );
			data.name = item.getString("name");
			data.description = item.getString("description");
			data.id = item.getString("id");
			data.departmentCode = item.getString("v_department_code");
			data.price = item.getString("price");
			data.careful = item.getString("careful");
			// cycle and type keep their default values when null or absent; the other six fields
			// are required.
			if (item.isNull("cycle") == false) {
				data.cycle = item.getString("cycle");
			}
			if (item.isNull("type") == false) {
				data.type = item.getString("type");
			}
			
			if (owner.listener != null) {
				// Only setData is called on success, so the listener gets no setResult code here,
				// unlike the list handlers that send 0.
				owner.listener.setData( owner.requestType, data );
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.setResult( owner.requestType, 4, "0" );
			}
		}
	}
}
