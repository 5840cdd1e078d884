/*
 * Hosts the payment center: two tab buttons above a ViewPager holding two factory-made fragments,
 * titled as unfinished and finished payments. Taps on the tab buttons and page swipes both go
 * through selectTab, which marks the matching button and moves the pager, so the buttons and the
 * shown page stay in step either way. The back button and the system back key both close the
 * screen.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;

public class PaymentCenterActivity extends BaseActivity implements  ViewPager.OnPageChangeListener, android.view.View.OnClickListener
{
	public static String CLASS_NAME="com.selsatec.medicalbaby.PaymentCenterActivity";
	
	private Button unpayButton=null;
	private Button payedButton=null;
	private ViewPager viewPager=null;
	private TabPagerAdapter pagerAdapter=null;
	private ImageButton backButton=null;

	private Handler handler=null;
	private Object lock=null;

	/**
	 * Only pages 0 and 1 change the buttons: 0 marks the unpaid button selected with the pressed
	 * background, and 1 does the same for the paid one; any other value just moves the pager.
	 */
	private void selectTab(int page)
	{
		if(page==0)
		{
			unpayButton.setSelected(true);
			payedButton.setSelected(false);
			unpayButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			payedButton.setBackgroundResource(R.drawable.switchbutton_normal);
		}
		if(page==1)
		{
			unpayButton.setSelected(false);
			payedButton.setSelected(true);
			unpayButton.setBackgroundResource(R.drawable.switchbutton_normal);
			payedButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		}
		viewPager.setCurrentItem(page);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try{
	    super.onConfigurationChanged(newConfig);
	    // The screen is pinned to portrait on every configuration change, and any exception from
	    // either call is swallowed.
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}catch(Exception e){}
	}  

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentcenter);
		
		AppCore.initSettings(this);
		
		unpayButton=(Button) this.findViewById(R.id.bt_unpay);
		unpayButton.setOnClickListener(this);
		payedButton=(Button) this.findViewById(R.id.bt_payed);
		payedButton.setOnClickListener(this);
		backButton=(ImageButton) this.findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
        viewPager=(ViewPager) this.findViewById(R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),viewPager);
		viewPager.setOnPageChangeListener(this);
		// Pages are added in order, so the first fragment is page 0 (unpaid button) and the second
		// is page 1 (paid button), matching selectTab.
		pagerAdapter.addFragment(FragmentFactory.createFragment(292),AppCore.getString(R.string.payment_unfinished));
		pagerAdapter.addFragment(FragmentFactory.createFragment(293),AppCore.getString(R.string.payment_finished));
		viewPager.setAdapter(pagerAdapter);
		
		selectTab(0);
	  	viewPager.setCurrentItem(0);//设置当前显示的是第几页
       
	}


	@Override
	protected void onDestroy() 
	{
		// Requests a garbage collection before the base class teardown runs.
		System.gc();
		
        super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override 
	public void onBackPressed()
	{
		// Default back handling runs first, then finish() closes the activity.
		super.onBackPressed();
		finish();
	}

	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int selected) {
		selectTab(selected);
	}

	@Override
	public void onClick(View v) 
	{
		Intent intent=new Intent();  
		intent.addCategory(Intent.CATEGORY_DEFAULT);  
		switch(v.getId())
		{
			// Back finishes this activity, then onBackPressed runs the default back handling and
			// finishes again.
			case R.id.bt_back:
				finish();
				onBackPressed();
				break;
			case R.id.bt_unpay:
				selectTab(0);
				break;
			case R.id.bt_payed:
				selectTab(1);
				break;
		}
	}
}
