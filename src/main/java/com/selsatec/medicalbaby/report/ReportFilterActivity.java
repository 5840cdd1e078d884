/*
 * Lets the user choose a date range and an optional hospital for the report list, and returns them
 * to the caller. The two date fields default to today and the day 30 days before, in yyyy-MM-dd
 * form, and are reset to those values every time the activity resumes; tapping one opens a date
 * picker for that field. The filter button checks the range and, when it passes, finishes with
 * RESULT_OK and the extras start, end and hospital.
 */
package com.selsatec.medicalbaby.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.tools.DatePickerHelper;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportFilterActivity extends BaseActivity implements View.OnClickListener {

	public static String ACTION = "com.selsatec.medicalbaby.ReportFilterActivity";
	
	private Button filterButton = null;
	private TextView startView = null;
	private TextView endView = null;
	private EditText hospitalEdit = null;
	
	/**
	 * Calendar.add carries across month and year boundaries, so the start can fall in an earlier
	 * month or year.
	 */
	private void initDates() {
		
		Calendar calendar = Calendar.getInstance();
		
		Date now = new Date(System.currentTimeMillis());
		calendar.setTime(now);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String endString = simpleDateFormat.format(now);
		endView.setText(endString);
		
		
		calendar.add(Calendar.DAY_OF_MONTH, -30);
		Date start = calendar.getTime();
		String startString = simpleDateFormat.format(start);
		startView.setText(startString);
	}
	
	private void applyFilter() {
		
		String start = startView.getText().toString();		
		// An empty date field makes the button do nothing, with no message.
		if (start.length() == 0)
			return;
		
		String end = endView.getText().toString();
		if (end.length() == 0)
			return;
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
	    Date startDate = format.parse(startView.getText().toString().trim());
	    Date endDate = format.parse(endView.getText().toString().trim());
	    // Only a start strictly later than the end is rejected, so a single-day range with equal
	    // dates passes.
	    if (startDate.getTime() > endDate.getTime()) {
	    	Toast.makeText(AppCore.getContext(), R.string.report_wrong, Toast.LENGTH_SHORT).show();
	    	return;
	    }
    } catch (ParseException ex) {
	    ex.printStackTrace();
    }
		
		Intent intent = new Intent();
		intent.putExtra("start", startView.getText().toString().trim());
		intent.putExtra("end", endView.getText().toString().trim());
		// The hospital text is trimmed and may be empty.
		intent.putExtra("hospital", hospitalEdit.getText().toString().trim());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
  public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.editStart:
			// A new picker helper is built on every tap, tied to the tapped field.
			DatePickerHelper start = new DatePickerHelper(this, startView);
			start.showDialog();
			break;
		case R.id.editEnd:
			DatePickerHelper end = new DatePickerHelper(this, endView);
			end.showDialog();
			break;
		case R.id.filter_button:
			applyFilter();
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.user_report_filter);
		startView = (TextView)findViewById(R.id.editStart);
		startView.setOnClickListener(this);
		endView = (TextView)findViewById(R.id.editEnd);
		endView.setOnClickListener(this);
		hospitalEdit = (EditText)findViewById(R.id.editHospital);
		filterButton = (Button)findViewById(R.id.filter_button);
		filterButton.setOnClickListener(this);
		
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, AppCore.getString(R.string.report_filter_title), this);
		
		initDates();	
	}

	@Override
  protected void onDestroy() {
		System.gc();
	  super.onDestroy();
  }

	@Override
  protected void onResume() {
		// Because this also runs right after onCreate, the dates are set twice at start-up, and
		// any earlier choice is replaced whenever the screen returns to the foreground.
		initDates();
	  super.onResume();
  }	
}
