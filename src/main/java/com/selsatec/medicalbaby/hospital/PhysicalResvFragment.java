/*
 * Lets a user book a physical exam by picking packages from a multi-choice dialog, one of 30
 * upcoming dates and one of two time slots. Submitting sends request 34 with the user id, hospital
 * code and package id. Packages come from request 33, which is sent on each resume while menuList
 * is empty; setData stores them and builds menuChecked. The pickers are AlertDialogs whose
 * listener classes receive this fragment and work on its package-visible fields; refreshButtons
 * turns those fields into labels, and updateSubmitState enables reserve only when every label has
 * text. A menu and menucode in the arguments fix the package: the button shows that text and takes
 * no clicks, and menucode is sent in place of packageId. Without a logged-in session the login
 * screen opens instead.
 */
package com.selsatec.medicalbaby.hospital;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.model.MedicalGroup;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

//体检预约：
public class PhysicalResvFragment extends Fragment implements
		View.OnClickListener, ResultListener {

	// 等待请求数据返回
	ProgressBar progressBar = null;
	
	// 套餐按钮
	Button menuButton = null;
	// Date button.
	Button dateButton = null;
	// Time button.
	Button timeButton = null;
	
	// 预约按钮
	private Button reservationButton = null;
	
	// Row tapped in the open date or time dialog, applied on confirm.
	int pendingIndex = -1;
	
	// Packages returned by request 33.
	ArrayList<MedicalGroup> menuList = new ArrayList<>();
	
	
	/**
	 * Holds the list view of the most recently built package dialog; it stays null until that
	 * dialog has opened once.
	 */
	ListView menuListView = null;
	
	// Menu text
	String menuText = "";
	
	// 套餐Id
	String packageId = "";

	/**
	 * Parallel to menuList and of the same length. It is null while no packages are loaded. The
	 * multi-choice dialog writes each tick back into this array.
	 */
	boolean[] menuChecked = null;

	/**
	 * Thirty yyyy-MM-dd dates starting tomorrow, built once in onCreate.
	 */
	String[] dateLabels = null;
	/**
	 * Starts at 0, so the date button shows tomorrow's date before any dialog is used.
	 */
	int dateIndex = 0;

	String[] timeLabels = null;
	/**
	 * -1 means no slot has been chosen yet, and refreshButtons then leaves the time button's text
	 * untouched.
	 */
	int timeIndex = -1;

	private Handler hideHandler = null;

	// 数据竞争锁
	private Object lock = new Object();

	private String hospitalCode = "";
	private String menu = "";
	/**
	 * -1 means no package code came in the arguments, so packageId is sent instead.
	 */
	private int menuCode = -1;

	/**
	 * Needs the buttons found in onCreateView; the labels it writes are exactly what
	 * updateSubmitState tests.
	 */
	private void refreshButtons() {
		this.menuButton.setText(this.menuText);
		if (this.dateIndex >= 0)
			this.dateButton.setText(this.dateLabels[this.dateIndex]);
		if (this.timeIndex >= 0)
			this.timeButton.setText(this.timeLabels[this.timeIndex]);

		this.updateSubmitState();
	}

	/**
	 * A failed send leaves menuList empty, so the next onResume asks again; replies come back to
	 * setData with cmd 33.
	 */
	private void requestMenus() {
		BaseRequest request = BaseRequest.create(33);
		request.addParam(new BasicNameValuePair("code", hospitalCode));
		request.setListener(this);

		request.validateAndEncrypt();

	}

	// Update submit button state.
	final void updateSubmitState() {
		// Tests the label text, not the index fields: if the time button's text is empty, reserve
		// stays off whatever the package and date are.
		if (this.menuButton.getText().toString().length() > 0
				&& this.dateButton.getText().toString().length() > 0
				&& this.timeButton.getText().toString().length() > 0) {
			this.reservationButton.setEnabled(true);
		} else {
			this.reservationButton.setEnabled(false);
		}

	}

	private void showMenuDialog() {

		// No dialog is shown until a non-empty package list has arrived.
		if (this.menuChecked == null || this.menuChecked.length == 0)
			return;

		// Show dialog to select packages.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AppCore.getContext());
		builder.setTitle(AppCore.getString(R.string.doctor_selection));

		// Rows follow menuList order as "name   (price)", so row i matches menuChecked[i].
		String[] items = new String[this.menuList.size()];
		for (int i = 0; i < this.menuList.size(); i++) {
			items[i] = this.menuList.get(i).name + "   ("
					+ this.menuList.get(i).price + ")";
		}

		// Passing the same array makes the dialog reopen with the ticks from last time.
		builder.setMultiChoiceItems(items, this.menuChecked,
				new PhysicalResvMenuCheckListener(this));

		builder.setPositiveButton(AppCore.getString(R.string.ok_name),
				new PhysicalResvMenuConfirmListener(this));

		builder.setNegativeButton(AppCore.getString(R.string.cancel_name),
				null);

		AlertDialog dlg = builder.create();
		menuListView = dlg.getListView();
		dlg.show();

	}

	private void showDateDialog() {
		// Create the dialog, show it to user.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AppCore.getContext());
		builder.setTitle(AppCore.getString(R.string.date_name));
		// The dialog opens with row 0 marked, whatever dateIndex is.
		builder.setSingleChoiceItems(this.dateLabels, 0,
				new PhysicalResvDateChoiceListener(this));

		builder.setPositiveButton(AppCore.getString(R.string.ok_name),
				new PhysicalResvDateConfirmListener(this));

		builder.setNegativeButton(AppCore.getString(R.string.cancel_name),
				null);

		builder.create().show();
	}

	private void showTimeDialog() {
		// Create the dialog, show it to user.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AppCore.getContext());
		builder.setTitle(AppCore.getString(R.string.time_name));
		// Row 0 of the two slots is likewise marked on opening, even after another slot was
		// confirmed.
		builder.setSingleChoiceItems(this.timeLabels, 0,
				new PhysicalResvTimeChoiceListener(this));

		builder.setPositiveButton(AppCore.getString(R.string.ok_name),
				new PhysicalResvTimeConfirmListener(this));

		builder.setNegativeButton(AppCore.getString(R.string.cancel_name),
				null);

		builder.create().show();
	}

	// Submit reservation.
	private void submitReservation() {
		// 如果带了套餐编码, 直接传的是套餐编码
		String sentPackageId = (this.menuCode != -1) ? String
				.valueOf(this.menuCode) : this.packageId;

		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// A null session or an empty userId counts as logged out; the login screen opens and
		// nothing is sent.
		if (AppCore.getSession() == null
				|| AppCore.getSession().userId.isEmpty()) {
			// No session -> need login.
			intent.setAction(LoginActivity.ACTION_LOGIN);
			this.startActivity(intent);
		} else {
			// Submit reservation data.
			// Build request and submit to server.
			BaseRequest request = BaseRequest.create(34);
			// Add user parameter.
			request.addParam(new BasicNameValuePair("v_user_id",
					AppCore.getSession().userId));

			// Add department code.
			request.addParam(new BasicNameValuePair("v_department_code",
					this.hospitalCode));

			// Add package id.
			request.addParam(new BasicNameValuePair(
					"v_medical_package_id", sentPackageId));

			request.setListener(this);
			// A nonzero return from validateAndEncrypt is shown as no network connection, and the
			// selections stay as they are.
			if (request.validateAndEncrypt() != 0) {
				Toast.makeText(AppCore.getContext(),
						R.string.network_no_connection, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out
				.println("PhyTestReservationFragment--onActivityCreated");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phytest_menubutton:
			// 点击'套餐'按钮.
			this.showMenuDialog();
			break;
		case R.id.datebutton:
			// 点击'日期'按钮.
			this.showDateDialog();

			break;
		case R.id.timebutton:
			// 点击'时段'按钮
			this.showTimeDialog();
			break;

		case R.id.reservation_button:
			// 点击'预约'按钮
			this.submitReservation();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the lock from the field initializer; setData synchronizes on this one.
		this.lock = new Object();

		Bundle args = this.getArguments();
		if (args != null) {

			this.hospitalCode = args.getString("hospitalCode", "");

			this.menu = args.getString("menu", "");
			// Missing keys fall back to "" and -1, the values that mean no fixed package.
			this.menuCode = args.getInt("menucode", -1);
		}

		// The null checks keep labels already built for this instance from being rebuilt.
		if (this.timeLabels == null) {
			this.timeLabels = new String[2];
			this.timeLabels[0] = AppCore
					.getString(R.string.reservation_time_1);
			this.timeLabels[1] = AppCore
					.getString(R.string.reservation_time_2);
		}

		if (this.dateLabels == null) {
			// Init dates.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(System.currentTimeMillis()));

			this.dateLabels = new String[30];
			// The day is added before formatting, so on day D index 0 is D+1 and index 29 is D+30.
			for (int i = 0; i < 30; i++) {
				cal.add(Calendar.DATE, 1);
				Date date = cal.getTime();
				this.dateLabels[i] = formatter.format(date);
			}
		}

		System.out.println("PhyTestReservationFragment--oncreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phytest_reservation,
				container, false);

		// 进度条Bar
		this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		this.menuButton = (Button) view
				.findViewById(R.id.phytest_menubutton);
		// A menu given in arguments becomes the button text, and the button gets no click
		// listener, so the package dialog cannot open.
		if (this.menu != "") {
			this.menuText = this.menu;
		} else {
			this.menuButton.setOnClickListener(this);
		}

		this.dateButton = (Button) view.findViewById(R.id.datebutton);
		this.dateButton.setOnClickListener(this);

		this.timeButton = (Button) view.findViewById(R.id.timebutton);
		this.timeButton.setOnClickListener(this);

		this.progressBar.setVisibility(View.GONE);

		this.reservationButton = (Button) view
				.findViewById(R.id.reservation_button);
		this.reservationButton.setOnClickListener(this);
		this.reservationButton.setEnabled(false);

		this.hideHandler = new PhysicalResvHideHandler(this);

		// Show the buttons label.
		this.refreshButtons();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.updateSubmitState();

		// An empty package list triggers a new request on every resume, including when the server
		// returned no packages.
		if (this.menuList.size() == 0) {
			this.requestMenus();
		}
	}

	

	@Override
	public void setData(int cmd, Object data) {
		if (cmd == 33) {
			// Set packages
			synchronized (this.lock) {
				// The data must be an ArrayList of MedicalGroup; it replaces the old list, and
				// every tick resets with the new array built under the same lock.
				this.menuList = (ArrayList) data;
				if (this.menuList.size() == 0) {
					this.menuChecked = null;
				} else {

					// One unticked box per package
					this.menuChecked = new boolean[this.menuList.size()];
					for (int i = 0; i < this.menuList.size(); i++) {
						this.menuChecked[i] = false;
					}
				}
			}
		}
		
	}

	
	
	@Override
	public void setResult(int cmd, int err, String content) {
		// Only request 34 results are handled; setResult calls for other requests, such as 33, do
		// nothing here.
		if (cmd == 34) {
			if (err == 0) {
				// 预约操作成功
				Toast.makeText(AppCore.getContext(),
						R.string.reservation_commit_success,
						Toast.LENGTH_SHORT).show();

				// 提交预约成功后, finish
				this.getActivity().finish();
			} else {
				// 预约失败
				Toast.makeText(AppCore.getContext(),
						R.string.reservation_commit_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
