/*
 * Holds one static snapshot of connectivity. init reads the active network once and stores whether
 * it is available. isNetworkAvailable returns the stored flag without asking the system again. The
 * flag starts as true, and if the lookup throws it keeps its previous value.
 */
package com.selsatec.medicalbaby.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	private static boolean networkAvailable = true;
	
	public static void init(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
	
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				@SuppressWarnings("unused")
				String name = networkInfo.getTypeName();
	
				setNetworkAvailable(true);
			} else {
				AppLogger.logError("NetworkUtils: initNetworkUtils is false");
	
				setNetworkAvailable(false);
			}
		} catch (Exception e) {
			AppLogger.logError("NetworkUtils: initNetworkUtils failed");
		}		
	}
	
	/* is it supporting network */
	public static boolean isNetworkAvailable() {
		return networkAvailable;
	}

	/**
	 * Every change is logged at error level through AppLogger, so it also goes to the log file
	 * while debugging is enabled.
	 */
	public static void setNetworkAvailable(boolean networkAvailable) {
		AppLogger.logError("NetworkUtils: setNetWorkAvailable " + String.valueOf(networkAvailable));
		NetworkUtils.networkAvailable = networkAvailable;
	}
}
