/*
 * Writes the picked date into the helper's TextView as year-month-day, with month and day padded
 * to two digits. It also records the current date and time in the helper.
 */
package com.selsatec.medicalbaby.tools;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {

	final DatePickerHelper helper;
	
	DatePickerListener(DatePickerHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		String monthString = "";
		
		// Months arrive zero-based: monthOfYear 2 becomes "03" and 11 becomes "12".
		if (monthOfYear + 1 < 10) {
			monthString = "0" + (monthOfYear + 1);
		}
		else {
			monthString = String.valueOf(monthOfYear + 1);
		}
		
		String dayString = "";
		
		// Days below 10 get a leading zero, so 7 becomes "07" and 15 stays "15".
		if (dayOfMonth < 10) {
			dayString = "0" + dayOfMonth;
		}
		else {
			dayString = dayOfMonth + "";
		}
		
		// These fields come from the current clock, not from the date that was picked.
		Calendar calendar = Calendar.getInstance();

        helper.year = calendar.get(Calendar.YEAR);
        helper.month = calendar.get(Calendar.MONTH);
        helper.day = calendar.get(Calendar.DAY_OF_MONTH);
        helper.hour = calendar.get(Calendar.HOUR_OF_DAY);
        helper.minute = calendar.get(Calendar.MINUTE);

  		helper.dateView.setText(year + "-" + monthString + "-" + dayString);
	}
	
}
