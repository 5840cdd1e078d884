/*
 * Turns a doctor-list reply into Doctor objects and hands them to the owning request's listener.
 * DoctorListRequest creates one of these per call and passes it to its GET. On success the
 * v_release_doctor array is mapped entry by entry. On either failure overload the listener gets
 * result code 4 with the text "0".
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.Doctor;

class DoctorListCallback extends JsonHttpResponseHandler {
	final DoctorListRequest	owner;

	DoctorListCallback( DoctorListRequest request ) {
		owner = request;
	}

	/**
	 * Both failure overloads report the same code, so the caller sees one outcome whether or not
	 * the failed reply parsed as JSON.
	 */
	@Override
	public void onFailure( int statusCode, Header[] headers, Throwable error, JSONObject obj ) {
		super.onFailure( statusCode, headers, error, obj );
		if ( owner.listener != null ) {
			owner.listener.setResult( owner.requestType, 4, "0" );
		}
	}

	@Override
	public void onFailure( int statusCode, Header[] headers, String responseString, Throwable error ) {
		super.onFailure( statusCode, headers, responseString, error );
		if ( owner.listener != null ) {
			owner.listener.setResult( owner.requestType, 4, "0" );
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
		super.onSuccess( statusCode, headers, response );

		try {
			List<Doctor> list = new ArrayList<Doctor>();
			// A missing required key or a non-numeric is_experts throws JSONException and drops
			// the whole list; it is printed and the listener is never called.
			JSONArray array = response.getJSONArray( "v_release_doctor" );

			for ( int index = 0; index < array.length(); index++ ) {
				JSONObject obj = (JSONObject) array.opt( index );
				String id = obj.getString( "id" );
				String name = obj.getString( "name" );
				int isExperts = obj.getInt( "is_experts" );
				String title = obj.getString( "v_department_code" );
				String position = "";
				// isNull is true for an absent key and for JSON null, so either case leaves
				// position, and photo below, as an empty string.
				if ( !obj.isNull( "v_position_name" ) ) {
					position = obj.getString( "v_position_name" );
				}
				String photo = "";
				if ( !obj.isNull( "img" ) ) {
					photo = obj.getString( "img" );
				}

				// v_department_code is passed to setDepartmentCode and img to setImage.
				Doctor doctor = new Doctor( id, isExperts, name, position, "", "", null );
				doctor.setDepartmentCode( title );
				doctor.setImage( photo );
				list.add( doctor );
			}

			if ( owner.listener != null ) {
				// The list is tagged with the fixed type 20, not owner.requestType.
				owner.listener.setData( 20, list );
			}
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
	}
}
