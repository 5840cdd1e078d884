/*
 * Reads the v_release_time array of a reply into ReleaseTime slots and hands them to the owner's
 * listener under the fixed type 19. Failures are left to the base handler.
 */
package com.selsatec.medicalbaby.net;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.ReleaseTime;

class TimeSlotCallback extends JsonHttpResponseHandler {
    final TimeSlotRequest owner;

    TimeSlotCallback( TimeSlotRequest request ) {
        owner = request;
    }

    @Override
    public void onFailure( int statusCode, Header[] headers, String responseString, Throwable error ) {
        super.onFailure(statusCode, headers, responseString, error);
    }

    @Override
    public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
        Log.i("预约时间段","statusCode == " +statusCode+ "response" + response );
        super.onSuccess( statusCode, headers, response );

        try {
            List<ReleaseTime> timeList = new ArrayList<ReleaseTime>();

            JSONArray array = response.getJSONArray("v_release_time");

            for ( int i = 0; i < array.length(); i++ ) {
                JSONObject obj = (JSONObject) array.opt( i );
                String id = obj.getString( "id" );
                String start = obj.getString( "start_time" );
                String end = obj.getString( "end_time" );
                int isExperts = obj.getInt("is_experts");

                // Start and end are joined with a dash, so 14:00 and 14:30 give "14:00-14:30".
                String time = start + "-" + end;

                // Only is_experts equal to 1 marks an expert slot.
                ReleaseTime slot = new ReleaseTime( id, time, isExperts == 1 );
                timeList.add(slot);
            }

            if ( owner.listener != null ) {
                owner.listener.setData( 19, timeList );
            }
        } catch ( JSONException e ) {
            // A missing key or a non-numeric is_experts drops the whole list, and the listener is
            // not called.
            e.printStackTrace();
        }
    }
}
