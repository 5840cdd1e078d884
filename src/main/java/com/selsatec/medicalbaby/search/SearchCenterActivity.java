/*
 * Shows a two-page pager whose two buttons act as tab headers and stay in step with the page
 * shown. onCreate builds both pages from FragmentFactory and registers them with TabPagerAdapter
 * under localized titles. It also sets up the title bar with this activity as the click listener,
 * then attaches the adapter and the page listener before selecting page 0. Button clicks and page
 * swipes both go through selectTab, which toggles the selected state and background of the two
 * buttons and moves the pager to the chosen page.
 */
package com.selsatec.medicalbaby.search;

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

public class SearchCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	public static String activityName = "com.selsatec.medicalbaby.SearchCenterActivity";
	private TabPagerAdapter pagerAdapter = null;
	private ViewPager pager;
	private Button testButton = null;
	private Button menuButton = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_center);
		AppCore.initSettings(this);
		Bundle extras = getIntent().getExtras();

		pager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pager);
		
		testButton = (Button) findViewById(R.id.bt_test);
		testButton.setOnClickListener(this);
		menuButton = (Button) findViewById(R.id.bt_menu);
		menuButton.setOnClickListener(this);
		Fragment testItemPage = FragmentFactory
				.createFragment(270);
		
		
		
		// The order of addFragment calls sets the page index, so the test page is index 0 and the
		// menu page index 1, matching the button mapping in selectTab.
		pagerAdapter.addFragment(testItemPage,
				AppCore.getString(R.string.search_test_item));
		

		Fragment menuItemPage = FragmentFactory
				.createFragment(271);
		pagerAdapter.addFragment(menuItemPage, AppCore.getString(R.string.search_menu_item));
		View titleBarView = findViewById(R.id.titlebar);
		TitleBarHelper.setupTitleBar(titleBarView, true, AppCore.getString(R.string.search_test_title),
				this);

		// The adapter is attached only after both pages are added, so the pager sees two pages
		// from its first layout.
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(this);
		// This must follow setAdapter, because setCurrentItem has no pages to move to before an
		// adapter is set.
		selectTab(0);
	};

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		selectTab(position);
	}
	/**
	 * Any index other than 0 highlights the menu button, so only 0 and 1 correspond to real pages.
	 */
	private void selectTab(int index){
		if (index == 0) {
			testButton.setSelected(true);
			menuButton.setSelected(false);
			testButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			menuButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else {
			testButton.setSelected(false);
			menuButton.setSelected(true);
			testButton.setBackgroundResource(R.drawable.switchbutton_normal);
			menuButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		}
		pager.setCurrentItem(index);
	}
	public void onBackPressed() {
		super.onBackPressed();
		// finish() is called again after the default back handling has run.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override

	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// Each configuration change forces portrait orientation again, and any exception
			// raised here is swallowed.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {
		}
	};

	@Override
	public void onClick(View v) {
		// The back button id closes the screen, and the test and menu buttons select pages 0 and
		// 1. Any other id does nothing.
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_test:
			selectTab(0);
			break;
		case R.id.bt_menu:
			selectTab(1);
			break;
		default:
			break;
		}
		
	}

}
