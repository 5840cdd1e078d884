/*
 * Passes every message straight to Handler's default handling. Apart from that, it only keeps a
 * reference to BabyBuildActivity.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.os.Handler;
import android.os.Message;

class BabyBuildHandler extends Handler {
    final BabyBuildActivity activity;

    BabyBuildHandler(BabyBuildActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
