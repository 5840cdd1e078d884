/*
 * Turns the plain-text reply to a phone code check into a code reported under type 57: true gives
 * 0, phone_error gives 17, code_error gives 18, and anything else gives 4.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class PhoneCodeHandler extends JsonHttpResponseHandler {
    final PhoneCodeRequest request;

    PhoneCodeHandler(final PhoneCodeRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        int result = 4;

        if (statusCode == 200) {
            if (responseString.compareToIgnoreCase("true") == 0) {
                result = 0;
            } else if (responseString.compareToIgnoreCase("phone_error") == 0) {
                result = 17;
            } else if (responseString.compareToIgnoreCase("code_error") == 0) {
                result = 18;
            }
        }

        if (request.listener != null) {
            request.listener.setResult(57, result, "0");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (request.listener != null) {
            request.listener.setResult(2, 4, "0");
        }
    }
}
