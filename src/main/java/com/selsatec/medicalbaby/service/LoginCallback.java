/*
 * Receives the auto-login reply for a request built in MonitorService.autoLogin. setData stores
 * the returned UserInfo as the session, filling in the phone and password the service sent.
 * setResult handles codes 0 and 8: if the account is still stored locally, it marks that user
 * active and restarts the report timer.
 */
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
	LoginCallback(MonitorService service, String userKey)
	{
		this.service = service;
		dbKey = userKey;
	}

	@Override
	public void setData(int requestType, Object data)
	{
		UserInfo account = (UserInfo) data;
		account.account = service.name;
		account.password = service.password;
		AppCore.setSession(account);
	}

	@Override
	public void setResult(int requestType, int code, String msg)
	{
		if ((code == 0 || code == 8 ) && AppCore.dataStore.getAccount(dbKey)!=null)//登录成功
		{
			Session.setActiveUser(dbKey);
			service.scheduleReports();
		}
	}
}
