/*
 * Hosts the reservation pages in a ViewPager and chooses the pages, the title and the tab buttons
 * from the integer "type" extra, which stays 0 when there are no extras. Type 0 shows two pages,
 * with only the button for the current page visible. Types 1, 3 and 4 show just the out-department
 * page, and type 2 just the physical page, with both buttons hidden. Swipes and button taps both
 * go through showTab, so the visible button follows the current page.
 */
package com.selsatec.medicalbaby.resv;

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

public class ResvCenterActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	public static String className = "com.selsatec.medicalbaby.ResvCenterActivity";
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter = null;
	private Button outDepartButton = null;
	private Button physicalButton = null;

	/**
	 * Example mapping: 0 gives both pages, 1, 3 and 4 give the out-department page, and 2 gives
	 * the physical page. Any other value adds no page and leaves the title empty.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reservationholder);
		AppCore.initSettings(this);

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			type = extras.getInt("type");
		}

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager);

		outDepartButton = (Button) findViewById(R.id.bt_outdepart_reservation);
		outDepartButton.setOnClickListener(this);
		physicalButton = (Button) findViewById(R.id.bt_physical_reservation);
		physicalButton.setOnClickListener(this);

		// For type 3, this page is added with arguments searchtype 1 and type 3, the title comes
		// from preganant_build, and the tab buttons are hidden.
		if (type == 0 || 1 == type || 3 == type || 4 == type) {
			Fragment outDepartFragment = FragmentFactory
					.createFragment(100);
			pagerAdapter.addFragment(outDepartFragment,
					AppCore.getString(R.string.outdepart_reservation_title));
			// Only this page receives arguments. The physical page gets none.
			Bundle argument = new Bundle();
			argument.putInt("searchtype", 1);
			argument.putInt("type", type);
			outDepartFragment.setArguments(argument);
		}

		// Type 0 adds this page second, so it sits at index 1, which is the index showTab treats
		// as physical.
		if (type == 0 || 2 == type) {
			Fragment physicalFragment = FragmentFactory
					.createFragment(101);
			pagerAdapter.addFragment(physicalFragment,
					AppCore.getString(R.string.physical_reservation_title));
		}

		String title = "";
		if (type == 0 || 1 == type) {
			title = AppCore.getString(R.string.reservation_register);
		} else if (2 == type) {
			title = AppCore.getString(R.string.physical_reservation_title);
		} else if (3 == type) {
			title = AppCore.getString(R.string.preganant_build);
		} else if (4 == type) {
			title = AppCore.getString(R.string.baby_build);
		}
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, title,
				this);

		// Both buttons are hidden whenever type is not 0. Type 0 starts on page 0 with only the
		// out-department button showing.
		if (type != 0) {
			outDepartButton.setVisibility(View.GONE);
			physicalButton.setVisibility(View.GONE);
		} else {
			showTab(0);
		}

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Index 0 shows the out-department button, and any other index shows the physical button.
	 * Either way the pager then moves to that index.
	 */
	private void showTab(int index) {
		if (index == 0) {
			outDepartButton.setVisibility(View.VISIBLE);
			physicalButton.setVisibility(View.GONE);
		} else {
			outDepartButton.setVisibility(View.GONE);
			physicalButton.setVisibility(View.VISIBLE);
		}
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// Orientation is set back to portrait on each configuration change. Any exception from
			// either call is caught and dropped.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// no-op
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// no-op
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the visible tab button in step when the user swipes between pages.
		showTab(index);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.bt_outdepart_reservation) {
			showTab(0);
		} else if (id == R.id.bt_physical_reservation) {
			showTab(1);
		} else if (id == R.id.bt_back) {
			this.finish();
		}
	}
}
