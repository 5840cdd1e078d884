/*
 * Turns the JSON reply to a release-date query into a list of ReleaseDate for the owning request's
 * listener. Both failure variants report code 4 with message "0" under the request's own type.
 * Success reads the v_release_time array and builds one ReleaseDate from each entry's time field.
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
import com.selsatec.medicalbaby.model.ReleaseDate;

class ReleaseDateCallback extends JsonHttpResponseHandler {
    /**
     * Source of listener and requestType; the listener may be null, so every report checks it
     * first.
     */
    final ReleaseDateRequest owner;

    ReleaseDateCallback( ReleaseDateRequest request ) {
        owner = request;
    }

    @Override
    public void onFailure( int statusCode, Header[] headers, String responseString, Throwable error ) {
        super.onFailure(statusCode, headers, responseString, error);
        if ( owner.listener != null ) {
            owner.listener.setResult( owner.requestType, 4, "0" );
        }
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
        // The whole response body is written to the log.
        Log.i("预约日期","statusCode == " +statusCode+ "response" + response );
        super.onSuccess( statusCode, headers, response );

        try {
            // An empty v_release_time array still delivers an empty list to the listener.
            List<ReleaseDate> dateList = new ArrayList<ReleaseDate>();

            JSONArray array = response.getJSONArray("v_release_time");

            for ( int i = 0; i < array.length(); i++ ) {
                JSONObject obj = (JSONObject) array.opt( i );

                // A missing time field throws JSONException, so one bad entry drops the whole
                // list, not just that entry.
                String time = obj.getString( "time" );

                ReleaseDate date = new ReleaseDate(time);
                dateList.add(date);
            }

            if ( owner.listener != null ) {
                // Data is sent under the fixed type 71, not the request's own type.
                owner.listener.setData( 71, dateList );
            }
        } catch ( JSONException e ) {
            // On a JSON error no data and no flag reach the listener.
            e.printStackTrace();
        }
    }
}
