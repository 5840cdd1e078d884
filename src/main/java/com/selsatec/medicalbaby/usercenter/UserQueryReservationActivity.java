/*
 * A two-tab screen for reservation lists: department reservations on page 0 and physical-exam
 * reservations on page 1. onCreate builds a ViewPager backed by a TabPagerAdapter and adds two
 * fragments from FragmentFactory, in an order that matches the two buttons. Button clicks and page
 * swipes both go through selectTab, which styles the buttons and moves the pager. In that round
 * trip, the nested call asks for the page already shown, so ViewPager does not fire onPageSelected
 * again. Any configuration change requests portrait orientation again.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

public class UserQueryReservationActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, 
		View.OnClickListener 
{
	public static String className = "com.selsatec.medicalbaby.UserQueryReservationActivity";
	private Object lock = new Object();

	
	private ViewPager pager;

	private Button departButton = null;
	private Button physicalButton = null;
	private TabPagerAdapter pagerAdapter = null;

	/**
	 * Highlights the chosen tab button and shows its page.
	 */
	private void selectTab(int index) {
		if (index == 0) {
			departButton.setSelected(true);
			physicalButton.setSelected(false);
			departButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			physicalButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else {
			departButton.setSelected(false);
			physicalButton.setSelected(true);
			departButton.setBackgroundResource(R.drawable.switchbutton_normal);
			physicalButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		}

		pager.setCurrentItem(index);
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
		case R.id.bt_depart_resv:
			this.selectTab(0);
			break;
		case R.id.bt_physical_resv:
			this.selectTab(1);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// Portrait is requested again after each configuration change, and any exception from
			// either call is swallowed.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);

		// ================ Configuration ================
		this.setContentView(R.layout.user_reserve);
		TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true,
				AppCore.getString(R.string.usercenter_reservation),
				this);

		departButton = (Button) findViewById(R.id.bt_depart_resv);
		departButton.setOnClickListener(this);
		physicalButton = (Button) findViewById(R.id.bt_physical_resv);
		physicalButton.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.view_pager);
		// The adapter is given the pager as well as the fragment manager.
		pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), pager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		{
			// Build fragments
			Fragment fragment = FragmentFactory
					.createFragment(280);
			this.pagerAdapter.addFragment(
					fragment, AppCore
							.getString(R.string.outdepart_reservation_title));
		}

		{
			// Build fragments
			Fragment fragment = FragmentFactory
					.createFragment(281);
			this.pagerAdapter.addFragment(
					fragment, AppCore
							.getString(R.string.physical_reservation_title));
		}

		// Called only after both fragments are added, so page 0 exists when the pager is moved.
		this.selectTab(0);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the button highlight in step when the user swipes between pages.
		this.selectTab(position);
	}
}
