/*
 * Builds ScheduleSlot objects from the v_release_doctor array of a doctor-schedule reply, orders
 * them by time range and hands the list to the owning request's listener under type 21. A failed
 * call goes only to the base handler, so the listener hears nothing.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.ScheduleSlot;

class DoctorScheduleCallback extends JsonHttpResponseHandler {
	final DoctorScheduleRequest	owner;

	DoctorScheduleCallback( DoctorScheduleRequest request ) {
		owner = request;
	}

	@Override
	public void onFailure( int statusCode, Header[] headers, Throwable error, JSONObject obj ) {
		super.onFailure( statusCode, headers, error, obj );

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
		super.onSuccess( statusCode, headers, response );

		try {
			List<ScheduleSlot> list = new ArrayList<ScheduleSlot>();
			JSONArray array = response.getJSONArray( "v_release_doctor" );

			for ( int index = 0; index < array.length(); index++ ) {
				JSONObject obj = (JSONObject) array.opt( index );

				String doctor = obj.getString( "name" );
				String doctorId = obj.getString( "v_department_doctor_id" );
				String startTime = obj.getString( "start_time" );
				String endTime = obj.getString( "end_time" );
				String scheduleId = obj.getString( "v_release_time_id" );
				String releaseDate = obj.getString( "time" );

				// The slot's time is the text "start-end": start 08:30 and end 09:00 give
				// "08:30-09:00", and this text is what ScheduleTimeComparator compares.
				ScheduleSlot slot = new ScheduleSlot( doctor, doctorId, startTime + "-" + endTime, scheduleId, releaseDate );
				list.add( slot );
			}

			// A list of 0 or 1 slots is passed on unsorted.
			if ( list.size() > 1 ) {
				Collections.sort( list, new ScheduleTimeComparator( this ) );
			}

			if ( owner.listener != null ) {
				owner.listener.setData( 21, list );
			}

		} catch ( JSONException e ) {
			// A JSONException on any entry drops the whole reply, and nothing reaches the
			// listener.
			e.printStackTrace();
		}
	}
}
