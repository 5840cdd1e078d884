/*
 * Sends app error messages to Android's log under a shared tag. While debugEnabled is true, it
 * also appends each message, with a timestamp, to a text file in a folder under sdcard named after
 * that tag. logErrorWithLocation also adds the caller's file name and line, taken from the stack
 * trace. The static flag, tag and date format are shared by every caller in the process.
 */
package com.selsatec.medicalbaby.tools;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppLogger {
	public static boolean debugEnabled = true;
	public static String logTag = "medicalbaby";
	
	protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Element 0 is this method and element 1 is the logging method that called it, so element 2 is
	 * that method's caller. The result is only right when a logging method calls this directly.
	 */
	private static String getCallerLocation() {
		StackTraceElement[] elements = new Throwable().getStackTrace();
		StackTraceElement caller = elements[2];

		if (caller != null) {
			return caller.getFileName() + ": Line " + caller.getLineNumber();
		} else {
			return "";
		}
	}
	
	/**
	 * The file is opened, appended to and closed on every call. Any exception is printed and
	 * swallowed, so a failed write never reaches the caller.
	 */
	public static void writeToFile(String message) {
		try {
			String pathString = "sdcard/" + logTag;
			File fileDir = new File(pathString);

			boolean dirExists = true;

			if (!fileDir.exists()) {
				dirExists = fileDir.mkdirs();
			}

			if (dirExists) {
				File file = new File(pathString + "/hospitalLog.txt");

				if (!file.exists()) {
					file.createNewFile();
				}

				// The second argument true opens the file in append mode, so earlier entries are
				// kept.
				FileWriter fileWriter = new FileWriter(file, true);
				
				Date date = new Date();
				
				String dateString = dateFormat.format(date);

				fileWriter.write(dateString + " : " + message + "\n");
				fileWriter.flush();
				fileWriter.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void logError(String message) {
		if (debugEnabled) {
			Log.e(logTag, message);
			writeToFile(logTag + " " + message);
		} else {
			Log.e(logTag, message);
		}
	}

	public static void logErrorWithLocation(String message) {
		if (debugEnabled) {
			Log.e(logTag, message + "  " + getCallerLocation());
			writeToFile(logTag + " " + message + "  " + getCallerLocation());
		} else {
			Log.e(logTag, message + "  " + getCallerLocation());
		}
	}
}
