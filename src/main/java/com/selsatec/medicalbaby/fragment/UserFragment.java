package com.selsatec.medicalbaby.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.BasicInfoActivity;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.model.Draft;
import com.selsatec.medicalbaby.paymtcenter.PaymentCenterActivity;
import com.selsatec.medicalbaby.report.ReportQueryActivity;
import com.selsatec.medicalbaby.usercenter.UserCenterMoreActivity;
import com.selsatec.medicalbaby.usercenter.UserMessageActivity;
import com.selsatec.medicalbaby.usercenter.UserQueryReservationActivity;
import com.selsatec.medicalbaby.usercenter.UserTrendCenterActivity;

//用户中心fragment
public class UserFragment extends Fragment implements android.view.View.OnClickListener {

	/**
	 * Action string under which this user-center screen is addressed.
	 */
	public static String ACTION = "com.selsatec.medicalbaby.UserCenterActivity";

	// 布局
	private View rootView;
	private RelativeLayout payCenterLayout;
	private RelativeLayout trendLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout reservationLayout;
	private RelativeLayout reportLayout;
	private RelativeLayout moreLayout = null;

	// 用户信息
	private ImageView headImage = null;
	private TextView usernameText = null;

	// 初始化视图控件
	private void initViews() {
		// Every row looked up here uses this fragment as its click listener, and onClick tells the
		// rows apart by view id. A new row needs a lookup here and a case there. The head image
		// and the name text take no clicks.
		messageLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_my_message);
		messageLayout.setOnClickListener(this);
		reportLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_report_search);
		reportLayout.setOnClickListener(this);
		trendLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_trend);
		trendLayout.setOnClickListener(this);
		moreLayout = (RelativeLayout) rootView
				.findViewById(R.id.user_layout_more);
		moreLayout.setOnClickListener(this);
		headImage = (ImageView) rootView.findViewById(R.id.imgUser);
		usernameText = (TextView) rootView.findViewById(R.id.txtusername);
		reservationLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_my_reservation);
		reservationLayout.setOnClickListener(this);
		payCenterLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_pay_center);
		payCenterLayout.setOnClickListener(this);
	}

	// 更新用户信息
	private void refreshUserInfo() {
		// A null session and a session with an empty name both count as not logged in. The
		// message, more and reservation rows in onClick use the same test.
		Draft userInfo = AppCore.getSession();
		if ((userInfo == null) || (userInfo.name.length() == 0)) {// 没有登录
			usernameText.setText(R.string.user_not_login);
		} else {// 已经登录
			if (!userInfo.complete) {
				headImage.setImageResource(R.drawable.user_head);
			} else {
				headImage.setImageResource(R.drawable.user_head);
			}
			usernameText.setText(userInfo.name);
		}
	}

	@Override
	public void onClick(View v) {
		Draft userInfo = AppCore.getSession();
		Intent intent = new Intent();
		// Every target is reached by implicit action plus the default category, so each activity's
		// intent filter must declare the action string used here.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		switch (v.getId()) {
		case R.id.rl_my_message:
			if ((userInfo == null) || (userInfo.name.length() == 0)) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				startActivity(intent);
			} else {
				intent.setAction(UserMessageActivity.messageAction);
				startActivity(intent);
			}
			break;
		case R.id.rl_my_trend:
			// Only a null session is sent to login here. A session with an empty name still
			// reaches isValid(), and an invalid session goes to basic-info editing before the
			// trend screen can open.
			if (userInfo == null) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				startActivity(intent);
			} else {
				if (AppCore.getSession().isValid()) {
					intent.setAction(UserTrendCenterActivity.className);
					startActivity(intent);
				} else {
					intent.setAction(BasicInfoActivity.ACTION_BASIC_INFO_EDIT);
					startActivity(intent);
				}
			}

			break;
		case R.id.user_layout_more:
			if ((userInfo == null) || (userInfo.name.length() == 0)) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				startActivity(intent);
			} else {
				intent.setAction(UserCenterMoreActivity.ACTION_MORE);
				startActivity(intent);
			}
			break;

		case R.id.rl_my_reservation:
			if ((userInfo == null) || (userInfo.name.length() == 0)) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				startActivity(intent);
			} else {
				intent.setAction(UserQueryReservationActivity.className);
				startActivity(intent);
			}
			break;

		// Same routing as the trend row: null goes to login, an invalid session goes to basic-info
		// editing.
		case R.id.rl_report_search:
			if (userInfo == null) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				startActivity(intent);
			} else {
				if (AppCore.getSession().isValid()) {
					intent.setAction(ReportQueryActivity.ACTION);
					startActivity(intent);
				} else {
					intent.setAction(BasicInfoActivity.ACTION_BASIC_INFO_EDIT);
					startActivity(intent);
				}
			}

			break;

		case R.id.rl_pay_center:
			if (userInfo == null) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				startActivity(intent);
			} else {
				if (AppCore.getSession().isValid()) {
					intent.setAction(PaymentCenterActivity.CLASS_NAME);
					startActivity(intent);
				}
			}
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager. initViews must run
		// before onResume, because refreshUserInfo uses the views it finds.
		rootView = inflater.inflate(R.layout.user_fragment, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		// Refreshing on every resume picks up a login or logout done in an activity started from
		// this screen.
		refreshUserInfo();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

}
