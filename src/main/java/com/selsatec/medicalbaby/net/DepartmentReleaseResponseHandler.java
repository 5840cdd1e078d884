package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.Department;

/**
 * Turns the first "v_release" entry into one Department for the owner's listener.
 */
class DepartmentReleaseResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final ReleaseNameRequest	owner;
	
	DepartmentReleaseResponseHandler( ReleaseNameRequest owner ) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure( int statusCode, Header[] headers, String response, Throwable throwable ) {
		// Results of this handler are always reported as request type 37
		if (owner.listener != null) {
			// Code 16 is reported for any status and body passed to this overload, and
			// owner.requestType is not consulted.
			owner.listener.setResult( 37, 16, "0");
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			JSONArray array = response.getJSONArray("v_release");
			Department data = null;
			// Only the first entry is used
			if (0 < array.length()) {
				JSONObject object = (JSONObject) array.opt(0);
				data = new Department(object.getString("id"), object.getString("name"),
						object.getString("v_department_code"), false);
			}
			if (owner.listener != null) {
				if (data != null) {
					owner.listener.setData( 37, data );
				}
				else {
					// An empty array reports code 4 instead of data. A JSONException reports
					// nothing to the listener.
					owner.listener.setResult( 37, 4, "0");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
