/*
 * Routes timer messages to MonitorService on the handler's thread. Code 1001 from LoginTimerTask
 * runs the login check, code 1000 from ReportTimerTask sends the report query, and any other code
 * is ignored.
 */
package com.selsatec.medicalbaby.service;

import android.os.Handler;
import android.os.Message;

class MonitorHandler
extends Handler
{
	MonitorHandler(MonitorService service){
		this.service = service;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 1001:
			service.checkLoginStatus();
			break;
		case 1000:
			service.sendDailyReport();
			break;
		default:
			break;
		}
	}

	
	final MonitorService service;
}
