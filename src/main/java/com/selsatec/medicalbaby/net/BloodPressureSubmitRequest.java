/*
 * Blood-pressure submit request: base validation prepares pagePath and params, and getApi sends
 * them with a BloodPressureSubmitHandler that reports back to this request's listener.
 */
package com.selsatec.medicalbaby.net;

public class BloodPressureSubmitRequest extends BaseRequest {

    public BloodPressureSubmitRequest(int type) {
        super(type);
    }

    @Override
    public int validateAndEncrypt() {
        // Sends only when base validation returns 0; the code is returned either way.
        int result = super.validateAndEncrypt();
        if (result == 0) {
            BaseRequest.getApi(pagePath, params,
                    new BloodPressureSubmitHandler(this));
        }

        return result;
    }

}
