/*
 * Screen for entering a blood-pressure reading. savePressure checks that the user is logged in and
 * both fields are filled, then sends request 75, and setResult handles the reply. On code 0 the
 * entered values are returned to the calling activity with RESULT_OK and the screen closes; on any
 * other code it stays open with a failure message. Both bt_back and system back only finish the
 * screen.
 */
package com.selsatec.medicalbaby.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import org.apache.http.message.BasicNameValuePair;

public class PressHealthyActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {

	public static String className = "com.selsatec.medicalbaby.account.PressHealthyActivity";
	private EditText systolicEdit = null;
	private EditText diastolicEdit = null;
	private Button saveButton = null;
	private Context context = null;

	// 关闭当前窗口
	private void closeScreen() {
		finish();
	}

	private void savePressure() {
		// 判断是否已登录
		if (AppCore.getSession() != null
				&& AppCore.getSession().account.length() != 0) {
			String systolic = systolicEdit.getText().toString().trim();
			String diastolic = diastolicEdit.getText().toString().trim();
			// 判断信息是否完善
			if (systolic.length() == 0 || diastolic.length() == 0) {
				Toast.makeText(AppCore.getContext(),
						R.string.basic_healty_incomplete, Toast.LENGTH_SHORT)
						.show();
			} else {
				// 信息完善，发起请求
				BaseRequest request = BaseRequest
						.create(75);
				// v_user_id is taken from the session's userId field.
				request.addParam(new BasicNameValuePair("v_user_id",
						AppCore.getSession().userId));
				// The diastolic value goes under the key pressure, and setResult returns it under
				// the same key.
				request.addParam(new BasicNameValuePair("systolic",
						systolic));
				request.addParam(new BasicNameValuePair("pressure",
						diastolic));
				request.setListener(this);
				request.validateAndEncrypt();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeScreen();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_back:
			closeScreen();
			break;
		case R.id.btSave:
			savePressure();
			break;
		default:
			break;
		}
	}
	// 保持竖屏模式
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
		setContentView(R.layout.add_press);
		context = this;
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
				AppCore.getString(R.string.add_press), this);

		systolicEdit = (EditText) findViewById(R.id.editpressh);
		diastolicEdit = (EditText) findViewById(R.id.editpressl);
		saveButton = (Button) findViewById(R.id.btSave);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void setData(int messageCode, Object data) {

	}

	@Override
	public void setResult(int messageCode, int resultCode, String message) {
		// Only replies to request 75 are handled; all others are ignored.
		if (messageCode == 75) {// 血压
			if (resultCode == 0) {
				Toast.makeText(AppCore.getContext(),
						R.string.add_healthy_success, Toast.LENGTH_SHORT)
						.show();
				//将血压信息返回给调用方
				final Intent intent = new Intent();
				// The values are read again from the fields, which still hold what was sent
				// because the screen is still open.
				String systolic = systolicEdit.getText().toString().trim();
				String diastolic = diastolicEdit.getText().toString().trim();
				intent.putExtra("systolic", systolic);
				intent.putExtra("pressure", diastolic);
				// This two-argument call is the Activity method, not ResultListener.setResult; the
				// caller gets systolic and pressure as string extras.
				setResult(RESULT_OK, intent);
				finish();
			}else{
				Toast.makeText(AppCore.getContext(),
						R.string.add_healthy_failed, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}
}
