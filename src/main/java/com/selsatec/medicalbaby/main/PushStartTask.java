/*
 * Starts the push service on a separate thread. It passes the application context and the api_key
 * meta-data value read through FileUtils; the activity is used only to reach that context.
 */
package com.selsatec.medicalbaby.main;

import com.baidu.android.pushservice.PushManager;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.tools.FileUtils;

class PushStartTask implements Runnable {
    final WelcomeActivity activity;

    PushStartTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        PushManager.startWork(activity.getApplicationContext(), 0,
                FileUtils.getMetaDataString(AppCore.getContext(), "api_key"));

    }

}
