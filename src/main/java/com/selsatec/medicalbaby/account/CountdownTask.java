/*
 * Each Timer tick posts a CountdownUpdater to the registration screen's handler, so view changes
 * run on the handler's thread, not the Timer's.
 */
package com.selsatec.medicalbaby.account;

import java.util.TimerTask;

//倒计时任务
class CountdownTask extends TimerTask {
    final NewAccountActivity activity;
   
    CountdownTask(NewAccountActivity newAccountActivity) {
	    super();
        this.activity = newAccountActivity;
    }
   
	@Override
	public void run() {
		activity.handler.post(new CountdownUpdater(this));
    }
   
}
