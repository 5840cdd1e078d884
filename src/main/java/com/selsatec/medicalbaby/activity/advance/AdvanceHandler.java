/*
 * Handler that AdvanceActivity creates for the banner ticks. These arrive as posted Runnables,
 * which run without passing through handleMessage; handleMessage only defers to Handler.
 */
package com.selsatec.medicalbaby.activity.advance;

import android.os.Handler;
import android.os.Message;

class AdvanceHandler extends Handler {
    final AdvanceActivity activity;
    AdvanceHandler(AdvanceActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
