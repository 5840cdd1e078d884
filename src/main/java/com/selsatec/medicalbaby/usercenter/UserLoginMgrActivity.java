/*
 * Settings screen with an auto-login checkbox and a row for signing out of the current account.
 * onCreate attaches a LoginMgrCheckedListener to the checkbox, and then refreshState sets the box
 * from Session.isAutoLogin and hides the exit row when there is no session. Tapping the row opens
 * a confirmation dialog whose OK button is handled by LogoutDialogClickListener.
 */
package com.selsatec.medicalbaby.usercenter;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.Session;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

public class UserLoginMgrActivity extends BaseActivity implements View.OnClickListener
{
	public static String loginMgrAction = "com.selsatec.medicalbaby.UserLoginMgrActivity";
	private RelativeLayout exitRow;
	private CheckBox autoLoginBox = null;
	

	/**
	 * This field is package-private, so other classes in this package can reach the last dialog
	 * shown.
	 */
	AlertDialog exitDialog = null;
	
	private void refreshState()
	{
		// This runs after the checked listener is attached in onCreate. If the stored value
		// differs from the box's initial state, setChecked fires LoginMgrCheckedListener.
		autoLoginBox.setChecked(Session.isAutoLogin());
		
		// This only hides the row; when a session exists, the row keeps its layout visibility.
		if (AppCore.getSession() == null)
		{
			exitRow.setVisibility(View.GONE);
		}
	}
	
	private void showExitDialog()
	{
		// The dialog is built with AppCore's context, not with this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(AppCore.getContext());
		builder.setTitle(R.string.usercenter_setting);
		builder.setMessage(R.string.user_exit_currentaccount_confirm);
		builder.setPositiveButton(AppCore.getString(R.string.ok_name), new LogoutDialogClickListener(this));
		// A null listener on Cancel makes that button just dismiss the dialog.
		builder.setNegativeButton(AppCore.getString(R.string.cancel_name), null);
		
		exitDialog = builder.create();
		exitDialog.show();
	}
	
	private void exitPage()
	{
		this.finish();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		this.exitPage();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_ExitCurrent:
			showExitDialog();
			break;
		case R.id.bt_back:
			exitPage();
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
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		catch (Exception e)
		{}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AppCore.initSettings(this);		
		setContentView(R.layout.usersetting);
		
		TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true, AppCore.getString(R.string.usercenter_setting), this);
		
		autoLoginBox = (CheckBox) findViewById(R.id.cbAutoLogin);
		autoLoginBox.setOnCheckedChangeListener(new LoginMgrCheckedListener(this));
						
		exitRow = (RelativeLayout)findViewById(R.id.rl_ExitCurrent);
		exitRow.setOnClickListener(this);
		
		refreshState();
	}

	@Override
	protected void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}
}
