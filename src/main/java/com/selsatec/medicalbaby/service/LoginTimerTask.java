/*
 * Timer task that posts message 1001 to the service handler, so checkLoginStatus runs on the
 * handler's thread instead of the timer thread.
 */
package com.selsatec.medicalbaby.service;

import android.os.Message;

import java.util.TimerTask;

class LoginTimerTask
		extends TimerTask
	{
	final MonitorService service;
		LoginTimerTask(MonitorService service)
		{
			this.service = service;
		}
		
		public void run()
		{
			Message message = new Message();
			message.what = 1001;
			service.handler.sendMessage(message);
		}
	}
