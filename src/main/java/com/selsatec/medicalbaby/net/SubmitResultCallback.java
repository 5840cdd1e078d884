/*
 * Reports the outcome of a ReservationModifyRequest to its listener under the fixed type 12.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class SubmitResultCallback extends JsonHttpResponseHandler {
	final ReservationModifyRequest	owner;

	SubmitResultCallback( ReservationModifyRequest task ) {
		owner = task;
	}

	@Override
	public void onFailure( int statusCode, Header[] headers, String responseString, Throwable error ) {
		int flag = 4;

		// A 200 reply whose text reached onFailure still counts as code 0, and that text is passed
		// to the listener; anything else is code 4.
		if ( statusCode == 200 && responseString.length() != 0 ) {
			flag = 0;
		}

		if ( owner.listener != null ) {
			owner.listener.setResult( 12, flag, responseString );
		}
	}

	@Override
	public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
		super.onSuccess( statusCode, headers, response );
	}
}
