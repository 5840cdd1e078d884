/*
 * Report query screen with two pages, medical and physical, each a ReportListFragment in a
 * ViewPager kept in step with two toggle buttons. The advance button opens ReportFilterActivity
 * for a result, and the dates and hospital it returns go to the fragment whose button is selected.
 * Without extras the screen shows the current user's reports; with id and name extras it shows
 * that person's reports and uses the name as the title.
 */
package com.selsatec.medicalbaby.report;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

public class ReportQueryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	public static String ACTION = "com.selsatec.medicalbaby.ReportQueryActivity";
	public static String FAMILY_ACTION = "com.selsatec.medicalbaby.ReportQueryActivity.family";
	/**
	 * Request code matched in onActivityResult to recognise the filter's reply.
	 */
	private static int REQUEST_FILTER = 100;
	
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter = null;
	private Button medicalButton = null;
	private Button physicalButton = null;
	private Button advanceButton = null;
	
	private boolean familyMode = false;
	
	private String userName = "";
	private String userId = "";
	
	private ReportListFragment medicalFragment;								
	private ReportListFragment physicalFragment;
	
	/**
	 * Marks the chosen button and moves the pager; ids other than 0 and 1 change only the page.
	 * The selected state set here is what onActivityResult reads to pick the fragment.
	 */
	private void selectTab(int id) {
		
		if (id == 0) {
			
			medicalButton.setSelected(true);
			physicalButton.setSelected(false);
			medicalButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			physicalButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else if (id == 1) {
			
			medicalButton.setSelected(false);
			physicalButton.setSelected(true);
			medicalButton.setBackgroundResource(R.drawable.switchbutton_normal);
			physicalButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		}
		
		// When the pager is already on that page, ViewPager returns without firing onPageSelected
		// again, so the call from onPageSelected does not loop.
		viewPager.setCurrentItem(id);
	}
	
	private void openFilter() {
		
		Intent intent = new Intent(this, ReportFilterActivity.class);
		startActivityForResult(intent, REQUEST_FILTER);
	}
	
	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results of other requests, and a cancelled filter, are ignored.
		if (requestCode == REQUEST_FILTER) {
			if (resultCode == Activity.RESULT_OK) {
				
				String start = data.getStringExtra("start");
				String end = data.getStringExtra("end");
				String hospital = data.getStringExtra("hospital");
				
				// The tab comes from the medical button's selected state, which selectTab keeps in
				// step with the visible page.
				if (medicalButton.isSelected()) {
					medicalFragment.query(start, end, hospital);
				} else {			
					physicalFragment.query(start, end, hospital);
				}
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
		
		switch (v.getId()) {
		case R.id.bt_medical_report:
			selectTab(0);
			break;
		case R.id.bt_physical_report:
			selectTab(1);
			break;
		case R.id.advance_select:
			openFilter();
			break;
		case R.id.bt_back:
			finish();
			break;
		}
  }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		try {
			super.onConfigurationChanged(newConfig);
			// After every configuration change portrait is requested again, and any exception from
			// either call is swallowed.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.user_report_query);
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
    pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		medicalButton = (Button)findViewById(R.id.bt_medical_report);
		medicalButton.setOnClickListener(this);
		physicalButton = (Button)findViewById(R.id.bt_physical_report);
		physicalButton.setOnClickListener(this);
		
		AppCore.dataStore.updateReportStatus(1);
		
    // The medical tab starts selected, before either fragment has been added.
    selectTab(0);
	
		Intent intent = getIntent();
		// getAction must be non-null here; only FAMILY_ACTION sets familyMode.
		if (intent.getAction().compareTo(FAMILY_ACTION) == 0)
			familyMode = true;
		
		Bundle bundle = getIntent().getExtras();
		// With extras, the id and name select another person and the name becomes the title. The
		// extras, if any, are added to both fragments' arguments, which hold each one's report type.
		if (bundle != null) {
			
			userId = bundle.getString("id");
			userName = bundle.getString("name");			
			
			TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, userName, this);
		} else {
			
			TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, AppCore.getString(R.string.current_report), this);
		}
		
		// The factory codes 240 and 241 must yield ReportListFragment instances, or these casts
		// fail.
		medicalFragment = (ReportListFragment)FragmentFactory.createFragment(240);
		pagerAdapter.addFragment(medicalFragment, AppCore.getString(R.string.medical_test_report));
		// Merging must happen before the fragment's onCreate reads its arguments, and getArguments
		// must be non-null. The fragment also reads age and sex from these extras, so a caller
		// passing an id should pass both; an extras key named reportType would replace the
		// fragment's type.
		if (bundle != null) medicalFragment.getArguments().putAll(bundle);
		
		physicalFragment = (ReportListFragment)FragmentFactory.createFragment(241);
		pagerAdapter.addFragment(physicalFragment, AppCore.getString(R.string.pyhsical_test_report));
		if (bundle != null) physicalFragment.getArguments().putAll(bundle);
		
		advanceButton = (Button)findViewById(R.id.advance_select);
		advanceButton.setOnClickListener(this);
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
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

	@Override
  public void onPageSelected(int index) {
		// Keeps the buttons in step when the user swipes between pages.
		selectTab(index);
  }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
