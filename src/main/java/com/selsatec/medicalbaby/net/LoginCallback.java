package com.selsatec.medicalbaby.net;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.tools.AppLogger;

class LoginCallback extends JsonHttpResponseHandler {
    final LoginRequest owner;

    LoginCallback(LoginRequest p) {
        this.owner = p;
    }

    /**
     * With status 200, "true" gives 0, "error" 6 and "false" 7. Any other reply or status gives 4.
     */
    @Override 
    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
        int resultCode = 4;
        if (statusCode == 200) {
            if (responseString.compareToIgnoreCase("true") == 0) {
                resultCode = 0;
            } else if (responseString.compareToIgnoreCase("error") == 0) {
                resultCode = 6;
            } else if (responseString.compareToIgnoreCase("false") == 0) {
                resultCode = 7;
            }
        }
        // Every path, code 0 included, is logged as a login failure.
        String log = String.format("login fialed onFailure: error code, %d, statusCode, %d", resultCode, statusCode);
        AppLogger.logErrorWithLocation(log + "   " + "res: " + responseString);
        Log.i("loginerror", "statusCode" +statusCode  + "responseString" + responseString);
        if (owner.listener != null) {
            owner.listener.setResult(0, resultCode, "0");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
    	Log.i("loginonSuccess", "statusCode" +statusCode);
        super.onSuccess(statusCode, headers, result);

        try {
            JSONArray jsonarray = result.getJSONArray("v_user");
            // An empty v_user array throws here; that is logged as a parse failure and nothing
            // reaches the listener.
            JSONObject medical = (JSONObject) jsonarray.get(0);
            
            UserInfo d = new UserInfo();

            // male is true only when sex is exactly "1".
            d.idNo = medical.getString("id_no");
            d.male = medical.getString("sex").compareTo("1")==0;
            d.address = medical.getString("address");
            d.medicareNo = medical.getString("medicare_no");
            d.realName = medical.getString("real_name");
            d.phone = medical.getString("phone");
            d.userId = medical.getString("id");
            d.age = medical.getString("age");
            // account copies the phone value.
            d.account = d.phone;
                        
            if (!medical.isNull("phone_sos")) {
            	d.sosPhone = medical.getString("phone_sos");
            }
            
            if (!medical.isNull("name_sos")) {
            	d.sosName = medical.getString("name_sos");
            }

            if (owner.listener != null) {
                // Data goes out before the result. An empty id_no gives code 8, otherwise 0, with
                // id_no as the parameter.
                owner.listener.setData(0, d);
                
                if (d.idNo.length() == 0) {
                    owner.listener.setResult(0, 8, d.idNo);
                } else {
                    owner.listener.setResult(0, 0, d.idNo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.logErrorWithLocation(String.format("login fialed: parse expection"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
};
