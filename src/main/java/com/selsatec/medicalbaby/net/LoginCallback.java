/*
 * Parses a login reply into a UserInfo and reports it, always under request type 0 rather than the
 * owner's requestType. A plain-text reply becomes a result code only. A JSON reply is read from
 * the first element of v_user and delivered with setData, then followed by a result that carries
 * the id number as its param. Failures are also written to the app log and the Android log with
 * the status and text.
 */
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

    LoginCallback(LoginRequest request) {
        this.owner = request;
    }

    @Override 
    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
        // At status 200 the text maps, ignoring case, as "true" to 0, "error" to 6 and "false" to
        // 7; other text or any other status stays 4.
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
            JSONArray users = result.getJSONArray("v_user");
            // An empty v_user array throws here, so the listener gets neither data nor result.
            JSONObject user = (JSONObject) users.get(0);
            
            UserInfo account = new UserInfo();

            // male is true only when sex is exactly "1".
            account.idNo = user.getString("id_no");
            account.male = user.getString("sex").compareTo("1")==0;
            account.address = user.getString("address");
            account.medicareNo = user.getString("medicare_no");
            account.realName = user.getString("real_name");
            account.phone = user.getString("phone");
            account.userId = user.getString("id");
            account.age = user.getString("age");
            // account copies the phone value.
            account.account = account.phone;
                        
            // isNull is true for both an absent key and a JSON null, so the two emergency-contact
            // fields stay unassigned in either case.
            if (!user.isNull("phone_sos")) {
            	account.sosPhone = user.getString("phone_sos");
            }
            
            if (!user.isNull("name_sos")) {
            	account.sosName = user.getString("name_sos");
            }

            if (owner.listener != null) {
                owner.listener.setData(0, account);
                
                // An empty id_no still delivers the account, but reports 8 instead of 0 with the
                // empty string as param.
                if (account.idNo.length() == 0) {
                    owner.listener.setResult(0, 8, account.idNo);
                } else {
                    owner.listener.setResult(0, 0, account.idNo);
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
