/*
 * Settings menu in the user center that sends each button to another screen through an implicit
 * intent with the default category and an action string. Editing basic info and changing the
 * password require a session with a non-empty account and otherwise open the login screen. Family
 * management and login settings open without that check. The back button and the system back key
 * close the menu.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.BasicInfoActivity;
import com.selsatec.medicalbaby.account.ChangePwdActivity;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

public class UserCenterMoreActivity extends BaseActivity implements View.OnClickListener {
	public static String ACTION_MORE = "com.selsatec.medicalbaby.UserCenterMoreActivity";

	private Button mModifyUserButton = null;
	private Button mFamilyManageButton = null;
	private Button mChangePasswordButton = null;
	private Button mChangeLoginButton = null;
	
	/**
	 * Both branches start an activity and differ only in the action: login when the session is
	 * missing or has an empty account, basic-info editing otherwise.
	 */
	private void openBasicInfo() {
		UserInfo user = AppCore.getSession();
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		if (user == null || user.account.length() == 0) {
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(intent);
		} else {
			intent.setAction(BasicInfoActivity.ACTION_BASIC_INFO_EDIT);
			startActivity(intent);
		}
	}

	/**
	 * Same session rule as openBasicInfo, with the change-password screen as the signed-in target.
	 */
	private void openChangePassword() {
		UserInfo user = AppCore.getSession();
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		if (user == null || user.account.length() == 0) {
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(intent);
		} else {
			intent.setAction(ChangePwdActivity.ACTION_CHANGE_PWD);
			startActivity(intent);
		}
	}

	/**
	 * Opens the login management screen without checking the session.
	 */
	private void openLoginSettings() {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setAction(UserLoginMgrActivity.loginMgrAction);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * The intent built here is used only by the family-management case; the other cases build
	 * their own in their helper methods.
	 */
	@Override
	public void onClick(View v) {
		AppCore.getSession();
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		switch(v.getId()){
		case R.id.bt_back: {
			finish();
			break;
		}
		case R.id.bt_modifyuser: {
			openBasicInfo();
			break;
		}
		case R.id.bt_familymgr: {
			intent.setAction(UserFamilyManageActivity.ACTION_FAMILY_MANAGE);
			startActivity(intent);
			break;
		}
		case R.id.bt_pwd: {
			openChangePassword();
			break;
		}
		case R.id.bt_loginsetting: {
			openLoginSettings();
			break;
		}
		}
	}

	/**
	 * Forces portrait on every configuration change; an exception from either call is ignored.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppCore.initSettings(this);	
		setContentView(R.layout.user_more);

		// All four menu buttons route their clicks to onClick; the title bar is set up last with
		// this activity passed in.
		mModifyUserButton = (Button) findViewById(R.id.bt_modifyuser);
		mModifyUserButton.setOnClickListener(this);
		mFamilyManageButton = (Button) findViewById(R.id.bt_familymgr);
		mFamilyManageButton.setOnClickListener(this);
		mChangePasswordButton = (Button) findViewById(R.id.bt_pwd);
		mChangePasswordButton.setOnClickListener(this);

		mChangeLoginButton = (Button) findViewById(R.id.bt_loginsetting);
		mChangeLoginButton.setOnClickListener(this);


		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
				AppCore.getString(R.string.user_more_settings), this);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
