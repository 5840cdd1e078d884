/*
 * Timer task that posts message 1000 to the service handler, so sendDailyReport runs on the
 * handler's thread instead of the timer thread.
 */
package com.selsatec.medicalbaby.service;

import android.os.Message;

import java.util.TimerTask;

class ReportTimerTask
extends TimerTask
{
	final MonitorService service;
	ReportTimerTask(MonitorService service)
	{
		this.service = service;
	}
	public void run()
	{
		Message message = new Message();
		message.what = 1000;
		service.handler.sendMessage(message);
	}
}
