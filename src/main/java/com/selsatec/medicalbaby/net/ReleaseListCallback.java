/*
 * Converts a v_release reply into Department objects and delivers them with setData under the
 * fixed type 9, never calling setResult. A failed request only runs the library's default
 * handling, so the listener is not told of it.
 */
package com.selsatec.medicalbaby.net;

import android.util.Log;

import java.util.ArrayList;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.Department;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReleaseListCallback extends JsonHttpResponseHandler {
    final ReleaseListRequest owner;

    ReleaseListCallback(ReleaseListRequest request) {
        this.owner = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	Log.i("科室小类", "statusCode" + statusCode + "response" + response );
        super.onSuccess(statusCode, headers, response);

        try {
            ArrayList<Object> items = new ArrayList<Object>();
            JSONArray array = response.getJSONArray("v_release");

            for (int i = 0; i < array.length(); i++) {
                JSONObject release = (JSONObject) array.opt(i);

                // parent must be an integer and the other three keys strings; any missing key
                // throws and drops the whole list.
                int parentId = release.getInt("parent");
                String id = release.getString("id");
                String name = release.getString("name");
                String code = release.getString("v_department_code");

                // The last argument is true only for parent 0; for example, parent 12 gives false.
                Department department = new Department(id, name, code, parentId==0);
                items.add(department);
            }

            if (owner.listener != null) {
                owner.listener.setData(9, items);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }
};
