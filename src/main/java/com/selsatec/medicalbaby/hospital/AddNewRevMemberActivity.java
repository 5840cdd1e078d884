/*
 * Collects a new member's name, ID number, phone, medical insurance number and gender, checks
 * them, and sends them as request 62 when a logged-in session exists, opening the login screen
 * otherwise. onCreate binds the views, wires the radios and save button to onClick, and preselects
 * a gender from memberInfo. saveMember runs validateInput and builds the request with this
 * activity as its listener. The outcome arrives in setResult, which on success hands the trimmed
 * name and the returned userId back to the caller with RESULT_OK and closes the screen.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import org.apache.http.message.BasicNameValuePair;

// 添加用户资料
public class AddNewRevMemberActivity extends BaseActivity implements 
View.OnClickListener,
ResultListener {
	// 该Activity的名字
	public static String actionName = "com.selsatec.medicalbaby.AddNewRevMemberActivity";
	// 姓名编辑框
	private EditText nameEdit = null;
	// 身份证编辑框
	private EditText idEdit = null;
	// 手机号码编辑框
	private EditText phoneEdit = null;
	// 医疗保险号码
	private EditText medicalIdEdit = null;
	// 男性radioButton
	private RadioButton maleRadio = null;
	// 女性radioButton
	private RadioButton femaleRadio = null;
	// 添加用户按钮
	private Button saveButton = null;
	// 进度条
	private ProgressBar progressBar = null;
	/**
	 * Set to this activity in onCreate; every toast here uses it.
	 */
	private Context context = null;
	// 用户信息详细内容
	private UserInfo memberInfo = new UserInfo();
	

	
	// 设置性别
	private void setGender(boolean male) {
		if(male) {
			maleRadio.setChecked(true);
		} else {
			femaleRadio.setChecked(true);
		}
	}
	
	/**
	 * Preselects a gender from memberInfo.male. True checks the male radio and anything else
	 * checks the female one, so one of the two is always checked before a save.
	 */
	private void initGender() {
		// 如果是男性
		if(memberInfo.male) {
			maleRadio.setChecked(true);
		} else {
			femaleRadio.setChecked(true);
		}
	}

	// 返回
	private void goBack() {

		closeActivity();

	}
	
	// 有效性验证
	private boolean validateInput() {

		
		// 验证用户名
		if(nameEdit.length() == 0) {
			// length() counts the raw text, so a name made only of spaces passes. The ID below is
			// trimmed before its checks, and the phone is only checked for being non-empty.
			Toast.makeText(context, R.string.name_check_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		// 验证身份证
		String idString = idEdit.getText().toString().trim();
		// Checks run in a fixed order (name, ID empty, ID format, phone) and stop at the first
		// failure, so one save attempt shows one toast. Example: an empty name and an empty phone
		// show only name_check_error.
		if(idString.length() == 0) {
			Toast.makeText(context, R.string.identity_empty_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		
		if(idString.length() > 0) {
			// The trimmed ID must pass AppCore.isValidIdNumber. The medical insurance number is
			// never checked, so it may be empty.
			if(!AppCore.isValidIdNumber(idString)) {
				Toast.makeText(context, R.string.identity_check_error, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		// 验证手机号码
		if(phoneEdit.length() == 0) {
			Toast.makeText(context, R.string.phone_check_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// 验证完毕
		return true;
	}
	
	// 保存用户信息
	private void saveMember() {
		// When a check fails, the toast from validateInput is the only feedback and nothing is
		// sent.
		if(!validateInput()) {
			return;
		}
		
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// 如果用户未登录
		if(AppCore.getSession() == null || 
		   AppCore.getSession().account.length() == 0) {
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(intent);
		} else {
			// 如果用户已经登录，则进行用户资料添加操作
			BaseRequest request = BaseRequest.create(62);
			request.addParam(new BasicNameValuePair("name", nameEdit.getText().toString()));
			// Sex is "1" when the male radio is checked and "2" otherwise; because initGender
			// always checks one radio, "2" means the female radio.
			request.addParam(new BasicNameValuePair("sex", this.maleRadio.isChecked() ? "1" : "2"));
			request.addParam(new BasicNameValuePair("img", "0"));
			// Field text is sent as typed and untrimmed, even though validateInput trimmed the ID
			// for its own checks.
			request.addParam(new BasicNameValuePair("id_no", this.idEdit.getText().toString()));
			request.addParam(new BasicNameValuePair("medicare_no", this.medicalIdEdit.getText().toString()));
			request.addParam(new BasicNameValuePair("phone", phoneEdit.getText().toString()));
			// v_user_id comes from the session's userId field.
			request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
			// The listener is set before validateAndEncrypt so the reply reaches setData and
			// setResult on this activity.
			request.setListener(this);
			// A nonzero return is treated as no network. Only a toast shows, the form stays open
			// for another try, and progressBar is hidden only if it was set.
			if(request.validateAndEncrypt() != 0) {
				// 进行提示，没有网络
				Toast.makeText(context, R.string.network_no_connection, Toast.LENGTH_SHORT).show();
				if(progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}

	}
	// 关闭当前Activity
	private void closeActivity() {
		// 将当前的Activity关闭
		finish();
	}
	// 返回键处理
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBack();
	}

	// 点击事件处理
	@Override
	public void onClick(View v) {
		// onCreate gives this listener only to the two radios and the save button. The bt_back and
		// btCancel cases depend on wiring outside onCreate; TitleBarHelper.setupTitleBar also
		// receives this activity.
		switch(v.getId()) {
		// 如果是男性，设定男性选中
		case R.id.manradio:
			setGender(true);
			break;
		// 如果是女性，设定女性选中
		case R.id.womanradioButton:
			setGender(false);
			break;
		// 添加成员
		case R.id.btSave:
			saveMember();
			break;
		// 返回
		case R.id.bt_back:
			goBack();
			break;
		// 直接关闭activity
		case R.id.btCancel:
			closeActivity();
			break;
		default:
			break;
		}
	}

	// 屏幕旋转处理
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try
		{
			super.onConfigurationChanged(newConfig);
			// Any configuration change is answered by forcing portrait, and exceptions from either
			// call are swallowed.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		catch(Exception ex){};
	}

	// activity的onCreate方法调用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_newrev);
		context = this;

		// 初始化titleBar
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
				AppCore.getString(R.string.add_reservation), this);
		// 初始化姓名编辑框
		nameEdit = (EditText)findViewById(R.id.editName);
		// 初始化身份证编辑框
		idEdit = (EditText)findViewById(R.id.editId);
		// 初始化医疗保险号
		medicalIdEdit = (EditText)findViewById(R.id.editmedicalid);
		// 初始化手机编辑框
		phoneEdit = (EditText)findViewById(R.id.editphone);
		// 初始化男性选择radioButton
		maleRadio = (RadioButton)findViewById(R.id.manradio);
		maleRadio.setOnClickListener(this);
		// 初始化女性选择radioButton
		femaleRadio = (RadioButton)findViewById(R.id.womanradioButton);
		femaleRadio.setOnClickListener(this);
		// 初始化添加用户按钮
		saveButton = (Button)findViewById(R.id.btSave);
		saveButton.setOnClickListener(this);
		// Runs after both radios are bound, because initGender checks one of them directly.
		this.initGender();

	}

	// activity的onDestory方法调用
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	// 返回数据时回调
	@Override
	public void setData(int id, Object data) {
	}
	// 请求返回时调用
	@Override
	public void setResult(int id, int result, String userId) {
		// On result 0 the trimmed name and userId (as "vuser") go back to the caller with RESULT_OK,
		// and the screen closes. Results 21 and 4 only show a failure toast. Any other result is
		// ignored.
		switch(result) {
		// 如果添加成功
		case 0:
		{
			Toast.makeText(context, R.string.add_resvmember_success, Toast.LENGTH_SHORT).show();
			// The call this.setResult(RESULT_OK, intent) below is Activity's two-argument
			// overload, not this listener method.
			Intent intent = new Intent();
			// 成员姓名
			intent.putExtra("name", nameEdit.getText().toString().trim());
			// v_user代号
			intent.putExtra("vuser", userId);
			// 返回new RR Member的数据
			this.setResult(RESULT_OK, intent);
			// finish() comes after setResult so the caller receives the result code and extras.
			finish();
		} break;
		// Result 21 falls through to 4, so both show the same failure toast and leave the form
		// open.
		case 21:
		// 如果添加失败
		case 4:
		{
			Toast.makeText(context, R.string.add_resvmember_failed, Toast.LENGTH_SHORT).show();
		} break;
		}
	}
}
