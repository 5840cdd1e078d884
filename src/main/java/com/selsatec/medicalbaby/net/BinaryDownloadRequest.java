/*
 * Downloads a user image by the file name in the first parameter. downloadBinary is the entry
 * point; validateAndEncrypt sends nothing.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;
import java.util.List;

public class BinaryDownloadRequest extends BaseRequest {

    private List pendingPairs = new ArrayList();

    public BinaryDownloadRequest(int type) {
        super(type);
    }

    @Override
    public int validateAndEncrypt() {
        int ret = super.validateAndEncrypt();
        // Turns a passing check into 4 without sending anything, so callers must use
        // downloadBinary instead.
        ret = (ret == 0) ? 4 : ret;

        return ret;
    }

    public int downloadBinary() {
        // Runs only the base network check and encryption. The URL below uses the plain first
        // parameter, not the encrypted params.
        int ret = super.validateAndEncrypt();

        if (ret == 0) {
            String fileName = paramList.get(0).getValue();
            String[] contentTypes = new String[] { "image/png", "image/jpeg" };
            BaseRequest.getUserImage(fileName, new BinaryDownloadHandler(this, contentTypes));
        }

        return ret;
    }
}
