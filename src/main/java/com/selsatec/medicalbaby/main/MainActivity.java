/*
 * Hosts a bottom bar of four tabs and swaps a fragment into frame_content for whichever one is
 * tapped. onCreate binds the views and opens the first tab. After that, onClick recolors the four
 * labels and calls the matching show method. That method builds a new fragment, replaces the
 * current one, and marks only its own tab layout and icon as selected. Back presses are handled
 * here as a two-press exit check.
 */
package com.selsatec.medicalbaby.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.HealthyFragment;
import com.selsatec.medicalbaby.fragment.ManbingFragment;
import com.selsatec.medicalbaby.fragment.MingyiFragment;
import com.selsatec.medicalbaby.fragment.UserFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 四个选项卡文字标签 首页tab、慢病tab、健康tab、我的tab 用于改变颜色
	 */
	private TextView labelHome, labelManbing, labelHealthy, labelMe;

	/**
	 * 缓存Fragment
	 */
	private MingyiFragment mingyiFragment;
	private ManbingFragment manbingFragment;
	private HealthyFragment healthyFragment;
	private UserFragment userFragment;

	/**
	 * 四个选项卡 根布局
	 */

	private android.widget.FrameLayout homeLayout, manbingLayout, healthyLayout,
            meLayout;
	/**
	 * 四个选项卡 图标
	 */

	private android.widget.ImageView homeIcon, manbingIcon,
            healthyIcon, meIcon;

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		homeLayout = (android.widget.FrameLayout) findViewById(R.id.layout_mainActive);
		manbingLayout = (android.widget.FrameLayout) findViewById(R.id.layout_found);
		healthyLayout = (android.widget.FrameLayout) findViewById(R.id.layout_order);
		meLayout = (android.widget.FrameLayout) findViewById(R.id.layout_me);

		homeIcon = (android.widget.ImageView) findViewById(R.id.iv_mainActive);
		manbingIcon = (android.widget.ImageView) findViewById(R.id.image_found);
		healthyIcon = (android.widget.ImageView) findViewById(R.id.image_order);
		meIcon = (android.widget.ImageView) findViewById(R.id.image_me);

		// All four layouts share this activity as listener; onClick tells them apart by view id.
		homeLayout.setOnClickListener(this);
		manbingLayout.setOnClickListener(this);
		healthyLayout.setOnClickListener(this);
		meLayout.setOnClickListener(this);

		labelHome = (TextView) findViewById(R.id.tv_active);
		labelManbing = (TextView) findViewById(R.id.tv_found);
		labelHealthy = (TextView) findViewById(R.id.tv_order);
		labelMe = (TextView) findViewById(R.id.tv_myself);
	}

	/**
	 * 显示名医tab
	 */
	private void showMingyiTab() {
		mingyiFragment = new MingyiFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment holds frame_content, so only the chosen tab's fragment
		// is attached there.
		transaction.replace(R.id.frame_content, mingyiFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// 选择名医选项卡时 其他选项卡不被选中
		homeLayout.setSelected(true);
		homeIcon.setSelected(true);

		manbingLayout.setSelected(false);
		manbingIcon.setSelected(false);

		healthyLayout.setSelected(false);
		healthyIcon.setSelected(false);

		meLayout.setSelected(false);
		meIcon.setSelected(false);

	}

	/**
	 * 显示用户tab
	 */
	private void showUserTab() {
		userFragment = new UserFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.frame_content, userFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// 选择用户选项卡时 其他选项卡不被选中
		homeLayout.setSelected(false);
		homeIcon.setSelected(false);

		manbingLayout.setSelected(false);
		manbingIcon.setSelected(false);

		healthyLayout.setSelected(false);
		healthyIcon.setSelected(false);

		meLayout.setSelected(true);
		meIcon.setSelected(true);
	}

	/**
	 * 显示慢病tab
	 */
	public void showManbingTab(boolean isSwipeRight) {
		manbingFragment = new ManbingFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.frame_content, manbingFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		homeLayout.setSelected(false);
		homeIcon.setSelected(false);

		manbingLayout.setSelected(true);
		manbingIcon.setSelected(true);

		healthyLayout.setSelected(false);
		healthyIcon.setSelected(false);

		meLayout.setSelected(false);
		meIcon.setSelected(false);
	}

	/**
	 * 显示健康tab
	 */
	public void showHealthyTab() {
		healthyFragment = new HealthyFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.frame_content, healthyFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		homeLayout.setSelected(false);
		homeIcon.setSelected(false);

		manbingLayout.setSelected(false);
		manbingIcon.setSelected(false);

		healthyLayout.setSelected(true);
		healthyIcon.setSelected(true);

		meLayout.setSelected(false);
		meIcon.setSelected(false);
	}

	// 双击退出功能
	long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last recorded one only shows the hint and records
		// its time; a press within 2000 ms finishes the activity. Example: presses at 10000 and
		// 11500 ms exit, since 1500 is not over 2000; at 10000 and 12500 the second only shows the
		// hint again. The initial 0 makes the first press always show the hint.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {

			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();

		}
	}

	@Override
	public void onClick(View v) {
		// Each case gives the tapped tab's label one color and the other three a shared second
		// color, then shows that tab.
		switch (v.getId()) {
		case R.id.layout_mainActive:
			labelHome.setTextColor(0xFF37C14F);
			labelManbing.setTextColor(0xFFA0A0A0);
			labelHealthy.setTextColor(0xFFA0A0A0);
			labelMe.setTextColor(0xFFA0A0A0);
			showMingyiTab();
			break;
		case R.id.layout_found:
			labelHome.setTextColor(0xFFA0A0A0);
			labelManbing.setTextColor(0xFF37C14F);
			labelHealthy.setTextColor(0xFFA0A0A0);
			labelMe.setTextColor(0xFFA0A0A0);
			showManbingTab(false);
			break;
		case R.id.layout_order:
			labelHome.setTextColor(0xFFA0A0A0);
			labelManbing.setTextColor(0xFFA0A0A0);
			labelHealthy.setTextColor(0xFF37C14F);
			labelMe.setTextColor(0xFFA0A0A0);
			showHealthyTab();
			break;
		case R.id.layout_me:
			labelHome.setTextColor(0xFFA0A0A0);
			labelManbing.setTextColor(0xFFA0A0A0);
			labelHealthy.setTextColor(0xFFA0A0A0);
			labelMe.setTextColor(0xFF37C14F);
			showUserTab();
			break;

		// Only the four tab layouts register this listener, so other ids are just ignored.
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.main_activity);

		// bindViews must run before showMingyiTab, whose selection calls use the layout and icon
		// fields.
		bindViews();
		// The first tab is shown without touching the label colors, so they start as the layout
		// defines them.
		showMingyiTab();

	}
}
