/*
 * Password reset screen: the user enters a phone and an ID number, and changePassword checks that
 * both are non-empty and sends request 50. A spinner shows until setResult is called. setResult
 * only hides the spinner, whatever the code, so the screen shows no outcome message and stays
 * open. Both bt_back and system back finish the screen.
 */
package com.selsatec.medicalbaby.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import org.apache.http.message.BasicNameValuePair;

//找回密码页
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener,
		ResultListener {
	public static String className = "com.selsatec.medicalbaby.ResetPwdActivity";
	private EditText phoneEdit = null;
	private EditText idEdit = null;
	private Button changeButton = null;
	private ProgressBar progressBar = null;
	private Context context = null;
	private UserInfo currentUser = null;

	// 关闭当前窗口
	private void closeScreen() {
		finish();
	}

	// The account is named by its phone, sent as v_user_id as ChangePwdActivity does, and proved
	// by its ID number; request 50 then carries no passwords.
	private void changePassword() {
		// Checks run in order after trimming, so only the first empty field is reported, and a
		// phone made only of spaces counts as empty.
		if (phoneEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(context, R.string.newaccount_phone_notcorrect,
					Toast.LENGTH_SHORT).show();
		} else if (idEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(context, R.string.identity_empty_error,
					Toast.LENGTH_SHORT).show();
		} else {
			// The spinner is shown before sending and hidden either below on a failed send or in
			// setResult.
			progressBar.setVisibility(View.VISIBLE);
			BaseRequest request = BaseRequest.create(50);
			request.addParam(new BasicNameValuePair("v_user_id", phoneEdit
					.getText().toString().trim()));
			request.addParam(new BasicNameValuePair("id_no", idEdit.getText()
					.toString().trim()));
			request.setListener(this);
			// A nonzero return is treated as no network connection.
			if (request.validateAndEncrypt() != 0) {
				Toast.makeText(context, R.string.network_no_connection,
						Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.GONE);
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
		case R.id.change_button:
			changePassword();
			break;
		case R.id.bt_back:
			closeScreen();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.resetpwd);
		context = this;
		currentUser = AppCore.getSession();
		progressBar = (ProgressBar) findViewById(R.id.progressbar_showing);
		progressBar.setVisibility(View.GONE);
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
				AppCore.getString(R.string.reset_pwd_title), this);
		phoneEdit = (EditText) findViewById(R.id.editphone);
		idEdit = (EditText) findViewById(R.id.editId);

		changeButton = (Button) findViewById(R.id.change_button);
		changeButton.setOnClickListener(this);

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
		// Runs for every reply, success or error, and only hides the spinner; resultCode and
		// message are not shown.
		progressBar.setVisibility(View.GONE);
	}
}
