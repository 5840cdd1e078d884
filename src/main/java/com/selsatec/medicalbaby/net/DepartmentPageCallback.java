/*
 * Handles a paged v_department reply: onSuccess reports code 0 with the total page count, then a
 * list of Hospital objects, both under the owner's requestType. Both failure overloads report a
 * code with param "0". The plain-text one gives 13 for an empty body and 4 otherwise, and the JSON
 * one always gives 4. A parse error in a success reply is only printed, so the listener then
 * receives neither result nor data.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.Hospital;

/**
 * Paged variant of the department list: reports the total page count, then the Hospital objects.
 */
class DepartmentPageCallback extends JsonHttpResponseHandler {
    final DepartmentPageRequest owner;

    DepartmentPageCallback(DepartmentPageRequest request) {
        this.owner = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        super.onFailure(statusCode, headers, responseString, error);

        int resultCode = 4;
        if (owner.listener != null) {
        	// Unlike the case-list handler, the empty-body test ignores the status code, so any
        	// status with an empty body gives 13.
        	if (responseString.isEmpty()) {
        		resultCode = 13;
        	}
        	
            owner.listener.setResult(owner.requestType, resultCode, "0");
        }        
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);

        if (owner.listener != null) {
            owner.listener.setResult(owner.requestType, 4, "0");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        try {
            int totalPage = response.getInt("totalPage");
            ArrayList<Object> items = new ArrayList<Object>();

            JSONArray array = response.getJSONArray("v_department");

            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = (JSONObject) array.opt(i);

                String phone = entry.getString("phone");
                String code = entry.getString("code");
                String name = entry.getString("name");
                String address = entry.getString("address");
                int rankId = entry.getInt("v_department_rank_id");
                String id = entry.getString("id");
                int typeId = entry.getInt("v_department_mold_id");

                // Same fields as the unpaged list, but the fourth argument here is an empty string
                // rather than "shs".
                Hospital hospital = new Hospital(id, code, rankId, "", name, address, phone, null);
                hospital.setTypeId(typeId);
                
                items.add(hospital);
            }

            if (owner.listener != null) {
                // Result precedes data; totalPage 5 gives param "5".
                owner.listener.setResult(owner.requestType, 0, String.valueOf(totalPage));
                owner.listener.setData(owner.requestType, items);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
};
