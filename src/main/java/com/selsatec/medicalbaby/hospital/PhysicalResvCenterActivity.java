/*
 * Hosts a hospital's description, experts and registration pages in a ViewPager; each page is made
 * by FragmentFactory and given the launching intent's extras as arguments. Tab button clicks and
 * page swipes both go through selectTab, which marks one button pressed and moves the pager, so
 * the buttons follow the visible page. An intent action equal to actionFromInspect opens on the
 * description page, and any other action opens on registration. The back key and the bt_back view
 * close the activity.
 */
package com.selsatec.medicalbaby.hospital;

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
import com.selsatec.medicalbaby.tools.ProgressTitleBarHelper;

public class PhysicalResvCenterActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	// 启动Activity的Action
	public static String actionResvCenter = "com.selsatec.medicalbaby.PhysicalResvCenterActivity";

	// 检验信息浏览里面使用
	public static String actionFromInspect = "com.selsatec.medicalbaby.frominspect";

	// ViewPager 相关
	private ViewPager viewPager;
	// 启动模式标志
	private boolean fromInspect = false;
	// 子Tab Index
	private int pageIndex = 0;

	// 下面是几个TabButton
	private Button registerButton = null;
	private Button descButton = null;
	private Button expertsButton = null;

	// Tab页的适配器
	private TabPagerAdapter pagerAdapter = null;

	// 进度条标题栏
	private ProgressTitleBarHelper titleHelper = new ProgressTitleBarHelper();

	// 专家一览页面
	HospitalExpertsDesFragment expertsFragment = null;

	/**
	 * Indexes 0, 1 and 2 match the order in which onCreate adds the pages; any other index leaves
	 * the buttons as they are but is still passed to the pager.
	 */
	private void selectTab(int pageIndex) {

	    if(pageIndex == 0){
	        // 点击'医院简介' 按钮
	        descButton.setSelected(true);
	        expertsButton.setSelected(false);
	        registerButton.setSelected(false);
	        
	        descButton.setBackgroundResource(R.drawable.switchbutton_pressed);
	        expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
	        registerButton.setBackgroundResource(R.drawable.switchbutton_normal);
	        
	    }else if(pageIndex == 1){
	        // 点击'医院专家' 按钮.
	        
            descButton.setSelected(false);
            expertsButton.setSelected(true);
            registerButton.setSelected(false);
            
            descButton.setBackgroundResource(R.drawable.switchbutton_normal);
            expertsButton.setBackgroundResource(R.drawable.switchbutton_pressed);
            registerButton.setBackgroundResource(R.drawable.switchbutton_normal);
	    }else if(pageIndex == 2){
	        // 点击'注册预约'按钮
            
            descButton.setSelected(false);
            expertsButton.setSelected(false);
            registerButton.setSelected(true);
            
            descButton.setBackgroundResource(R.drawable.switchbutton_normal);
            expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
            registerButton.setBackgroundResource(R.drawable.switchbutton_pressed);

	    }
		
		// 找到真正的ViewPager,更换页面
		viewPager.setCurrentItem(pageIndex);
	}

	private void finishActivity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		this.finishActivity();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_hospital_desc) {
			// 点击医院简介按钮
			selectTab(0);
		} else if (v.getId() == R.id.bt_hospital_expertsdesc) {
			// 点击医院专家按钮
			selectTab(1);
		} else if (v.getId() == R.id.bt_hospital_resgister) {
			// 点击注册预约按钮
			selectTab(2);
		} else if (v.getId() == R.id.bt_back) {
			// 点击'返回'按钮
			this.finishActivity();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Any exception from the configuration change is caught and dropped; otherwise the
		// orientation is forced back to portrait each time.
		try {
			super.onConfigurationChanged(newConfig);

			// 固定为竖屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		this.setContentView(R.layout.phycenter_holder_resv);

		AppCore.initSettings(this);

		// 进入预约中心的模式 - 1，from 检验信息浏览页面， 2. 直接用于预约
		if (this.getIntent().getAction().compareTo(actionFromInspect) == 0) {
			this.fromInspect = true;
		}

		// 从intent上取得医院的名称
		String hospitalName = "";
		// This one bundle, which may be null, becomes the arguments of all three pages, so they
		// share keys such as name.
		Bundle args = this.getIntent().getExtras();
		if (args != null) {
			// Bundle.getString returns null when name is absent, and that null is what the title
			// bar receives.
			hospitalName = args.getString("name");
		}

		View titleBarView = findViewById(R.id.titlebar);
		this.titleHelper.setupTitleBarWithProgress(titleBarView, hospitalName, this);

		// 设置3个Button
		this.descButton = (Button) this.findViewById(R.id.bt_hospital_desc);
		this.descButton.setOnClickListener(this);
		this.expertsButton = (Button) this
				.findViewById(R.id.bt_hospital_expertsdesc);
		this.expertsButton.setOnClickListener(this);
		this.registerButton = (Button) this
				.findViewById(R.id.bt_hospital_resgister);
		this.registerButton.setOnClickListener(this);

		this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);

		this.pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), this.viewPager);

		this.viewPager.setAdapter(this.pagerAdapter);

		this.viewPager.setOnPageChangeListener(this);

		// 加入子Tab页面
		Fragment fragment = FragmentFactory.createFragment(112);
		this.pagerAdapter.addFragment(fragment, AppCore
				.getString(R.string.hospital_desc));
		fragment.setArguments(args);

		this.expertsFragment = (HospitalExpertsDesFragment) FragmentFactory
				.createFragment(113);
		this.pagerAdapter.addFragment(this.expertsFragment, AppCore
				.getString(R.string.hospital_experts));
		this.expertsFragment.setArguments(args);

		fragment = FragmentFactory.createFragment(115);
		this.pagerAdapter.addFragment(fragment, AppCore
				.getString(R.string.hospital_resgister));
		fragment.setArguments(args);

		// Setting the adapter and listener again, now with all three pages in place, resets the
		// pager before selectTab moves to the start page.
		this.viewPager.setAdapter(this.pagerAdapter);

		this.viewPager.setOnPageChangeListener(this);

		// 调用选择Tab方法函数.
		if (this.fromInspect) {
			// 从检验信息查看而来，默认选择第一个 - 医院简介
			this.selectTab(0);
		} else {
			// 否则默认选择的是最后一个 - 注册
			this.selectTab(2);
		}

		// 隐藏进度条
		this.titleHelper.hideProgress();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Swipes go through selectTab as well, which keeps the button highlight on the visible page.
	 */
	@Override
	public void onPageSelected(int position) {
		this.selectTab(position);
	}

}
