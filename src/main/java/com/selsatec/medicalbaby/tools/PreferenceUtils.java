/*
 * Static wrapper around one SharedPreferences instance, which setPreferences must install before
 * anything else is called. Before that, getInt and getBoolean return 0 and false rather than the
 * caller's default. getString and the put methods throw NullPointerException.
 */
package com.selsatec.medicalbaby.tools;

import android.content.SharedPreferences;

public class PreferenceUtils {

	private static SharedPreferences preferences = null;

	/**
	 * Example: getInt("province", 5) returns 0, not 5, if it is called before setPreferences.
	 */
	public static int getInt(String key, int defValue) {
		int value = 0;

		try {
			value = preferences.getInt(key, defValue);
		} catch (NullPointerException e) {
			// preferences not set yet
		}

		return value;
	}

	public static String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public static void setPreferences(SharedPreferences preferences) {
		PreferenceUtils.preferences = preferences;
	}

	public static boolean getBoolean(String key, boolean defValue) {
		boolean value = false;
		
		try {
			value = preferences.getBoolean(key, defValue);
		} catch (NullPointerException e) {
			// preferences not set yet
		}

		return value;
	}

	public static void putInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		// commit writes synchronously; its success result is ignored.
		editor.commit();
	}

	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
