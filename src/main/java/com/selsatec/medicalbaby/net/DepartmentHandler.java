/*
 * Turns the JSON reply to a DepartmentRequest into Department objects and hands them to the
 * request's listener. onSuccess reads the v_release array, builds one Department per element from
 * its id, name, v_department_code and parent fields, and passes the whole list to listener.setData
 * with 8. Failure replies go only to the base class.
 */
package com.selsatec.medicalbaby.net;

import android.util.Log;

import java.util.ArrayList;

import com.selsatec.medicalbaby.model.Department;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DepartmentHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final DepartmentRequest request;
	
	DepartmentHandler(DepartmentRequest request) {
		this.request = request;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
		super.onFailure(statusCode, headers, t, response);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i("科室大类", "statusCode" + statusCode + "response" + response);
		super.onSuccess(statusCode, headers, response);
    	Department department = null;
		try {
			ArrayList departments = new ArrayList();
			int parent = 0;
			String name = "";
			String code = "";
			String id = "";
			// A missing v_release array or a missing field in any element throws JSONException, so
			// the listener gets no list at all, not even the elements read before it.
			JSONArray releases = response.getJSONArray("v_release");
			for (int i = 0; i < releases.length(); i++) {
				JSONObject item = (JSONObject) releases.opt(i);
				parent = item.getInt("parent");
				id = item.getString("id");
				name = item.getString("name");
				code = item.getString("v_department_code");
				// a department without parent is a leaf
				department = new Department(id, name, code, parent == 0);
				departments.add(department);
			}
			// Delivery is skipped when no listener is set.
			if (request.listener != null)
				request.listener.setData(8, departments);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
