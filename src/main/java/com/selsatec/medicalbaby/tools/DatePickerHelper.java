/*
 * Opens a date picker dialog set to the date on which the helper was created. The picked date is
 * written into the given TextView by DatePickerListener, which also stores the current clock time
 * in the helper's fields.
 */
package com.selsatec.medicalbaby.tools;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerHelper {

	/**
	 * Captured once at construction, so every dialog opens on that date, not on the last date
	 * picked.
	 */
	private final Calendar calendar = Calendar.getInstance();
	
	private Context context = null;
	TextView dateView = null;
	
	int year;
	int month;
	int day;
	int hour;
	int minute;
	
	public DatePickerHelper(Context context, TextView dateView) {
		this.context = context;
		this.dateView = dateView;
	}
	
	public void showDialog() {
		new DatePickerDialog(context, new DatePickerListener(this),
								calendar.get(Calendar.YEAR), 
								calendar.get(Calendar.MONTH), 
								calendar.get(Calendar.DAY_OF_MONTH)).show();
	}	
}
