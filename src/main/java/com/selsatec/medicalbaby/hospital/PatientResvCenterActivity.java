/*
 * Hosts four hospital tabs (description, experts, reservation, exam items) in a ViewPager, with
 * four buttons acting as tab headers. onCreate reads the launching action and extras, sets up the
 * title bar, and creates the four fragments through FragmentFactory. It gives each the same extras
 * Bundle as arguments, then opens the description tab for the pregnant action and the reservation
 * tab otherwise. Button clicks and page swipes both go through selectTab, which highlights one
 * button and moves the pager to the matching index, so headers and pages stay in step.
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

/**
 * 该activity中包含有四个fragment类：以及相应的adapter类
 */
// 医院详细界面
public class PatientResvCenterActivity extends BaseActivity
implements ViewPager.OnPageChangeListener, 
View.OnClickListener{
	
	/**
	 * Opening with pregnantActionName starts on the description tab; any other action, or none,
	 * starts on the reservation tab.
	 */
	public static String actionName = "com.selsatec.medicalbaby.PatientResvCenterActivity";
	/**
	 * onCreate compares this with the launching intent's action to set pregnant.
	 */
	public static String pregnantActionName = "com.selsatec.medicalbaby.PatientResvCenterActivity.Pregant";
	
	private ViewPager viewPager;
	/**
	 * Read from the "type" extra, defaulting to 0.
	 */
	private int tabType = 0;
	/**
	 * True only when the launching action equals pregnantActionName.
	 */
	private boolean pregnant = false;
	// 预约按钮
	private Button resvButton = null;
	// 医院详情按钮
	private Button descButton = null;
	// 专家按钮
	private Button expertsButton = null;
	// 体检项目
	private Button phyDescButton = null;
	// tabPager的Adapter
	private TabPagerAdapter pagerAdapter = null;
	// 当前的page的id
	private int currentPage = 0;
	
	/**
	 * Defaults to the reservation_register string and is replaced by the "name" extra when
	 * present.
	 */
	private String title = "";
	
	/**
	 * onCreate sets it up with the title and this activity, and hides its progress once the tabs
	 * are built.
	 */
	private ProgressTitleBarHelper titleBar = new ProgressTitleBarHelper();
	
		
	
	/**
	 * Kept with the concrete types from the factory casts in onCreate.
	 */
	private HospitalExpertsDesFragment expertsFragment = null;
	private PatientResvFragment resvFragment = null;
	
	
	// 根据按钮的缺点来设置当前fragment
	private void selectTab(int tabIndex) {
		
		// 将医院说明界面放在上方位置
		if(tabIndex == 0) {
			// 设置当前按钮的状态
			this.descButton.setSelected(true);
			this.expertsButton.setSelected(false);
			this.resvButton.setSelected(false);
			this.phyDescButton.setSelected(false);
			// 设置当前按钮的背景
			this.descButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			this.expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.resvButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.phyDescButton.setBackgroundResource(R.drawable.switchbutton_normal);
		}
		// 将医院专家界面放在上方位置
		else if(tabIndex == 1) {
			// 设置当前按钮的状态
			this.descButton.setSelected(false);
			this.expertsButton.setSelected(true);
			this.resvButton.setSelected(false);
			this.phyDescButton.setSelected(false);
			// 设置当前按钮的背景
			this.descButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.expertsButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			this.resvButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.phyDescButton.setBackgroundResource(R.drawable.switchbutton_normal);
		}
		else if(tabIndex == 2) {
			// 设置当前按钮的状态
			this.descButton.setSelected(false);
			this.expertsButton.setSelected(false);
			this.resvButton.setSelected(true);
			this.phyDescButton.setSelected(false);
			// 设置当前按钮的背景
			this.descButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.resvButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			this.phyDescButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else {
			// 设置当前按钮的状态，体检项目
			this.resvButton.setSelected(false);
			this.descButton.setSelected(false);
			this.expertsButton.setSelected(false);
			// Any index other than 0, 1 or 2 lands here and highlights the exam items button.
			this.phyDescButton.setSelected(true);
			// 设置当前按钮的背景
			this.descButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.resvButton.setBackgroundResource(R.drawable.switchbutton_normal);
			this.phyDescButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		}
		// 设置当前viewpager的位置
		this.viewPager.setCurrentItem(tabIndex);
	}

	// Back按键处理
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	
	// 按钮处理
	@Override
	public void onClick(View v) {
		// Each tab button maps to its pager index through selectTab, so the highlighted button and
		// the page stay in step.
		if (v.getId() == R.id.bt_hospital_desc) {
			selectTab(0);
		} 
		else if (v.getId() == R.id.bt_hospital_expertsdesc) {
			selectTab(1);
		}
		else if(v.getId() == R.id.bt_hospital_resgister) {
			selectTab(2);
		}  
		else if(v.getId() == R.id.bt_hospital_phy_desc) {
			selectTab(3);
		} 
		else if (v.getId() == R.id.bt_back) {
			this.finish();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try
		{
			super.onConfigurationChanged(newConfig);
			// Any configuration change is answered by forcing portrait, and exceptions are
			// swallowed.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
		}
		catch(Exception ex){}
	}
	
	// 初始化Activity的方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置该Activity的界面布局
		setContentView(R.layout.hospital_holder_resv);
		// 初始化AppCore
		AppCore.initSettings(this);

		this.title = AppCore.getString(R.string.reservation_register);
		
		// 根据Action判断是否为Pregant类型
		if(PatientResvCenterActivity.pregnantActionName.equals(this.getIntent().getAction())) {
			this.pregnant = true;
		}
		
		// May be null. The same Bundle, or null, becomes the arguments of all four fragments;
		// HospitalDesFragment and HospitalExpertsDesFragment keep their empty defaults when it is
		// null.
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null) {
			this.tabType = bundle.getInt("type", 0);
			// The "name" extra overrides the default title.
			this.title = bundle.getString("name", this.title);
		}
		
		View titleBarView = findViewById(R.id.titlebar);
		this.titleBar.setupTitleBarWithProgress(titleBarView, this.title, this);
		
		this.descButton = (Button) findViewById(R.id.bt_hospital_desc);
		this.descButton.setOnClickListener(this);
		this.expertsButton = (Button) findViewById(R.id.bt_hospital_expertsdesc);
		this.expertsButton.setOnClickListener(this);
		this.resvButton = (Button) findViewById(R.id.bt_hospital_resgister);
		this.resvButton.setOnClickListener(this);
		this.phyDescButton = (Button)findViewById(R.id.bt_hospital_phy_desc);
		this.phyDescButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				viewPager);
		viewPager.setAdapter(pagerAdapter);
		// Page swipes call onPageSelected, which runs selectTab and records currentPage, so the
		// buttons follow the pager.
		viewPager.setOnPageChangeListener(this);

		// Pager positions follow the add order: 0 is factory code 112 (description), 1 is 113
		// (experts), 2 is 110 (reservation), 3 is 115 (exam items). The casts below depend on codes
		// 113 and 110 producing those fragment types.
		Fragment fragment = FragmentFactory.createFragment(112);
		pagerAdapter.addFragment(fragment, AppCore.getString(R.string.hospital_desc));
		// Arguments are set before the fragment is attached, because its onCreate reads them.
		fragment.setArguments(bundle);

		expertsFragment = (HospitalExpertsDesFragment) FragmentFactory.createFragment(113);
		pagerAdapter.addFragment(expertsFragment, AppCore.getString(R.string.hospital_experts));
		expertsFragment.setArguments(bundle);
		
		resvFragment = (PatientResvFragment)FragmentFactory.createFragment(110);
		pagerAdapter.addFragment(resvFragment,  AppCore.getString(R.string.hospital_resgister));
		resvFragment.setArguments(bundle);
		
		Fragment phyDesFragment = FragmentFactory.createFragment(115);
		pagerAdapter.addFragment(phyDesFragment, AppCore.getString(R.string.hospital_phy_des));
		phyDesFragment.setArguments(bundle);
		
		
		
		// 开启TabPagerAdapter

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		// selectTab also moves the pager, so the starting page and the highlighted button are set
		// together.
		if(this.pregnant == true) {
			this.selectTab(0);
		} else {
			this.selectTab(2);
		}
		
		// The title bar's progress is hidden once the tabs are in place.
		this.titleBar.hideProgress();
		
	}
	// 页面滚动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	// 页面滚动时调用
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}
	// 页面选中时调用
	@Override
	public void onPageSelected(int position) {
		// 改变当前按钮的状态
		selectTab(position);
		// 设置当前页的索引
		currentPage = position;
	}
}
