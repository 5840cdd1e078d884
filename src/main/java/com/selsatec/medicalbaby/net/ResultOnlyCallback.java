/*
 * Reduces a reply to a result code for the owner's listener, with no data. At status 200 a
 * plain-text "true" gives 0 and "false" gives 22, ignoring case; any other text or status gives 4.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class ResultOnlyCallback extends JsonHttpResponseHandler {
    final ResultOnlyRequest owner;

    ResultOnlyCallback(ResultOnlyRequest request) {
        this.owner = request;
    }

    @Override 
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        int resultCode = 4;
        if (statusCode == 200) {
            if (responseString.compareToIgnoreCase("true") == 0) {
                resultCode = 0;
            } else if (responseString.compareToIgnoreCase("false") == 0) {
                resultCode = 22;
            }
        }

        if (owner.listener != null) {
            owner.listener.setResult(owner.requestType, resultCode, "0");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
        super.onSuccess(statusCode, headers, result);
        
        // A reply that parses as a JSON object is treated as failure and reports 4.
        if (owner.listener != null) {
        	owner.listener.setResult(owner.requestType, 4, "0");
    	}
    }
};
