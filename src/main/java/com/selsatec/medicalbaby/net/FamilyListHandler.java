/*
 * Reads a v_user_family JSON array into FamilyMember objects and passes the list to the listener.
 * Either failure callback reports code 4 instead.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.FamilyMember;

class FamilyListHandler extends JsonHttpResponseHandler {
    final FamilyListRequest request;

    FamilyListHandler(final FamilyListRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (request.listener != null) {
            request.listener.setResult(request.requestType, 4, "0");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (request.listener != null) {
            request.listener.setResult(request.requestType, 4, "0");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // One bad entry aborts the whole parse. The exception is printed, and the listener gets
        // neither data nor a result.
        try {
            ArrayList list = new ArrayList();
            JSONArray items = response.getJSONArray("v_user_family");
            for (int i = 0; i < items.length(); i++) {
                FamilyMember entry = new FamilyMember();
                JSONObject item = (JSONObject) items.opt(i);
                entry.idNo = item.getString("id_no");
                entry.medicareNo = item.getString("medicare_no");
                entry.realName = item.getString("real_name");
                entry.nickName = item.getString("nick_name");
                entry.phone = item.getString("phone");
                entry.age = item.getString("age");
                entry.userId = item.getString("v_user_id");
                entry.familyId = item.getString("v_user_family_id");
                // A sex of 1 means male, and any other number sets male to false. getInt also
                // accepts a numeric string such as "1".
                entry.male = item.getInt("sex") == 1;

                list.add(entry);
            }
            if (request.listener != null) {
                // An empty array still delivers an empty list.
                request.listener.setData(request.requestType, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
