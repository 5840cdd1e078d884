/*
 * An activity that shows the stored reservation history in a list and has a button that starts a
 * new reservation. onCreate fills the history list from AppCore.dataStore before creating the
 * HospitalAdapter over that same list object. refreshHistory refills the list in place and
 * notifies the adapter. Item clicks go to a QuickReservationItemClickListener that receives this
 * activity. openPatientResv and refreshHistory are not private, so other classes in the package
 * can call them.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.HospitalAdapter;
import com.selsatec.medicalbaby.hospital.PatientResvCenterActivity;
import com.selsatec.medicalbaby.model.ReservationRecord;
import com.selsatec.medicalbaby.resv.ResvCenterActivity;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

public class UserQuickReservationActivity extends BaseActivity implements
		View.OnClickListener
{
	public static String className = "com.selsatec.medicalbaby.UserQuickReservationActivity";
	private ListView historyList = null;
	private HospitalAdapter historyAdapter = null;
	ArrayList<ReservationRecord> history = new ArrayList<ReservationRecord>();
	private Button addButton = null;
	/**
	 * Starts the patient reservation screen through its action name, with type 1, the hospital and
	 * department names and codes, and no doctor preselected.
	 */
	final void openPatientResv(String hospitalName,String hospitalCode,String deptName,String deptCode)
	{
		Intent intent = new Intent();  
		intent.addCategory(Intent.CATEGORY_DEFAULT);  
		intent.setAction(PatientResvCenterActivity.actionName);
		Bundle bundle = new Bundle();
		bundle.putString("hospitalCode", hospitalCode);
		bundle.putInt("type", 1);
		bundle.putString("name", hospitalName);
		bundle.putString("depart",deptName);
		bundle.putString("departcode",deptCode);
		// Empty doctor code and name mean no doctor is preset.
		bundle.putString("doctorCode","");
		bundle.putString("doctorName","");
		intent.putExtras(bundle);  
		startActivity(intent);
	}
	private void loadHistory()
	{
		// Fills the given list from the data store; it does not clear the list, so callers that
		// reload must clear it first.
		AppCore.dataStore.getReservationHistory(history);
	}
	/**
	 * Reads the stored entries again into the same list and redraws it.
	 */
	final void refreshHistory()
	{
		// Cleared in place rather than replaced, because the adapter was built over this same list
		// object.
		history.clear();
		loadHistory();
		historyAdapter.notifyDataSetChanged();
	}
	private void openResvCenter()
	{
		Intent intent = new Intent();  
		intent.addCategory(Intent.CATEGORY_DEFAULT);  
		// Opens the reservation center with type 0.
		intent.setAction(ResvCenterActivity.className);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		intent.putExtras(bundle);  
		startActivity(intent);
		// This screen finishes after the launch, so backing out of the reservation center does not
		// return here.
		this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.bt_Add:
			this.openResvCenter();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		this.setContentView(R.layout.user_quick_reservation);
		this.historyList = (ListView) this.findViewById(R.id.historylistview);
		// History is loaded before the adapter is built, so the first draw already shows the
		// stored entries.
		loadHistory();
		this.historyAdapter = new HospitalAdapter(this,
				R.layout.reservehistory_item, history);
		this.historyList.setAdapter(this.historyAdapter);
		this.historyList.setOnItemClickListener(new QuickReservationItemClickListener(this));
		this.addButton = (Button) findViewById(R.id.bt_Add);
		this.addButton.setOnClickListener(this);
		TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true,
				AppCore.getString(R.string.usercenter_myquickreserve),
				this);

	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
