/*
 * Sends a GET to the selected page once the base checks pass, and lets DoctorReleaseListHandler
 * parse the doctor release list from the reply.
 */
package com.selsatec.medicalbaby.net;

public class DoctorReleaseListRequest extends BaseRequest {

    public DoctorReleaseListRequest(int type) {
        super(type);
    }

    @Override
    public int validateAndEncrypt() {
        int ret = super.validateAndEncrypt();

        if (ret == 0) {
            BaseRequest.getApi(pagePath, params, new DoctorReleaseListHandler(this));
        }

        return ret;
    }
}
