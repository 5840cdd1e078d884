/*
 * Reads the release list for a DoctorReleaseTask from "v_release_doctor" into ReleaseDoctor name
 * and id pairs, then gives them to the task's listener, followed by code 0. The failure path also
 * covers a reply that is not a JSON object: status 200 with a body of "true" in any letter case
 * reports 0, and anything else reports 4.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.ReleaseDoctor;

class DoctorReleaseResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final DoctorReleaseTask owner;
	
	DoctorReleaseResponseHandler(DoctorReleaseTask task) {
		this.owner = task;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String response,
			Throwable throwable) {
		// E.g. status 200 with body "TRUE" yields 0, while status 200 with "false" or status 404
		// yields 4.
		int resultCode = 4;
		// A plain "true" body counts as success
		if (statusCode == 200 && response.compareToIgnoreCase("true") == 0) {
			resultCode = 0;
		}
		if (owner.listener != null) {
			owner.listener.setResult( owner.requestType, resultCode, "0" );
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			ArrayList<ReleaseDoctor> result = new ArrayList<ReleaseDoctor>();
			JSONArray releases = response.getJSONArray("v_release_doctor");
			for ( int i = 0; i < releases.length(); i++ ) {
				final JSONObject item = (JSONObject)releases.opt(i);
				ReleaseDoctor data = new ReleaseDoctor();
				data.name = item.getString( "v_release_name");
				data.id = item.getString( "v_release_id" );
						
				result.add( data );
			}
			if( owner.listener != null ) {
				owner.listener.setData( owner.requestType, result );
				owner.listener.setResult( owner.requestType, 0, "0" );
			}
		} catch (JSONException e) {
			// A missing key stops parsing, and the listener gets neither data nor a result.
			e.printStackTrace();
		}
	}
}
