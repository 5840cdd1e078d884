/*
 * Sends a GET to the selected page once the base checks pass, and lets TypedStatusHandler report
 * under type 25 or 26, as chosen by the mode given at construction.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;
import java.util.List;

public class TypedStatusRequest extends BaseRequest {

    private List pendingPairs = new ArrayList();
    /**
     * Package-private so the handler can read it. create passes 2 for type 25 and 1 for type 26.
     */
    int mode = 1;

    public TypedStatusRequest(int type, int mode) {
        super(type);
        this.mode = mode;
    }

    @Override
    public int validateAndEncrypt() {
        int ret = super.validateAndEncrypt();

        if (ret == 0) {
            getApi(pagePath, params, new TypedStatusHandler(this));
        }

        return ret;
    }
}
