/*
 * Hosts the school hospital center as four swipeable pages under the function, experts, outpatient
 * service and medical tab buttons. Button taps and page swipes both go through selectTab, which
 * marks one button selected with the pressed background and moves the pager, so buttons and pages
 * stay in step. The fragments come from FragmentFactory by numeric code and are added in tab
 * order, and that order fixes the positions 0 to 3 that the buttons and selectTab use.
 */
package com.selsatec.medicalbaby.schoolhosp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.hospital.HospitalExpertsDesFragment;
import com.selsatec.medicalbaby.hospital.PatientResvFragment;

public class SchoolHospitalCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	public static String ACTION_SCHOOL_HOSP = "com.selsatec.medicalbaby.SchoolHospitalCenterActivity";

	private ImageButton backButton;
	private Button functionButton;
	private Button expertsButton;
	private Button outpatientButton;
	private Button medicalButton;
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter = null;
	private SchHosFunctionFragment functionFragment = null;
	private HospitalExpertsDesFragment expertsFragment = null;
	private PatientResvFragment registerFragment = null;
	private Fragment phyDesFragment = null;

	/**
	 * Positions 0 to 3 pick the one button to select; any other position changes no button but
	 * still goes to setCurrentItem.
	 */
	private void selectTab(int position) {
		if (position == 0) {
			functionButton.setSelected(true);
			expertsButton.setSelected(false);
			outpatientButton.setSelected(false);
			medicalButton.setSelected(false);
			functionButton
					.setBackgroundResource(R.drawable.switchbutton_pressed);
			expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			outpatientButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
			medicalButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else if (position == 1) {
			functionButton.setSelected(false);
			expertsButton.setSelected(true);
			outpatientButton.setSelected(false);
			medicalButton.setSelected(false);
			functionButton.setBackgroundResource(R.drawable.switchbutton_normal);
			expertsButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			outpatientButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
			medicalButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else if (position == 2) {
			functionButton.setSelected(false);
			expertsButton.setSelected(false);
			outpatientButton.setSelected(true);
			medicalButton.setSelected(false);
			functionButton.setBackgroundResource(R.drawable.switchbutton_normal);
			expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			outpatientButton
					.setBackgroundResource(R.drawable.switchbutton_pressed);
			medicalButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else if (position == 3) {
			functionButton.setSelected(false);
			expertsButton.setSelected(false);
			outpatientButton.setSelected(false);
			medicalButton.setSelected(true);
			functionButton.setBackgroundResource(R.drawable.switchbutton_normal);
			expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			outpatientButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
			medicalButton
					.setBackgroundResource(R.drawable.switchbutton_pressed);
		}

		// When called from onPageSelected, the pager is already on this page, so this call only
		// repeats it.
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			this.onBackPressed();
			break;
		// Each tab button id maps to the page index its fragment was added at in onCreate.
		case R.id.bt_school_hosp_function:
			selectTab(0);
			break;
		case R.id.bt_school_hosp_experts:
			selectTab(1);
			break;
		case R.id.bt_school_hosp_outpatient_service:
			selectTab(2);
			break;
		case R.id.bt_school_hosp_medical:
			selectTab(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before the layout is set and before the tab titles are read through
		// AppCore.getString.
		AppCore.initSettings(this);
		setContentView(R.layout.schoolhosp);
		backButton = (ImageButton) this
				.findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);

		functionButton = (Button) findViewById(R.id.bt_school_hosp_function);
		functionButton.setOnClickListener(this);
		expertsButton = (Button) findViewById(R.id.bt_school_hosp_experts);
		expertsButton.setOnClickListener(this);
		outpatientButton = (Button) findViewById(R.id.bt_school_hosp_outpatient_service);
		outpatientButton.setOnClickListener(this);
		medicalButton = (Button) findViewById(R.id.bt_school_hosp_medical);
		medicalButton.setOnClickListener(this);
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
		// The adapter is built around the pager, but setAdapter attaches it only at the end of
		// onCreate, after all four fragments are added.
		pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), viewPager);
		viewPager.setOnPageChangeListener(this);

		// The cast requires code 294 to yield a SchHosFunctionFragment, otherwise
		// ClassCastException; the same holds for codes 113 and 110 below.
		functionFragment = (SchHosFunctionFragment) FragmentFactory
				.createFragment(294);
		pagerAdapter.addFragment(functionFragment,
				AppCore.getString(R.string.school_hosp_function));

		expertsFragment = (HospitalExpertsDesFragment) FragmentFactory
				.createFragment(113);
		pagerAdapter.addFragment(expertsFragment,
				AppCore.getString(R.string.hospital_experts));

		registerFragment = (PatientResvFragment) FragmentFactory
				.createFragment(110);
		pagerAdapter.addFragment(registerFragment,
				AppCore.getString(R.string.hospital_resgister));

		// Kept as a plain Fragment, so code 115 needs no particular type.
		this.phyDesFragment = FragmentFactory.createFragment(115);
		this.pagerAdapter.addFragment(this.phyDesFragment, AppCore.getString(R.string.hospital_phy_des));

		// Tab 0 is marked before the adapter is set, and setCurrentItem(0) matches that first
		// page.
		selectTab(0);
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Scroll progress and state are not used; only the final selection matters.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab buttons in step with pages changed by swiping.
		selectTab(position);
	}
}
