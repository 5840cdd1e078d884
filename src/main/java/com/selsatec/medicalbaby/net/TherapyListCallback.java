/*
 * Reads the v_medical_therapy array of a paged reply into AppointmentItem entries for the owner's
 * listener, then reports result code 0. A failed call reports code 4 with "0".
 */
package com.selsatec.medicalbaby.net;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.adapter.AppointmentItem;

class TherapyListCallback extends JsonHttpResponseHandler {
	final TherapyListRequest	owner;

	TherapyListCallback( TherapyListRequest request ) {
		owner = request;
	}

	@Override
	public void onFailure( int statusCode, Header[] headers, Throwable error, JSONObject obj ) {
		super.onFailure( statusCode, headers, error, obj );

		if ( owner.listener != null ) {
			owner.listener.setResult( owner.requestType, 4, "0" );
		}
	}

	@Override
	public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
		super.onSuccess( statusCode, headers, response );

		try {
			// totalPage is required: without it getInt throws before any entry is read, and the
			// listener hears nothing.
			int totalPage = response.getInt( "totalPage" );
			List<AppointmentItem> list = new ArrayList<AppointmentItem>();
			JSONArray array = response.getJSONArray( "v_medical_therapy" );
			SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd" );

			for ( int index = 0; index < array.length(); index++ ) {
				JSONObject obj = (JSONObject) array.opt( index );
				String id = obj.getString( "id" );
				String cateName = obj.getString( "name" );
				String department = obj.getString( "v_department_name" );
				String scheduleDate = obj.getString( "time" );
				// An entry is available only when its state is 0.
				boolean available = obj.getInt( "state" ) == 0;

				// Therapy entries have a date but no time range, so the fourth argument is an
				// empty string.
				AppointmentItem item = new AppointmentItem( cateName, department, scheduleDate, "", id );
				item.available = available;

				list.add( item );
			}

			if ( owner.listener != null ) {
				// The data arrives before code 0, in the same order as the other list callbacks.
				owner.listener.setData( owner.requestType, list );
				owner.listener.setResult( owner.requestType, 0, "0" );
			}
		} catch ( JSONException e ) {
			// A missing key or a non-numeric state in any entry drops the whole reply.
			e.printStackTrace();
		}

	}
}
