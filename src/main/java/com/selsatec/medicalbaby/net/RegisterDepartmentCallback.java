/*
 * Pulls a department code from a v_user_register reply and hands it to the listener as a String
 * under the fixed type 36. Any plain-text reply reports code 16 under type 36 without looking at
 * status or text.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class RegisterDepartmentCallback extends JsonHttpResponseHandler {
    final RegisterDepartmentRequest owner;
    
    RegisterDepartmentCallback(RegisterDepartmentRequest request) {
    	this.owner = request;
    }
    
    @Override 
    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
    
    	if (owner.listener != null) {
    		owner.listener.setResult(36, 16, "0");
    	}
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
    	super.onSuccess(statusCode, headers, result);
    	
    	try {			
    		JSONArray array = result.getJSONArray("v_user_register");			
			
			// An empty array leaves code as "", which is still delivered; a missing array key
			// instead throws, and nothing is delivered.
			String code = "";
			
			// only the first registration's department code is used
			if (array.length() > 0)
			{ 				 
				JSONObject registration = (JSONObject) array.opt(0); 	
				code = registration.getString("v_department_code"); 
	        }
			
			if (owner.listener != null) {
				owner.listener.setData(36, code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
