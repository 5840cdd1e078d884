/*
 * Lets the user pick a date and a time slot for a package or group and then submits the
 * reservation. onCreate reads the package id, department code and type, wires the buttons and
 * calls loadTimeSlots, whose answers land in dates and timeSlots through setData. The date dialog
 * lists the dates, and the time dialog lists only the timeSlots whose date matches the text on
 * dateButton. Those slots are collected into matchedSlots, which submitReservation later indexes
 * with timeIndex. The reserve button starts disabled, and refreshReserveButton enables it only
 * while both buttons show text.
 */
package com.selsatec.medicalbaby.resv;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.TimeSlot;
import com.selsatec.medicalbaby.model.ReleaseDate;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PhysicalReserveCommitActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {
	public static String ACTIVITY_NAME = "com.selsatec.medicalbaby.PhysicalReserveCommitActivity";

	private String[] dateItems = null;

	int dateIndex = 0;
	ArrayList<ReleaseDate> dates = new ArrayList<>();
	ArrayList<String> timeLabels = new ArrayList<>();
	
	/**
	 * timeIndex is the confirmed slot and pendingIndex is the row checked in an open dialog; both
	 * are package-private, so the dialog listeners built with this activity can reach them.
	 */
	int timeIndex = -1;
	int pendingIndex = -1;

	private ProgressBar progressBar = null;
	private Button unusedButton = null;
	Button dateButton = null;
	Button timeButton = null;

	private Button reserveButton = null;

	private String packageId = "";
	private String departmentCode = "";
	private int type = 1;

	private ArrayList<TimeSlot> timeSlots = new ArrayList<>();
	/**
	 * Slots for the shown date, kept in timeSlots order and rebuilt each time the time dialog is
	 * opened.
	 */
	private ArrayList<TimeSlot> matchedSlots = new ArrayList<>();

	/**
	 * Request 72 brings the dates, stored in dates. The slots come with action ID 56 (type 1,
	 * packages) or 55 (groups), stored in timeSlots.
	 */
	private void loadTimeSlots() {
		BaseRequest request = BaseRequest.create(72);
		request.addParam(new BasicNameValuePair("v_medical_package_id",
				packageId));
		request.setListener(this);

		request.validateAndEncrypt();

		// Type 1 asks for package slots with 56 and any other type asks for group slots with 55;
		// setData accepts both.
		BaseRequest slotRequest = BaseRequest.create(type == 1 ? 56 : 55);
		slotRequest.addParam(new BasicNameValuePair("id", packageId));
		slotRequest.setListener(this);

		slotRequest.validateAndEncrypt();
	}

	// //////////////////////////////////////////////////////////////////////
	// Picks: date and time slots
	private void showDatePicker() {
		String[] items = null;

		// Date labels come from the ReleaseDate values in dates, in list order. Without dates no dialog
		// opens, since confirming it would commit a date that is not there.
		if (dates != null && dates.size() > 0) {
			items = new String[dates.size()];
			for (int i = 0; i < dates.size(); i++) {
				items[i] = dates.get(i).getDate();
			}
		} else
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(AppCore.getContext());

		builder.setTitle(AppCore.getString(R.string.date_name));
		// Row 0 is checked when the dialog opens.
		builder.setSingleChoiceItems(items, 0, new DateChoiceListener(this));
		
		// Matches pendingIndex to the item the dialog shows as checked.
		pendingIndex=0;

		builder.setPositiveButton(AppCore.getString(R.string.ok_name), new DateConfirmListener(this));
		builder.setNegativeButton(AppCore.getString(R.string.cancel_name), null);

		builder.create().show();
	}

	private void showTimePicker() {
		// Slots are matched against the exact text on dateButton, ignoring case.
		String shownDate = dateButton.getText().toString();
		timeLabels.clear();
		matchedSlots.clear();

		// With five slots where the second and fourth carry the shown date, matchedSlots holds
		// those two, and labels row 0 and row 1 map to them in that order.
		for (int i = 0; i < timeSlots.size(); i++) {
			if (shownDate.compareToIgnoreCase(timeSlots.get(i).date) == 0) {
				matchedSlots.add(timeSlots.get(i));
				timeLabels.add(timeSlots.get(i).startTime + "-"
						+ timeSlots.get(i).endTime);
			}
		}

		// If no slot matches, a toast is shown, no dialog opens and timeIndex keeps its value.
		if (timeLabels.size() == 0) {
			Toast.makeText(AppCore.getContext(),
					R.string.phytest_no_time_available, Toast.LENGTH_SHORT)
					.show();

		} else {
			// The one-element array only fixes the element type; toArray returns a larger array
			// when the list holds more labels.
			String[] items = timeLabels.toArray(new String[1]);

			AlertDialog.Builder builder = new AlertDialog.Builder(AppCore.getContext());

			builder.setTitle(AppCore.getString(R.string.time_name));
			builder.setSingleChoiceItems(items, 0, new TimeChoiceListener(this));
			
			pendingIndex = 0;

			builder.setPositiveButton(AppCore.getString(R.string.ok_name), new TimeConfirmListener(this));
			builder.setNegativeButton(AppCore.getString(R.string.cancel_name), null);

			builder.create().show();
		}
	}

	final void refreshReserveButton() {
		// Both a date and a time must be shown on their buttons; if either is empty, submitting is
		// disabled.
		if (dateButton.getText().toString().length() > 0
				&& timeButton.getText().toString().length() > 0) {
			reserveButton.setEnabled(true);
		} else {
			reserveButton.setEnabled(false);
		}
	}

	private void goBack() {
		finish();
	}

	private void submitReservation() {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// With no session or user id, the login screen opens and nothing is sent.
		if (AppCore.getSession() == null
				|| AppCore.getSession().userId.isEmpty()) {
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(intent);
		} else {
			// validate session
			if (AppCore.getSession().userId.length() == 0) {
				Toast.makeText(AppCore.getContext(), R.string.not_real_authentificay,
						Toast.LENGTH_SHORT).show();
			} else {
				BaseRequest submitRequest = null;
				// Type 1 books with action 34 and other types with 58; both send the same
				// parameters.
				if (type == 1) {
					submitRequest = BaseRequest
							.create(34);
				} else {
					submitRequest = BaseRequest
							.create(58);
				}
				submitRequest.addParam(new BasicNameValuePair("v_user_id",
						AppCore.getSession().userId));
				submitRequest.addParam(new BasicNameValuePair(
						"v_department_code", departmentCode));
				submitRequest.addParam(new BasicNameValuePair(
						"v_medical_package_id", packageId));
				// timeIndex indexes matchedSlots as it was built by the most recent
				// showTimePicker call.
				submitRequest.addParam(new BasicNameValuePair(
						"v_package_release_id", matchedSlots.get(timeIndex).id));
				submitRequest.setListener(this);

				// A non-zero return from validateAndEncrypt is reported as no network connection.
				if (submitRequest.validateAndEncrypt() != 0) {
					Toast.makeText(AppCore.getContext(),
							R.string.network_no_connection, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}

	// //////////////////////////////////////////////////////////////////////
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBack();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_back) {
			goBack();
		} else if (v.getId() == R.id.datebutton) {
			showDatePicker();
		} else if (v.getId() == R.id.timebutton) {
			showTimePicker();
		} else if (v.getId() == R.id.reservation_button) {
			submitReservation();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.physical_reservetime);

		AppCore.initSettings(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The package id arrives under "menucodes"; a missing "type" reads as 0, which selects
			// the group requests 55 and 58.
			packageId = bundle.getString("menucodes");
			departmentCode = bundle.getString("hospitalCode", "");

			type = bundle.getInt("type");
		}

		// Date
		dateButton = (Button) findViewById(R.id.datebutton);
		dateButton.setOnClickListener(this);

		// Time slot
		timeButton = (Button) findViewById(R.id.timebutton);
		timeButton.setOnClickListener(this);

		// Progress bar
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);

		reserveButton = (Button) findViewById(R.id.reservation_button);
		reserveButton.setOnClickListener(this);
		// Stays disabled until refreshReserveButton finds both a date and a time.
		reserveButton.setEnabled(false);

		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, AppCore.getString(R.string.phytest_time_select), this);

		// Loading starts last, after packageId and type are set, because both choose what is
		// requested.
		loadTimeSlots();
	}

	@Override
	public void setData(int actionID, Object data) {
		if (actionID == 56 || actionID == 55) {
			// Each answer replaces its list outright; matchedSlots keeps its old entries until the
			// next time dialog rebuilds it.
			timeSlots = (ArrayList) data;
		} else if (actionID == 72) {
			dates = (ArrayList) data;
		}
	}

	@Override
	public void setResult(int actionID, int result, String msg) {
		if (actionID == 34
				|| actionID == 58) {
			if (result == 0) {
				Toast.makeText(AppCore.getContext(),
						R.string.reservation_commit_success, Toast.LENGTH_SHORT)
						.show();
				// Success closes this screen; a failure keeps it open so the user can pick again.
				finish();
			} else {
				Toast.makeText(AppCore.getContext(),
						R.string.reservation_commit_failed, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
