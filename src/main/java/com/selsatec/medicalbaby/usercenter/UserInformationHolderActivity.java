/*
 * Two-tab container that hosts the fragments FragmentFactory builds for 230 and 231 in a
 * ViewPager, with two buttons acting as tab headers. selectTab keeps the buttons' selected state
 * and backgrounds in step with the pager. Button clicks call it directly, and swipes reach it
 * through onPageSelected. On every configuration change, orientation is requested as portrait.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

public class UserInformationHolderActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener
{
	public static String informationAction = "com.selsatec.medicalbaby.UserInformationHolderActivity";
	private ViewPager viewPager;	
	private TextView titleText = null;
	private TabPagerAdapter pagerAdapter = null;	
	/**
	 * This records the last page reported by onPageSelected.
	 */
	private int currentPage = 0;
	
	private Button healthyButton = null;
	private Button medicalButton = null;

	private Handler handler = null;
	
	private Object lock = new Object();
	
	/**
	 * Only pages 0 and 1 restyle the buttons; any other value still moves the pager.
	 * setCurrentItem on the page already shown fires no onPageSelected, so a button click triggers
	 * selectTab at most twice: once directly and once from the callback.
	 */
	private void selectTab(int page)
	{
		if (page == 0)
		{
			healthyButton.setSelected(true);
			medicalButton.setSelected(false);
			
			healthyButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			medicalButton.setBackgroundResource(R.drawable.switchbutton_normal);
		}		
		else if (page == 1)
		{
			healthyButton.setSelected(false);
			medicalButton.setSelected(true);
			
			healthyButton.setBackgroundResource(R.drawable.switchbutton_normal);
			medicalButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		}	

		viewPager.setCurrentItem(page);
	}
	
	@Override
	public void onAttachFragment(Fragment fragment)
	{
		super.onAttachFragment(fragment);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{				
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.bt_healthy_info:
			selectTab(0);
			break;
		case R.id.bt_medical_info:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		try
		{
			super.onConfigurationChanged(newConfig);
			// Portrait is requested again on each change, and any exception from either call is
			// swallowed.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		catch (Exception e)
		{}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_information_holder);
		AppCore.initSettings(this);
		
		TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true, AppCore.getString(R.string.usercenter_information), this);
		
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		// The adapter receives the pager itself. Both pages are added before setAdapter, so the
		// pager sees two items when attached.
		pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(),viewPager);
				
		healthyButton = (Button) findViewById(R.id.bt_healthy_info);
		healthyButton.setOnClickListener(this);
		
		medicalButton = (Button) findViewById(R.id.bt_medical_info);
		medicalButton.setOnClickListener(this);
		
		// Insertion order fixes the index mapping: 230 becomes page 0 (healthy button) and 231
		// becomes page 1 (medical button).
		pagerAdapter.addFragment(FragmentFactory.createFragment(230), AppCore.getString(R.string.user_healthy_info));
		pagerAdapter.addFragment(FragmentFactory.createFragment(231), AppCore.getString(R.string.user_medical_info));
		viewPager.setAdapter(pagerAdapter);		
		viewPager.setOnPageChangeListener(this);	
		// This marks the first tab on start. The pager already shows item 0, so no page-change
		// callback follows.
		selectTab(0);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	@Override
	public void onPageSelected(int position)
	{
		// Swipes route through selectTab so the header buttons follow the pager.
		selectTab(position);
		this.currentPage = position;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
