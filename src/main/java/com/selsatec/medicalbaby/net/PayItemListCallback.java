/*
 * Parses a paged v_user_order reply into PaymentOrder objects. A success reports code 0 with the
 * page count under the owner's requestType, then the list under the fixed type 73. Any plain-text
 * reply, whatever its status or text, reports 4 under type 73. Listeners that filter by type must
 * therefore expect 73 for the data and for failures. Each step is also written to the Android log.
 */
package com.selsatec.medicalbaby.net;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.PaymentOrder;

class PayItemListCallback extends JsonHttpResponseHandler {
    final PayItemListRequest owner;
    
    PayItemListCallback(PayItemListRequest request) {
    	this.owner = request;
    }
    
    @Override 
    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
        if (statusCode == 200 && responseString.compareToIgnoreCase("true") == 0) {
    		
    	}
    	
    	if (owner.listener != null) {
    		owner.listener.setResult(73, 4, "0");
    	}
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
    	super.onSuccess(statusCode, headers, result);
    	
    	try {			
    		int  totalPage = result.getInt("totalPage");
    		Log.i("支付", "nTotalPage :"+ totalPage);
			
    		ArrayList<Object> items = new ArrayList<Object>();
			JSONArray array = result.getJSONArray("v_user_order");
			
			for(int i =0; i < array.length(); ++i)
			{	
	    		// Each order needs all five string keys; a missing one throws, and after the
	    		// exception is printed nothing reaches the listener, not even a result code.
	    		JSONObject jsonObject = (JSONObject) array.opt(i);
	    		Log.i("jsonObject2:", "jsonObject2:"+ jsonObject);
	
				PaymentOrder order = new PaymentOrder();
	
				order.id = jsonObject.getString("id");
				order.departmentName  = jsonObject.getString("v_department_name");
				order.title = jsonObject.getString("title");
				order.content = jsonObject.getString("content");
				order.price = jsonObject.getString("price");
				
				items.add(order);

				Log.i("PayItemInfo:","items:"+ items);
	        }		
			
			if (owner.listener != null) {
				owner.listener.setResult(owner.requestType, 0, totalPage + "");
				Log.i("m_listner", "m_listner"+ owner.requestType);
				owner.listener.setData(73, items);
				Log.i("date", "daate" + items);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
};
