/*
 * MonitorService starts this on a background thread when the installed version code exceeds the
 * one saved under "firstrun". It runs AppCore's first-run setup and then saves the current code,
 * so the setup runs once per upgrade.
 */
package com.selsatec.medicalbaby.service;

import android.content.pm.PackageInfo;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.tools.PreferenceUtils;

class FirstRunTask implements Runnable{
	private final PackageInfo packageInfo;
	final MonitorService service;
	FirstRunTask(MonitorService service, PackageInfo packageInfo)
	{
		this.service = service;
		this.packageInfo=packageInfo;
		
	}
		 
	public void run()
	{
		AppCore.onFirstRun();//进行AppCore类中静态方法初始化
		PreferenceUtils.putInt("firstrun",packageInfo.versionCode);
	}
}
