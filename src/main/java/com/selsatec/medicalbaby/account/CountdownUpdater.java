/*
 * Does one countdown step on the handler thread. It shows the seconds left on the code button and
 * decrements them, or at zero restores the button and stops the timer.
 */
package com.selsatec.medicalbaby.account;

import com.selsatec.medicalbaby.R;

//倒计时更新器
class CountdownUpdater implements Runnable {
    final CountdownTask task;
   
    CountdownUpdater(CountdownTask task) {
	    super();
        this.task = task;
    }
   
	@Override
	public void run() {
		if (task.activity.secondsLeft > 0)
		{
			task.activity.codeButton.setText(String.valueOf(task.activity.secondsLeft)+"s");
			task.activity.secondsLeft--;
		}else{
			task.activity.codeButton.setText(R.string.newaccount_get_code);
			task.activity.codeButton.setEnabled(true);
			task.activity.countdownTimer.cancel();
		}
    }
}
