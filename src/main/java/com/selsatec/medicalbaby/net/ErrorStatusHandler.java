/*
 * Maps a reply to a result code. Plain-text true gives 0, error gives 14, and any other text or
 * status gives 4; a JSON object reply counts as success.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class ErrorStatusHandler extends JsonHttpResponseHandler {
    final ErrorStatusRequest request;

    ErrorStatusHandler(final ErrorStatusRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        int result = 4;

        if (statusCode == 200) {
            if (responseString.compareToIgnoreCase("true") == 0) {
                result = 0;
            } else if (responseString.compareToIgnoreCase("error") == 0) {
                result = 14;
            }
        }

        if (request.listener != null) {
            request.listener.setResult(request.requestType, result, "0");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (request.listener != null) {
            request.listener.setResult(request.requestType, 0, "0");
        }
    }
}
