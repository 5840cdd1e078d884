/*
 * Turns a v_department reply into a list of Hospital objects for the owning request's listener,
 * delivered only through setData. Failures go to the library's default handling and no code
 * reaches the listener, so a caller waiting for setResult hears nothing from this handler.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.Hospital;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a v_department reply into Hospital objects for the owning DepartmentListRequest's listener.
 */
class DepartmentListCallback extends JsonHttpResponseHandler {
	final DepartmentListRequest owner;
	
	DepartmentListCallback(DepartmentListRequest request) {
		this.owner = request;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] header, Throwable error,
			JSONObject response) {
		
		super.onFailure(statusCode, header, error, response);
		
	}
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	
    	super.onSuccess(statusCode, headers, response);
    	
    	try {
    		JSONArray array = response.getJSONArray("v_department");
    		ArrayList<Object> items = new ArrayList<Object>();
    		
    		for (int i=0; i<array.length(); ++i) {
    			// Each entry needs all seven keys, with the two ids as integers; a missing key
    			// throws, and the whole list is lost with nothing reported.
    			JSONObject entry = (JSONObject) array.opt(i);
    			
                String name = entry.getString("name");
                String phone = entry.getString("phone");
                String address = entry.getString("address");
                String id = entry.getString("id");
                int rankId = entry.getInt("v_department_rank_id");
                int typeId = entry.getInt("v_department_mold_id");
                String code = entry.getString("code");
                
                // The fourth argument is the fixed "shs" and the last is null; the type id is set
                // separately after construction.
                Hospital hospital = new Hospital(id, code, rankId, "shs", name, address, phone, null);
                hospital.setTypeId(typeId);
                items.add(hospital);
    		}
                    
    		if (owner.listener != null) {
        		owner.listener.setData(owner.requestType, items);
        		
        	}
    	} catch(JSONException ex) {
    		ex.printStackTrace();
    	}
    	
    }
};
