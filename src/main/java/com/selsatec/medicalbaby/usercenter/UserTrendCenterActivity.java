/*
 * A trend screen with three tab buttons, each swapping a fragment into one frame: self-recorded,
 * health and medical trends. onCreate sets the ReportDataLoader identity before the first fragment
 * is committed. The identity comes from the "id" and "v_userid" extras, with "name" as the title,
 * or from the session when there are no extras. Tab clicks go through switchFragment, which
 * replaces the fragment, records the change on the back stack and calls highlightTab. familyMode
 * is set when the launching action equals familyAction.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.tools.TitleBarHelper;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;
import com.selsatec.medicalbaby.trend.UserHealthyTrendFragment;
import com.selsatec.medicalbaby.trend.UserMedicalTrendFragment;
import com.selsatec.medicalbaby.trend.UserSelfTrendFragment;

public class UserTrendCenterActivity extends BaseActivity implements
														ViewPager.OnPageChangeListener, View.OnClickListener 
{
	public static String className = "com.selsatec.medicalbaby.UserTrendCenterActivity";
	private Button healthySelfTrendButton = null;
	private Button healthyTrendButton = null;
	private Button treatTrendButton = null;
	private Button selfButton = null;
	
	
	private FrameLayout fragmentHolder = null;
	private int currentTab = -1;
	
	/**
	 * The three fragments are created once per activity instance and reused by every replace.
	 */
	private UserSelfTrendFragment selfTrendFragment = new UserSelfTrendFragment();
	private UserHealthyTrendFragment healthyTrendFragment = new UserHealthyTrendFragment();
	private UserMedicalTrendFragment medicalTrendFragment = new UserMedicalTrendFragment();
	
	private boolean familyMode = false;
	private String centerName = "";
	private String patientId = "";
	public static String familyAction = "com.selsatec.medicalbaby.UserTrendCenterActivity.family";
	/**
	 * Index 0 shows the self trend, 1 the health trend, and any other value the medical trend;
	 * each change adds a back-stack entry and restyles the buttons.
	 */
	private void switchFragment(int index) {
		if (index != this.currentTab) {
			FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
			if (index == 0)
				transaction.replace(R.id.framgentholder,selfTrendFragment);
			else if (index ==1 )
				transaction.replace(R.id.framgentholder,healthyTrendFragment);
			else
				transaction.replace(R.id.framgentholder,medicalTrendFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			this.highlightTab(index);
		}
	}
	private void highlightTab(int index)
	{
		if (index == 0)
		{
			this.healthySelfTrendButton.setSelected(true);
			this.healthyTrendButton.setSelected(false);
			this.treatTrendButton.setSelected(false);
			this.healthySelfTrendButton
					.setBackgroundResource(R.drawable.switchbutton_pressed);
			this.healthyTrendButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
			this.treatTrendButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
		}
		else if (index == 1)
		{
			this.healthySelfTrendButton.setSelected(false);
			this.healthyTrendButton.setSelected(true);
			this.treatTrendButton.setSelected(false);
			this.healthySelfTrendButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
			this.healthyTrendButton
					.setBackgroundResource(R.drawable.switchbutton_pressed);
			this.treatTrendButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
		}
		else if (index == 2)
		{
			this.healthySelfTrendButton.setSelected(false);
			this.healthyTrendButton.setSelected(false);
			this.treatTrendButton.setSelected(true);
			this.healthySelfTrendButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
			this.healthyTrendButton
					.setBackgroundResource(R.drawable.switchbutton_normal);
			this.treatTrendButton
					.setBackgroundResource(R.drawable.switchbutton_pressed);
		}
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id)
		{
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.bt_healthy_selftrend:
			this.switchFragment(0);
			break;
		case R.id.bt_healthy_trend:
			this.switchFragment(1);
			break;
		case R.id.bt_treat_trend:
			this.switchFragment(2);
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try
		{
			super.onConfigurationChanged(newConfig);
			// Portrait is requested again after every configuration change, and exceptions are
			// ignored.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		catch(Exception e)
		{
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		this.setContentView(R.layout.user_trend_holder);
		
		this.healthySelfTrendButton = (Button)this.findViewById(R.id.bt_healthy_selftrend);
		healthySelfTrendButton.setOnClickListener(this);
		this.healthyTrendButton = (Button)this.findViewById(R.id.bt_healthy_trend);
		healthyTrendButton.setOnClickListener(this);
		this.treatTrendButton = (Button)this.findViewById(R.id.bt_treat_trend);
		treatTrendButton.setOnClickListener(this);

		this.selfButton = (Button)this.findViewById(R.id.btSelf);
		this.selfButton.setOnClickListener(this);
		if (UserTrendCenterActivity.familyAction.equals(getIntent().getAction()))
		{
			this.familyMode = true;
		}
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			// The extras supply the patient id, a separate user id and the title text, and the two
			// ids become the loader identity.
			this.patientId = bundle.getString("id");
			String userId = bundle.getString("v_userid");
			this.centerName = bundle.getString("name");
			ReportDataLoader.setIdentity(this.patientId, userId);
			TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true, this.centerName, this);
		}
		else
		{
			TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true,
			AppCore.getString(R.string.usercenter_trend),
			this);
			// With no extras, the identity comes from the session's idNo and userId.
			ReportDataLoader.setIdentity(AppCore.getSession().idNo, AppCore.getSession().userId);			
		}
		// The first tab is highlighted on every creation, including one restored from saved state.
		this.highlightTab(0);
		
		this.fragmentHolder = (FrameLayout)findViewById(R.id.view_pager);
		// Only on a fresh start: after recreation, the fragment manager restores the fragment that
		// was already in the holder, so no new replace is made.
		if (savedInstanceState == null) {
			
			this.selfButton.bringToFront();
			this.switchFragment(0);
		}
		
		
		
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
			
	}

	@Override
	protected void onResume() {
		
		super.onResume();

	}
	
}
