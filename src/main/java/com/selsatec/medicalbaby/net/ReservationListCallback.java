/*
 * Converts the v_reservation array of a reply into AppointmentItem entries, passes them to the
 * owner's listener, then reports result code 0. A failed call reports code 4 with "0".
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

class ReservationListCallback extends JsonHttpResponseHandler {
	final ReservationListRequest	owner;

	ReservationListCallback( ReservationListRequest request ) {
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
			List<AppointmentItem> list = new ArrayList<AppointmentItem>();
			JSONArray array = response.getJSONArray( "v_reservation" );
			SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd" );

			for ( int index = 0; index < array.length(); index++ ) {
				JSONObject obj = (JSONObject) array.opt( index );
				String id = obj.getString( "id" );
				String releaseName = obj.getString( "v_release_name" );
				String department = obj.getString( "v_department_name" );
				String startTime = obj.getString( "start_time" );
				String endTime = obj.getString( "end_time" );
				String reserveDate = obj.getString( "time" );
				// Only state 0 marks the entry available.
				boolean available = obj.getInt( "state" ) == 0;

				// The fourth argument joins the times, so 08:30 and 09:00 give "08:30-09:00".
				AppointmentItem item = new AppointmentItem( releaseName, department, reserveDate, startTime + "-" + endTime, id );
				item.available = available;

				list.add( item );
			}

			if ( owner.listener != null ) {
				// setData comes before setResult, so the list has already been delivered by the
				// time code 0 arrives.
				owner.listener.setData( owner.requestType, list );
				owner.listener.setResult( owner.requestType, 0, "0" );
			}
		} catch ( JSONException e ) {
			// A missing key or a non-numeric state drops the whole reply, and neither setData nor
			// the success code is sent.
			e.printStackTrace();
		}
	}
}
