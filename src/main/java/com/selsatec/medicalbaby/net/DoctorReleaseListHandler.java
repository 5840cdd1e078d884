/*
 * Turns a JSON reply that holds a v_release_doctor array into a list of DoctorReleaseItem entries,
 * and passes the list to the listener under type 48.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.DoctorReleaseItem;

class DoctorReleaseListHandler extends JsonHttpResponseHandler {
    final DoctorReleaseListRequest request;

    DoctorReleaseListHandler(final DoctorReleaseListRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // A missing field throws JSONException, which drops the whole list, and the listener is
        // then not called at all.
        try {
            ArrayList list = new ArrayList();
            JSONArray items = response.getJSONArray("v_release_doctor");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = (JSONObject) items.opt(i);
                String departmentName = item.getString("v_release_name");
                String releaseId = item.getString("v_release_id");
                String date = item.getString("time");
                String startTime = item.getString("start_time");
                String endTime = item.getString("end_time");
                String doctorId = item.getString("id");
                String count = item.getString("number");
                // Start and end are joined with a dash; for example, 08:00 and 09:30 become
                // 08:00-09:30.
                String timeSlot = startTime + "-" + endTime;
                DoctorReleaseItem entry = new DoctorReleaseItem(departmentName, releaseId, date, timeSlot, doctorId, count);
                list.add(entry);
            }
            if (request.listener != null) {
                // Reports under the fixed type 48 rather than request.requestType, and create
                // builds this request only for type 48. An empty array still delivers an empty
                // list.
                request.listener.setData(48, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
