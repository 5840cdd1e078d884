package com.selsatec.medicalbaby.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;

/**
 * A three-tab page where the buttons and the ViewPager are kept in step in both directions.
 */
public class HealthyFragment extends Fragment implements
		ViewPager.OnPageChangeListener, OnClickListener {
	private View rootView;
	private TabPagerAdapter pagerAdapter = null;
	private ViewPager viewPager;
	private Button selfButton = null;
	private Button guideButton = null;
	private Button newsButton = null;
	private Button deviceButton = null;
	public static final int MESSAGE_DOWNLOAD_SUCCESS = 1;
	public static final int MESSAGE_BEGIN_REVERSE = 2;
	public static final int MESSAGE_REVERSION_SUCCESS = 3;
	public static final int MESSAGE_REVERSION_FAIL = 4;
	/**
	 * 设置导航按钮的样式
	 * 
	 * @param currentTab
	 *            被选中的导航
	 */
	private void selectTab(int currentTab) {
		// Index 0 is the self tab and 1 is the news tab. Any other value selects the device tab.
		if (currentTab == 0) {
			selfButton.setSelected(true);
			newsButton.setSelected(false);
			deviceButton.setSelected(false);
			selfButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			newsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			deviceButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else if (currentTab == 1) {
			selfButton.setSelected(false);
			newsButton.setSelected(true);
			deviceButton.setSelected(false);
			selfButton.setBackgroundResource(R.drawable.switchbutton_normal);
			newsButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			deviceButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else {
			selfButton.setSelected(false);
			newsButton.setSelected(false);
			deviceButton.setSelected(true);
			selfButton.setBackgroundResource(R.drawable.switchbutton_normal);
			newsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			deviceButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		}
		// This can fire onPageSelected, which calls selectTab again. ViewPager does not report an
		// unchanged page, so the round trip ends after one pass.
		viewPager.setCurrentItem(currentTab);
	}
	private void initViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), viewPager);
		selfButton = (Button) rootView.findViewById(R.id.bt_user_healthy_self);
		selfButton.setOnClickListener(this);
		newsButton = (Button) rootView.findViewById(R.id.bt_user_healthy_news);
		newsButton.setOnClickListener(this);
		deviceButton = (Button) rootView
				.findViewById(R.id.bt_user_healthy_device);
		deviceButton.setOnClickListener(this);
		// Pages are added in tab order. Their positions 0, 1 and 2 must match the indexes used by
		// selectTab and onClick.
		pagerAdapter.addFragment(
				FragmentFactory.createFragment(220),
				AppCore.getString2(R.string.user_healthy_self));
		pagerAdapter.addFragment(
				FragmentFactory.createFragment(221),
				AppCore.getString2(R.string.user_healthy_news));
		pagerAdapter.addFragment(
				FragmentFactory.createFragment(222),
				AppCore.getString2(R.string.user_healthy_device));
		// The adapter is set before selectTab(0), so setCurrentItem has pages to move to.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		selectTab(0);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_user_healthy_self:
			selectTab(0);
			break;
		case R.id.bt_user_healthy_news:
			selectTab(1);
			break;
		case R.id.bt_user_healthy_device:
			selectTab(2);
			break;
		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.healthy_activity, container,
				false);
		initViews();
		return rootView;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}
}
