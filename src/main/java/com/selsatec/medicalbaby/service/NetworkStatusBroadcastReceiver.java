/*
 * Listens for connectivity-change broadcasts and records in NetworkUtils whether a usable network
 * exists. When a network becomes available while a valid session exists, it sends MonitorService a
 * start command with loginAction, which restarts the report timer. Any exception is written to the
 * log file and otherwise ignored.
 */
package com.selsatec.medicalbaby.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.tools.NetworkUtils;

public class NetworkStatusBroadcastReceiver extends  BroadcastReceiver {

	private ConnectivityManager connectivityManager;
	private NetworkInfo activeNetwork = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			try {
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				activeNetwork = connectivityManager.getActiveNetworkInfo();
				// A null active network, or one that reports it is unavailable, marks the network
				// as down.
				if (activeNetwork != null && activeNetwork.isAvailable()) {
					String name = activeNetwork.getTypeName();
					NetworkUtils.setNetworkAvailable(true);
					if(AppCore.getSession()!=null && AppCore.getSession().isValid()){
						Intent loginIntent = new Intent();
						loginIntent.setAction(MonitorService.loginAction);
						// Setting the package means this action-only intent resolves only to a
						// service inside this app.
						loginIntent.setPackage(context.getPackageName());
						context.startService(loginIntent);
					}
				} else {
					NetworkUtils.setNetworkAvailable(false);
				}
			} catch (Exception e) {
				AppLogger.writeToFile("onReceive");
			}
			
		}
	}

}
