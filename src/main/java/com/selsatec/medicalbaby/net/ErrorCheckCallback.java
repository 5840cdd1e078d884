/*
 * Turns a reply into a single result code for the owner's listener, with no data. A 200 plain-text
 * reply of "error" gives 5 and "true" gives 0, matched ignoring case. A parsed JSON object at 200
 * also gives 0, and everything else gives 4.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class ErrorCheckCallback extends JsonHttpResponseHandler {
    final ErrorCheckRequest owner;
    
    ErrorCheckCallback(ErrorCheckRequest request) {
    	this.owner = request;
    }
    
    @Override 
    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
    	int resultCode = 4;
       if (statusCode == 200) {
            if (responseString.compareToIgnoreCase("error") == 0) {
            	resultCode = 5;
            } else if (responseString.compareToIgnoreCase("true") == 0) {
            	resultCode = 0;
            }
        }       
       
    	if (owner.listener != null) {
    		owner.listener.setResult(owner.requestType, resultCode, "0");
    	}
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
    	super.onSuccess(statusCode, headers, result);
    	
    	// A JSON reply counts as success only with status 200 and a non-null object; any other
    	// pairing reports 4.
    	if (statusCode == 200 && result != null) {
    		if (owner.listener != null) {
        		owner.listener.setResult(owner.requestType, 0, "0");
        	}
    	} else {
    		if (owner.listener != null) {
        		owner.listener.setResult(owner.requestType, 4, "0");
        	}
    	}
    }
};
