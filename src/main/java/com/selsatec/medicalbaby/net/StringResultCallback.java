/*
 * Reports a plain-text reply as a result code for a PeopleModifyRequest's listener, passing the
 * raw text as the param. A parsed JSON reply reaches no listener.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class StringResultCallback extends JsonHttpResponseHandler {
    final PeopleModifyRequest owner;

    StringResultCallback(PeopleModifyRequest request) {
        this.owner = request;
    }

    @Override 
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {  
    	int resultCode = 4;
        
        // At status 200, "false" gives 21, "error" keeps 4, and any other text, empty included,
        // gives 0; for example, "ok" gives 0.
        if (statusCode == 200) {
            if (responseString.compareToIgnoreCase("false") == 0) {
                resultCode = 21;
            } else if (responseString.compareToIgnoreCase("error") == 0) {
            } else {
            	resultCode = 0;
            }
        }

        if (owner.listener != null) {
            owner.listener.setResult(owner.requestType, resultCode, responseString);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
        super.onSuccess(statusCode, headers, result);
    }
};
