/*
 * Logs each successful reply with its status code, then collects the time values of the
 * v_release_time array in order. The owner is kept so the result reaches its listener.
 */
package com.selsatec.medicalbaby.net;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.ReleaseDate;

/**
 * Turns a v_release_time reply into ReleaseDate objects, one per time string, for the owner's
 * listener.
 */
class PackageReleaseTimeCallback extends JsonHttpResponseHandler{
	final PackageReleaseTimeRequest owner;
    
    PackageReleaseTimeCallback(PackageReleaseTimeRequest request) {
    	this.owner = request;
    }
    
    @Override 
    public void onFailure(int statusCode,Header[] headers, String responseString, Throwable throwable) {
       // This only forwards to the superclass, so a failed request sends nothing to the listener.
       super.onFailure(statusCode, headers, responseString, throwable);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
    	Log.i("体检预约日期", "statusCode == " + statusCode + "response" + result);
    	
    	super.onSuccess(statusCode, headers, result);
    	
    	// A missing time key in any entry drops the whole list.
    	try {			
    		
    		// Declared as ArrayList<Object> though only ReleaseDate objects are added, so readers
    		// must cast each element.
    		ArrayList<Object> items = new ArrayList<Object>();
			JSONArray array = result.getJSONArray("v_release_time");		
			for(int i =0; i < array.length(); ++i)
			{			
				JSONObject jsonObject = (JSONObject) array.opt(i);
				// The time string is kept exactly as received; no date parsing or formatting
				// happens here.
				String time = jsonObject.getString("time");
				ReleaseDate data = new ReleaseDate(time);				
				items.add(data);						
	        }
			
			// Always reported as request type 72, whatever type the owner holds.
			if (owner.listener != null) {
				owner.listener.setData(72, items);
			}
		} catch (JSONException e) {
			// A JSON error only prints its stack trace, and the listener hears nothing.
			e.printStackTrace();
		}
    }
}
