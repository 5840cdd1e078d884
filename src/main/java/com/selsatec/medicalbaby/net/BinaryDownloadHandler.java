/*
 * Handles the reply to a user image download. On success it writes the bytes to a file named by
 * the request's first two parameters and passes them to the listener; on failure it reports code
 * 4.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.selsatec.medicalbaby.tools.FileUtils;

class BinaryDownloadHandler extends BinaryHttpResponseHandler {
    final BinaryDownloadRequest request;

    BinaryDownloadHandler(final BinaryDownloadRequest request, String[] types) {
        super(types);
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The listener must implement ProgressResultListener, or this cast throws.
        ProgressResultListener listener = (ProgressResultListener) request.listener;
        String fileName = request.paramList.get(0).getValue();
        String path = request.paramList.get(1).getValue();
        // Directory and name are joined with no separator, so the directory must end with one; for
        // example, "/sdcard/img/" and "a.png" give "/sdcard/img/a.png".
        String fullName = path + fileName;
        // The file is written before the listener hears anything.
        FileUtils.writeBytesToFile(responseBody, fullName);
        if (listener != null) {
            listener.setResult(request.requestType, 0, "");
            listener.setBinaryData(request.requestType, responseBody);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (request.listener != null) {
            request.listener.setResult(request.requestType, 4, "");
        }
    }
}
