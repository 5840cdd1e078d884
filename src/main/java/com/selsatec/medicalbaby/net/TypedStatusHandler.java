/*
 * Maps a status reply to a code, reported under type 25 or 26 depending on the request's mode.
 * Plain-text true gives 0, error gives 5, and anything else gives 4; a JSON object reply with
 * status 200 gives 0.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class TypedStatusHandler extends JsonHttpResponseHandler {
    final TypedStatusRequest request;

    TypedStatusHandler(final TypedStatusRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        int result = 4;
        // Mode 2 reports as type 25, matching create, and any other mode reports as 26. For
        // example, mode 1 with the body error ends in setResult(26, 5, "0").
        int type = 26;
        if (request.mode == 2) {
            type = 25;
        }

        if (statusCode == 200) {
            if (responseString.compareToIgnoreCase("true") == 0) {
                result = 0;
            } else if (responseString.compareToIgnoreCase("error") == 0) {
                result = 5;
            }
        }

        if (request.listener != null) {
            request.listener.setResult(type, result, "0");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The same mode-to-type choice as in onFailure, so both paths report under the same type.
        int type = 26;
        if (request.mode == 2) {
            type = 25;
        }

        // A 200 status with a parsed object gives 0; any other success status, or a null object,
        // gives 4.
        if (statusCode == 200 && response != null) {
            if (request.listener != null) {
                request.listener.setResult(type, 0, "0");
            }
        } else if (request.listener != null) {
            request.listener.setResult(type, 4, "0");
        }

    }
}
