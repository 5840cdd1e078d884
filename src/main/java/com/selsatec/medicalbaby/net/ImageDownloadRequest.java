/*
 * Downloads a doctor image by the file name in the first parameter. downloadImage is the entry
 * point; validateAndEncrypt sends nothing.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;
import java.util.List;

public class ImageDownloadRequest extends BaseRequest {

    private List pendingPairs = new ArrayList();

    public ImageDownloadRequest(int type) {
        super(type);
    }

    @Override
    public int validateAndEncrypt() {
        int ret = super.validateAndEncrypt();
        // Turns a passing check into 4 without sending anything, so callers must use downloadImage
        // instead.
        ret = (ret == 0) ? 4 : ret;

        return ret;
    }

    public int downloadImage() {
        // The base check supplies the network test and the status code. The URL below uses the
        // plain first parameter.
        int ret = super.validateAndEncrypt();

        if (ret == 0) {
            String fileName = paramList.get(0).getValue();
            // Only PNG or JPEG replies are accepted; any other content type goes to the handler's
            // onFailure.
            String[] contentTypes = new String[] { "image/png", "image/jpeg" };
            BaseRequest.getDoctorImage(fileName, new ImageDownloadHandler(this, contentTypes));
        }

        return ret;
    }
}
