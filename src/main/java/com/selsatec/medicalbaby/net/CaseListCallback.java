/*
 * Parses a paged case-list reply into MedicalRecord objects and reports them to the listener of
 * the CaseListRequest that created this handler. A JSON object reply goes to onSuccess, which
 * reports code 0 with the page count and then the list. A plain-text reply goes to onFailure,
 * which reports only a code. Every report uses the owner's requestType, and nothing is reported
 * when the owner has no listener.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.MedicalRecord;

class CaseListCallback extends JsonHttpResponseHandler {
    final CaseListRequest owner;
    
    CaseListCallback(CaseListRequest request) {
    	this.owner = request;
    }
    
    @Override 
    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
    	// 4 is the default; only a 200 status with an empty body turns it into 13, so a 500 with
    	// an empty body still reports 4.
    	int resultCode = 4;
        if (statusCode == 200) {
        	if (responseString.length() == 0) {
                resultCode = 13;
        	}
        }
        
    	if (owner.listener != null) {
    		owner.listener.setResult(owner.requestType, resultCode, "0");
    	}
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
    	super.onSuccess(statusCode, headers, result);
    	
    	try {
			// totalPage is read first, so a reply without it drops the list even if v_user_case is
			// present, and reports 4.
			int totalPage = result.getInt("totalPage");
			
			JSONArray cases = result.getJSONArray("v_user_case");
	    	ArrayList<Object> items = new ArrayList<Object>();
	    	
	    	// Each element must carry all six string keys; one entry missing a key throws, and the
	    	// whole list is dropped.
	    	for (int i=0; i<cases.length(); ++i) {
	    		JSONObject entry = (JSONObject) cases.get(i);
	        	
	        	MedicalRecord record = new MedicalRecord();
	        	
	        	record.id = entry.getString("id");
	            record.hospitalName = entry.getString("hospital_name");
	            record.visitTime = entry.getString("visit_time");
	            record.medicalNo = entry.getString("medical_no");
	            record.userId = entry.getString("v_user_id");
	            record.visit = entry.getString("visit");
	            
	            items.add(record);
	        }
			
			if (owner.listener != null) {
				// The result goes out before the data, with the page count as text; for example,
				// totalPage 3 gives param "3".
				owner.listener.setResult(owner.requestType, 0, totalPage + "");
				owner.listener.setData(owner.requestType, items);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.setResult(owner.requestType, 4, "0");
			}
		}
    }
};
