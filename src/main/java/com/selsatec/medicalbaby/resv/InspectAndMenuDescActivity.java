/*
 * Shows the detail of one medical package or group and lets the user book one of its release
 * times. onCreate reads the id, department code and type from the intent extras, builds the views
 * and calls loadDetails, which sends a detail request and a release-time request. Their answers
 * come back through setData, which fills the text views and the time spinner. reserve books the
 * release chosen in the spinner, or opens login when there is no user, and setResult reports the
 * outcome in a toast. The type field picks the request IDs: type 0 uses 54 and 55 for loading and
 * 58 for booking, and type 1 uses 52, 56 and 34.
 */
package com.selsatec.medicalbaby.resv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.hospital.PhysicalResvCenterActivity;
import com.selsatec.medicalbaby.model.MedicalGroupDetail;
import com.selsatec.medicalbaby.model.TimeSlot;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class InspectAndMenuDescActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {
	public static String ACTIVITY_NAME = "com.selsatec.medicalbaby.InspectAndMenuDescActivity";
	/**
	 * Intent action that keeps the visit-hospital button shown; onCreate hides the button for any
	 * other action.
	 */
	public static String SEARCH_ACTIVITY_NAME = "com.selsatec.medicalbaby.InspectAndMenuDescActivity_Search";
	private TextView nameText = null;
	private TextView contentText = null;
	private TextView cycleText = null;
	private TextView priceText = null;
	private TextView typeText = null;
	private TextView descText = null;
	private Spinner timeSpinner = null;
	/**
	 * Labels the spinner shows; after each time-list answer, index 0 holds the select prompt and
	 * index i+1 labels releaseList entry i.
	 */
	private ArrayList<String> spinnerItems = new ArrayList<>();
	private ArrayAdapter spinnerAdapter = null;
	/**
	 * Release times from the last 55 or 56 answer; reserve reads the chosen id from here by
	 * spinner position.
	 */
	ArrayList<TimeSlot> releaseList = new ArrayList<>();
	Button reserveButton = null;
	private Button visitButton = null;
	private String packageId = "";
	private String hospitalCode = "";
	private String hospitalName = "";
	/**
	 * Defaults to 1 when the "type" extra is missing, and also picks the title in onCreate.
	 */
	private int type = 1;

	/**
	 * Both requests go out back to back without waiting; setData tells their answers apart by
	 * action ID, so the order they return in does not matter.
	 */
	private void loadDetails() {

		BaseRequest detailRequest = null;
		if (type == 0) {
			detailRequest = BaseRequest.create(54);
		} else {
			detailRequest = BaseRequest.create(52);
		}

		detailRequest.addParam(new BasicNameValuePair("v_department_code",
				hospitalCode));
		detailRequest.addParam(new BasicNameValuePair("id", packageId));
		detailRequest.setListener(this);

		detailRequest.validateAndEncrypt();

		BaseRequest timeRequest = null;
		if (type == 0) {
			timeRequest = BaseRequest.create(55);
		} else {
			timeRequest = BaseRequest.create(56);
		}

		timeRequest.addParam(new BasicNameValuePair("id", packageId));
		timeRequest.setListener(this);

		timeRequest.validateAndEncrypt();
	}

	private void goBack() {
		finish();
	}

	private void reserve() {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// With no session or an empty user id, the login screen opens and no booking is sent.
		if (AppCore.getSession() == null
				|| AppCore.getSession().userId.isEmpty()) {
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(intent);
		} else {
			BaseRequest submitRequest = null;
			if (type == 1) {
				submitRequest = BaseRequest
						.create(34);
				submitRequest.addParam(new BasicNameValuePair("v_user_id",
						AppCore.getSession().userId));
				submitRequest.addParam(new BasicNameValuePair(
						"v_department_code", hospitalCode));
				submitRequest.addParam(new BasicNameValuePair(
						"v_medical_package_id", packageId));
				// Spinner position 0 is the select prompt, so position minus one is the
				// releaseList index: position 2 sends the id of releaseList.get(1).
				submitRequest
						.addParam(new BasicNameValuePair(
								"v_package_release_id",
								releaseList
										.get(timeSpinner.getSelectedItemPosition() - 1).id));
			} else {
				submitRequest = BaseRequest
						.create(58);
				submitRequest.addParam(new BasicNameValuePair("v_user_id",
						AppCore.getSession().userId));
				submitRequest.addParam(new BasicNameValuePair(
						"v_department_code", hospitalCode));
				submitRequest.addParam(new BasicNameValuePair("v_medical_group_id",
						packageId));
				submitRequest
						.addParam(new BasicNameValuePair(
								"v_group_release_id",
								releaseList
										.get(timeSpinner
												.getSelectedItemPosition() - 1).id));
			}
			submitRequest.setListener(this);

			// A non-zero return from validateAndEncrypt is reported as no network connection.
			if (submitRequest.validateAndEncrypt() != 0) {
				Toast.makeText(AppCore.getContext(),
						R.string.network_no_connection, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	private void visitHospital() {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// Opens the inspect action of PhysicalResvCenterActivity for this hospital, passing type 0
		// whatever this screen's type is.
		intent.setAction(PhysicalResvCenterActivity.actionFromInspect);

		Bundle extras = new Bundle();
		extras.putString("hospitalCode", hospitalCode);
		extras.putInt("type", 0);
		extras.putString("name", hospitalName);

		intent.putExtras(extras);

		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			goBack();
			break;
		case R.id.bt_reserver:
			reserve();
			break;
		case R.id.bt_visit:
			visitHospital();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);

			// Portrait is requested again on every configuration change, and any exception thrown
			// here is swallowed.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspect_menu_desc);

		AppCore.initSettings(this);

		nameText = (TextView) findViewById(R.id.txtName);
		contentText = (TextView) findViewById(R.id.txtContent);
		cycleText = (TextView) findViewById(R.id.txtCycle);
		priceText = (TextView) findViewById(R.id.txtprice);
		typeText = (TextView) findViewById(R.id.txttype);
		descText = (TextView) findViewById(R.id.txtdesc);
		timeSpinner = (Spinner) findViewById(R.id.spinner_time);

		// Built on spinnerItems itself, so setData can refill that list and then call
		// notifyDataSetChanged.
		spinnerAdapter = new ArrayAdapter(AppCore.getContext(),
				R.layout.spinner_checked_text_gray, spinnerItems);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpinner.setAdapter(spinnerAdapter);
		timeSpinner.setOnItemSelectedListener(new TimeSpinnerListener(this));

		reserveButton = (Button) findViewById(R.id.bt_reserver);
		reserveButton.setOnClickListener(this);

		visitButton = (Button) findViewById(R.id.bt_visit);
		visitButton.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		String title = AppCore.getString(R.string.search_test_item);

		if (extras != null) {
			packageId = extras.getString("id");
			hospitalCode = extras.getString("hospitalCode");
			// A missing "type" gives 1; a missing "id" or "hospitalCode" leaves null, which is
			// then sent as the request parameter.
			type = extras.getInt("type", 1);

			nameText.setText(extras.getString("title"));
			hospitalName = extras.getString("hospital");
		}

		// The visit button stays only when the activity was started with the search action.
		if (getIntent().getAction().compareTo(InspectAndMenuDescActivity.SEARCH_ACTIVITY_NAME) != 0)
			visitButton.setVisibility(View.GONE);

		// The title defaults to the test-item string and switches to the menu-item string for type
		// 1.
		if (type == 1)
			title = AppCore.getString(R.string.search_menu_item);

		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, title,
				this);

		// Loading runs only after the extras are read, because both requests carry packageId and
		// one carries hospitalCode.
		loadDetails();
	}

	@Override
	public void setData(int actionID, Object data) {
		// detail of a package or group
		if (actionID == 54
				|| actionID == 52) {
			// Both detail IDs yield a MedicalGroupDetail; description and careful hold HTML and go
			// through Html.fromHtml, while the other fields are set as plain text.
			MedicalGroupDetail detail = (MedicalGroupDetail) data;
			contentText.setText(Html.fromHtml(detail.description));
			priceText.setText(detail.price);
			cycleText.setText(detail.cycle);
			typeText.setText(detail.type);
			descText.setText(Html.fromHtml(detail.careful));
		} else if (actionID == 55
				|| actionID == 56) {
			// available release times
			releaseList = (ArrayList) data;

			// The adapter wraps the same list, so this empties it before the prompt goes back in
			// at index 0.
			spinnerItems.clear();
			spinnerAdapter.clear();
			spinnerItems.add(AppCore.getString(R.string.select_name));
			// A release with both a start and an end time shows as date plus start-end; if either
			// is empty, only the date is shown.
			for (int i = 0; i < releaseList.size(); i++) {
				if (releaseList.get(i).startTime.length() > 0
						&& releaseList.get(i).endTime.length() > 0) {
					spinnerItems.add(releaseList.get(i).date + " "
							+ releaseList.get(i).startTime + "-"
							+ releaseList.get(i).endTime);
				} else {
					spinnerItems.add(releaseList.get(i).date);
				}
			}
			spinnerAdapter.notifyDataSetChanged();
			// Selecting index 0 puts the prompt back after every refresh, so any earlier choice is
			// dropped.
			timeSpinner.setSelection(0);
		}
	}

	@Override
	public void setResult(int actionID, int result, String msg) {
		// Only booking results (34 or 58) are reported, and result 0 means success; the screen
		// stays open either way.
		if (actionID == 34
				|| actionID == 58) {
			if (result == 0) {
				Toast.makeText(AppCore.getContext(),
						R.string.reservation_commit_success, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(AppCore.getContext(),
						R.string.reservation_commit_failed, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
