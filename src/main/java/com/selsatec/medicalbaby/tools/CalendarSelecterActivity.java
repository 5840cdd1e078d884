/*
 * Shows a calendar set to today's date, with week numbers. The first day change is handled by
 * CalendarDateListener, which sets the activity result to that date and finishes the activity, so
 * the screen returns one date per launch.
 */
package com.selsatec.medicalbaby.tools;

import android.os.Bundle;
import android.widget.CalendarView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;

import java.util.Date;

public class CalendarSelecterActivity extends BaseActivity {
	public static String ACTIVITY_CLASS_NAME = "com.selsatec.medicalbaby.CalendarSelecterActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendarselect);
		CalendarView calendar = (CalendarView) findViewById(R.id.calendarView1);
		calendar.setDate(new Date().getTime());
		calendar.setShowWeekNumber(true);
		calendar.setOnDateChangeListener(new CalendarDateListener(this));
	}
}
