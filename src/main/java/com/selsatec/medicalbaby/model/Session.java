/*
 * Stores the active user name and the auto-login flag through PreferenceUtils under two fixed
 * keys.
 */
package com.selsatec.medicalbaby.model;

import com.selsatec.medicalbaby.tools.PreferenceUtils;

public class Session {
	private static String KEY_ACTIVE_USER = "activeuser";
	private static String KEY_AUTO_LOGIN = "autologin";
	
	public static void setActiveUser(String userName) {
		PreferenceUtils.putString(KEY_ACTIVE_USER, userName);
	}
	
	public static void setAutoLogin(boolean autoLogin) {
		PreferenceUtils.putBoolean(KEY_AUTO_LOGIN, autoLogin);
	}
	
	public static boolean isAutoLogin() {
		// Auto-login counts as on when no flag has been stored.
		return PreferenceUtils.getBoolean(KEY_AUTO_LOGIN, true);
	}
	
	public static String getActiveUser() {
		// Returns an empty string when no user has been stored.
		return PreferenceUtils.getString(KEY_ACTIVE_USER, "");
	}
}
