/*
 * Timer task for AdvanceActivity's banner. It runs on the Timer's background thread and only posts
 * an AdvanceTickRunnable to the activity's handler, so the page change itself runs on the
 * handler's thread.
 */
package com.selsatec.medicalbaby.activity.advance;

import java.util.TimerTask;

class AdvanceTimerTask extends TimerTask {
    final AdvanceActivity activity;
    AdvanceTimerTask(AdvanceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.handler.post(new AdvanceTickRunnable(this));
    }
}
