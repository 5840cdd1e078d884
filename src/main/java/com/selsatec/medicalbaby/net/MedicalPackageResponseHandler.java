/*
 * Parses one JSON page of medical packages for a MedicalPackageRequest and reports it to that
 * request's listener. On success it turns the v_medical_package array into MedicalGroup items,
 * then calls setResult with status 0 and totalPage as text, followed by setData with the list. On
 * failure it calls setResult with status 4 and "0".
 */
package com.selsatec.medicalbaby.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.MedicalGroup;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开放套餐列表响应处理类
 */
class MedicalPackageResponseHandler extends JsonHttpResponseHandler {

    final MedicalPackageRequest request;

    MedicalPackageResponseHandler(MedicalPackageRequest request) {
        this.request = request;
    }

    // 连接成功
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // Read before the array, so a missing totalPage aborts parsing and the listener gets
            // neither call.
            final int totalPage = response.getInt("totalPage"); // 记录总页数
            final ArrayList<MedicalGroup> packages = new ArrayList<MedicalGroup>();
            JSONArray hospitals = response.getJSONArray("v_medical_package");
            for (int i = 0; i < hospitals.length(); i++) {
                // Each item needs all five string fields; one missing key throws JSONException and
                // drops the whole page.
                JSONObject data = (JSONObject) hospitals.opt(i);
                MedicalGroup item = new MedicalGroup();
                item.id = data.getString("id");
                item.name = data.getString("name"); // 套餐名称
                item.price = data.getString("price"); // 套餐价格
                item.departmentName = data.getString("v_department_name"); // 科室名称
                item.departmentCode = data.getString("v_department_code"); // 科室code

                packages.add(item);
            }
            
            // setResult comes before setData, so the listener already has the page count when the
            // items arrive.
            if (request.listener != null) {
                request.listener.setResult(request.requestType,
                        0, String.valueOf(totalPage));
                request.listener.setData(request.requestType, packages);
            }

        } catch (JSONException e) {    
            e.printStackTrace();
        }
    }

    // 连接失败
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable e, final JSONObject jsonObject) {
        super.onFailure(statusCode, headers, e, jsonObject);

        request.listener.setResult(request.requestType,
                4, "0");
    }

}
