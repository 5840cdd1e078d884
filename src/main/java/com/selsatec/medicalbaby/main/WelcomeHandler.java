/*
 * Turns the delayed messages posted by scheduleNavigation into navigation: what 1000 opens the
 * main screen and 1001 the guide screen; any other code only reaches the base handler.
 */
package com.selsatec.medicalbaby.main;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.openMainActivity();
                break;
            case 1001:
                activity.openGuideActivity();
                break;
        }
        super.handleMessage(msg);
    }
}
