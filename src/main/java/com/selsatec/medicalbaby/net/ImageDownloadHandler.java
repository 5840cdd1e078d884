/*
 * Handles a doctor image reply. On success it stores the bytes through AppCore.saveImage under the
 * first parameter's value and passes them to the listener; on failure it reports code 4.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.selsatec.medicalbaby.AppCore;

class ImageDownloadHandler extends BinaryHttpResponseHandler {
    final ImageDownloadRequest request;

    ImageDownloadHandler(final ImageDownloadRequest request, String[] types) {
        super(types);
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The listener must implement ProgressResultListener, or this cast throws.
        ProgressResultListener listener = (ProgressResultListener) request.listener;
        String imageId = request.paramList.get(0).getValue();
        // The image is saved before the listener is told.
        AppCore.saveImage(imageId, responseBody);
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
