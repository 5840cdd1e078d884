package com.selsatec.medicalbaby.net;

public class LoginRequest extends BaseRequest {

    public LoginRequest(int type) {
        super(type);
    }

    /**
     * Returns the base check's code unchanged and sends nothing unless that code is 0.
     */
    @Override
    public int validateAndEncrypt() {
        int ret = super.validateAndEncrypt();

        if (ret != 0) {
            return ret;
        }

        getApi(pagePath, params, new LoginCallback(this));

        return 0;
    }
};
