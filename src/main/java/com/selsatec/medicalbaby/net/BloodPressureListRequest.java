/*
 * Blood-pressure list request: BaseRequest.validateAndEncrypt checks and prepares pagePath and
 * params, then getApi sends them with a BloodPressureListHandler bound to this request.
 */
package com.selsatec.medicalbaby.net;

public class BloodPressureListRequest extends BaseRequest {

    public BloodPressureListRequest(int type) {
        super(type);
    }

    @Override
    public int validateAndEncrypt() {
        // Sends only when validation returns 0, parsing replies in BloodPressureListHandler.
        int result = super.validateAndEncrypt();
        if (result == 0) {
            BaseRequest.getApi(pagePath, params,
                    new BloodPressureListHandler(this));
        }

        return result;
    }

}
