package com.selsatec.medicalbaby.net;

public class DoctorQueryRequest extends BaseRequest {

    public DoctorQueryRequest(int type) {
        super(type);
    }

    @Override
    public int validateAndEncrypt() {
        // Sends only when validation returns 0, parsing replies in RecordsHandler.
        int result = super.validateAndEncrypt();
        if (result == 0) {
            BaseRequest.getApi(pagePath, params,
                    new RecordsHandler(this));
        }

        return result;
    }

}
