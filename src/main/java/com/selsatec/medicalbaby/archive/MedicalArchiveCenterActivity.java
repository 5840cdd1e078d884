/*
 * Hosts the medical-record list screen: a ViewPager whose TabPagerAdapter gets one
 * MedicalExpFragment from FragmentFactory, with the launching intent's extras passed to it as
 * arguments. onCreate builds the views, wires the back button and the add text view to this
 * activity's onClick, and calls AppCore.dataStore.updateReportStatus(1) before the fragment is
 * added. The add control starts MedicalUpLoadActivity by action name, and every configuration
 * change re-requests portrait orientation.
 */
package com.selsatec.medicalbaby.archive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;

public class MedicalArchiveCenterActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener {
	/**
	 * Action string for this screen, following the same launch-by-action pattern onClick uses with
	 * MedicalUpLoadActivity.ACTIVITY_NAME.
	 */
	public static String ACTIVITY_NAME = "com.selsatec.medicalbaby.MedicalArchiveCenterActivity";

	private static int REQUEST_CODE = 100;
	private MedicalExpFragment expFragment;

	private TabPagerAdapter pagerAdapter = null;
	private ViewPager viewPager;

	private Button spareButton = null;
	private Button backButton = null;
	private TextView addTextView = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for REQUEST_CODE are read, and data is dereferenced only when resultCode is
		// RESULT_OK, so a cancelled result with null data is never touched.
		if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				String start = data.getStringExtra("start");
				String end = data.getStringExtra("end");
				String hospital = data.getStringExtra("hospital");
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		// One Intent is built for every click, but only the tv_add branch gives it an action and
		// starts it; it resolves by action string, so the target needs a matching intent filter.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.tv_add:
			intent.setAction(MedicalUpLoadActivity.ACTIVITY_NAME);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait is requested again on each configuration change; an exception from either call
		// is swallowed.
		try {
			super.onConfigurationChanged(newConfig);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings are initialised before the layout and the fragment that reads AppCore are
		// created.
		AppCore.initSettings(this);

		setContentView(R.layout.medicalarchiv_holder);

		viewPager = (ViewPager) findViewById(R.id.view_pager);

		// The adapter gets both the fragment manager and the pager it fills.
		pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);

		addTextView = (TextView) findViewById(R.id.tv_add);
		addTextView.setOnClickListener(this);

		AppCore.dataStore.updateReportStatus(1);

		Bundle extras = getIntent().getExtras();
		// FragmentFactory id 291 must produce a MedicalExpFragment, or the cast throws
		// ClassCastException; the launching intent's extras, which may be null, become its
		// arguments.
		expFragment = (MedicalExpFragment) FragmentFactory
				.createFragment(291);
		pagerAdapter.addFragment(expFragment, null);
		expFragment.setArguments(extras);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * The three page callbacks come from OnPageChangeListener and do nothing here.
	 */
	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
