/*
 * Maps the server's answer to a registration request onto numeric result codes for the owning
 * request's listener, always reported under request type 2. A body that cannot be parsed as JSON
 * arrives in the string onFailure, where a 200 status with a known keyword is translated. Any
 * non-null JSON body counts as success.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class UserRegisterCallback extends JsonHttpResponseHandler {
    final UserRegisterRequest owner;
    
    UserRegisterCallback(UserRegisterRequest request) {
    	this.owner = request;
    }
    
    /**
     * With status 200, "error" gives 5, "true" 0, "false" 19 and "user_error" 17. Anything else
     * gives 4.
     */
    @Override 
    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
    	// Starts at 4 so a non-200 status or an unrecognised keyword is a plain failure; e.g.
    	// status 200 with body "TRUE" still gives 0, since each comparison ignores case.
    	int resultCode = 4;
       if (statusCode == 200) {
            if (responseString.compareToIgnoreCase("error") == 0) {
            	resultCode = 5;
            } else if (responseString.compareToIgnoreCase("true") == 0) {
            	resultCode = 0;
            } else if (responseString.compareToIgnoreCase("false") == 0) {
            	resultCode = 19;
            } else if (responseString.compareToIgnoreCase("user_error") == 0) {
            	resultCode = 17;//用户错误
            }
        }
       
    	// Results here always carry request type 2, not owner.requestType.
    	if (owner.listener != null) {
    		owner.listener.setResult(2, resultCode, "0");
    	}
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
    	super.onSuccess(statusCode, headers, result);
    	
    	// Any non-null JSON body with status 200 gives 0; its content is not read.
    	if (statusCode == 200 && result != null) {
    		if (owner.listener != null) {
        		owner.listener.setResult(2, 0, "0");
        	}
    	} else {
    		if (owner.listener != null) {
        		owner.listener.setResult(2, 4, "0");
        	}
    	}
    }
};
