/*
 * Reports an upload's progress and outcome to a ProgressResultListener, keyed by the value of the
 * request's third parameter. It sends percentages while data goes out, then 100 and code 0 on
 * success, or 0 and code 4 on failure.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class FileUploadHandler extends AsyncHttpResponseHandler {
    final FileUploadRequest request;

    FileUploadHandler(final FileUploadRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // The percent is truncated to an int; for example, 512 of 2048 bytes gives 25. A zero
        // totalSize makes the division non-finite, which gives 0 for 0 of 0 bytes and
        // Integer.MAX_VALUE otherwise.
        int percent = (int) (bytesWritten * 1.0 / totalSize * 100);
        // The listener must implement ProgressResultListener, or this cast throws.
        ProgressResultListener listener = (ProgressResultListener) request.listener;
        if (listener != null) {
            listener.setProgressPercent(request.paramList.get(2).getValue(),
                    percent);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ProgressResultListener listener = (ProgressResultListener) request.listener;
        if (listener != null) {
            // Progress is set to 100 before the result, so the listener shows completion first.
            listener.setProgressPercent(request.paramList.get(2).getValue(), 100);

            request.listener.setResult(request.requestType, 0, "0");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ProgressResultListener listener = (ProgressResultListener) request.listener;
        if (listener != null) {
            listener.setProgressPercent(request.paramList.get(2).getValue(), 0);
            request.listener.setResult(request.requestType, 4, "0");
        }
    }
}
