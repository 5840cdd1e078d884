/*
 * Sends the day the user picks in CalendarSelecterActivity back to the activity's caller as year,
 * month and day extras, then closes the picker.
 */
package com.selsatec.medicalbaby.tools;

import android.app.Activity;
import android.content.Intent;
import android.widget.CalendarView;

class CalendarDateListener implements CalendarView.OnDateChangeListener {

	final CalendarSelecterActivity activity;
	
	CalendarDateListener(CalendarSelecterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelectedDayChange(CalendarView view, int year, int monthOfYear, int dayOfMonth) {
		Intent intent = new Intent();
		intent.putExtra("year", year);
		// CalendarView months are zero-based, so one is added to send 1 to 12; March arrives as 2
		// and is sent as 3.
		intent.putExtra("month", monthOfYear + 1);
		intent.putExtra("day", dayOfMonth);

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}
