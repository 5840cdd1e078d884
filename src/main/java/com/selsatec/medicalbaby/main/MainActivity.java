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
import com.selsatec.medicalbaby.fragment.MingyiFragmengt;
import com.selsatec.medicalbaby.fragment.UserFragment;

/**
 * Bottom-tab host. A tab click recolors the four labels and replaces frame_content with a freshly
 * built fragment for that tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 四个选项卡文字标签 名医tab、活动tab、订单tab、与我 用于改变颜色
	 */
	private TextView labelActive, labelFound, labelOrder, labelMe;

	/**
	 * 缓存Fragment
	 */
	private MingyiFragmengt mingyiFragment;
	private ManbingFragment manbingFragment;
	private HealthyFragment healthyFragment;
	private UserFragment userFragment;

	/**
	 * 四个选项卡 根布局
	 */

	private android.widget.FrameLayout activeLayout, foundLayout, orderLayout,
            meLayout;
	/**
	 * 四个选项卡 图标
	 */

	private android.widget.ImageView activeIcon, foundIcon,
            orderIcon, meIcon;

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		activeLayout = (android.widget.FrameLayout) findViewById(R.id.layout_mainActive);
		foundLayout = (android.widget.FrameLayout) findViewById(R.id.layout_found);
		orderLayout = (android.widget.FrameLayout) findViewById(R.id.layout_order);
		meLayout = (android.widget.FrameLayout) findViewById(R.id.layout_me);

		activeIcon = (android.widget.ImageView) findViewById(R.id.iv_mainActive);
		foundIcon = (android.widget.ImageView) findViewById(R.id.image_found);
		orderIcon = (android.widget.ImageView) findViewById(R.id.image_order);
		meIcon = (android.widget.ImageView) findViewById(R.id.image_me);

		activeLayout.setOnClickListener(this);
		foundLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		meLayout.setOnClickListener(this);

		labelActive = (TextView) findViewById(R.id.tv_active);
		labelFound = (TextView) findViewById(R.id.tv_found);
		labelOrder = (TextView) findViewById(R.id.tv_order);
		labelMe = (TextView) findViewById(R.id.tv_myself);
	}

	/**
	 * 显示名医tab
	 */
	private void showMingyiTab() {
		// A new fragment is built on every show, so the cached field only ever holds the latest
		// instance and earlier fragment state is not reused.
		mingyiFragment = new MingyiFragmengt();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.frame_content, mingyiFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// 选择名医选项卡时 其他选项卡不被选中
		activeLayout.setSelected(true);
		activeIcon.setSelected(true);

		foundLayout.setSelected(false);
		foundIcon.setSelected(false);

		orderLayout.setSelected(false);
		orderIcon.setSelected(false);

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
		activeLayout.setSelected(false);
		activeIcon.setSelected(false);

		foundLayout.setSelected(false);
		foundIcon.setSelected(false);

		orderLayout.setSelected(false);
		orderIcon.setSelected(false);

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
		activeLayout.setSelected(false);
		activeIcon.setSelected(false);

		foundLayout.setSelected(true);
		foundIcon.setSelected(true);

		orderLayout.setSelected(false);
		orderIcon.setSelected(false);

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
		activeLayout.setSelected(false);
		activeIcon.setSelected(false);

		foundLayout.setSelected(false);
		foundIcon.setSelected(false);

		orderLayout.setSelected(true);
		orderIcon.setSelected(true);

		meLayout.setSelected(false);
		meIcon.setSelected(false);
	}

	// 双击退出功能
	long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// Double-press to exit within 2000 ms. Presses at t=0 and t=1500 finish the activity.
		// Presses at t=0 and t=2500 each show the hint and restart the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {

			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_mainActive:
			// The chosen tab's label is green (0xFF37C14F) and the rest are grey (0xFFA0A0A0).
			// Colors are only set here, so the startup tab shown from onCreate keeps the label
			// colors from the layout.
			labelActive.setTextColor(0xFF37C14F);
			labelFound.setTextColor(0xFFA0A0A0);
			labelOrder.setTextColor(0xFFA0A0A0);
			labelMe.setTextColor(0xFFA0A0A0);
			showMingyiTab();
			break;
		case R.id.layout_found:
			labelActive.setTextColor(0xFFA0A0A0);
			labelFound.setTextColor(0xFF37C14F);
			labelOrder.setTextColor(0xFFA0A0A0);
			labelMe.setTextColor(0xFFA0A0A0);
			showManbingTab(false);
			break;
		case R.id.layout_order:
			labelActive.setTextColor(0xFFA0A0A0);
			labelFound.setTextColor(0xFFA0A0A0);
			labelOrder.setTextColor(0xFF37C14F);
			labelMe.setTextColor(0xFFA0A0A0);
			showHealthyTab();
			break;
		case R.id.layout_me:
			labelActive.setTextColor(0xFFA0A0A0);
			labelFound.setTextColor(0xFFA0A0A0);
			labelOrder.setTextColor(0xFFA0A0A0);
			labelMe.setTextColor(0xFF37C14F);
			showUserTab();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.main_activity);

		bindViews();
		// bindViews must run first, because showMingyiTab sets selection on the bound views.
		showMingyiTab();

	}
}
