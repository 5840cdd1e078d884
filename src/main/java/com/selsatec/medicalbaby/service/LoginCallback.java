package com.selsatec.medicalbaby.service;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.Session;
import com.selsatec.medicalbaby.net.ResultListener;

class LoginCallback
implements ResultListener
{

	private final String dbKey;
	final MonitorService service;
	LoginCallback(MonitorService service, String s)
	{
		this.service = service;
		dbKey = s;
	}

	@Override
	public void setData(int reqtype, Object obj)
	{
		// The service's stored name and psw are copied onto the returned draft before it becomes
		// the session.
		UserInfo draft = (UserInfo) obj;
		draft.account = service.name;
		draft.password = service.psw;
		AppCore.setSession(draft);
	}

	@Override
	public void setResult(int state, int reqCode, String msg)
	{
		// Codes 0 and 8 count as success, but only while the user record still exists locally.
		// Success also restarts report polling.
		if ((reqCode == 0 || reqCode == 8 ) && AppCore.dataStore.getAccount(dbKey)!=null)//登录成功
		{
			Session.setActiveUser(dbKey);
			service.scheduleReports();
		}
	}
}
