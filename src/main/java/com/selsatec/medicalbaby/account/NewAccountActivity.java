/*
 * Registration screen: it validates the phone and password input, asks the server to send a phone
 * code (request 57) and submits the registration (request 2), and replies arrive in setResult.
 * Requesting a code disables the code button and starts a Timer; CountdownTask and
 * CountdownUpdater then count secondsLeft down on the handler and re-enable the button at zero. On
 * success, the account and password kept in AppCore.sessionInfo are broadcast and the screen
 * closes. sessionInfo is reset when the screen opens and when back closes it.
 */
package com.selsatec.medicalbaby.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

//账号注册页
public class NewAccountActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {
	/**
	 * The success broadcast uses this string followed by NewAccount as its action, so a receiver
	 * must register for that combined action.
	 */
	public static String className = "com.selsatec.medicalbaby.NewAccountActivity";
	private EditText phoneEdit = null;
	private EditText passwordEdit = null;
	private EditText confirmPwdEdit = null;
	private EditText phoneCodeEdit = null;
	private Button spareButton = null;
	private Button registerButton = null;
	/**
	 * codeButton, countdownTimer, handler and secondsLeft are package-private because
	 * CountdownTask and CountdownUpdater read and change them directly.
	 */
	Button codeButton = null;
	private ProgressBar progressBar = null;
	private Context context = null;
	private AlertDialog alertDialog = null;
	private TextView agreementText = null;
	// 定时器
	Timer countdownTimer = null;
	private TimerTask countdownTask = null;
	Handler handler = null;
	/**
	 * Seconds shown on the code button; each code request resets it to 60, and CountdownUpdater
	 * counts it down to 0.
	 */
	int secondsLeft = 60;

	// 关闭当前窗口
	private void closeScreen() {
		AppCore.sessionInfo.reset();
		finish();
	}

	// 注册
	private void submitRegistration() {
		// Account and password go into the session first so that setResult can put them into the
		// login broadcast after code 0.
		AppCore.sessionInfo.account = phoneEdit.getText().toString().trim();
		AppCore.sessionInfo.password = passwordEdit.getText().toString().trim();

		progressBar.setVisibility(View.VISIBLE);
		BaseRequest request = BaseRequest
				.create(2);
		request.addParam(new BasicNameValuePair("phone", phoneEdit.getText()
				.toString().trim()));
		request.addParam(new BasicNameValuePair("login_pass", passwordEdit
				.getText().toString().trim()));
		request.addParam(new BasicNameValuePair("phone_code", phoneCodeEdit
				.getText().toString().trim()));
		// Profile fields come from AppCore.sessionInfo as it stands at submit time; sex is sent as
		// 1 for male and 2 otherwise.
		request.addParam(new BasicNameValuePair("real_name",
				AppCore.sessionInfo.realName.trim()));
		request.addParam(new BasicNameValuePair("sex",
				AppCore.sessionInfo.male ? "1" : "2"));
		request.addParam(new BasicNameValuePair("img", "0"));
		request.addParam(new BasicNameValuePair("id_no",
				AppCore.sessionInfo.idNo));
		request.addParam(new BasicNameValuePair("medical_no",
				AppCore.sessionInfo.medicareNo));
		request.addParam(new BasicNameValuePair("phone_sos",
				AppCore.sessionInfo.sosPhone));
		request.addParam(new BasicNameValuePair("name_sos",
				AppCore.sessionInfo.sosName));
		request.addParam(new BasicNameValuePair("address ",
				AppCore.sessionInfo.address));
		request.setListener(this);
		// A nonzero return is treated as no network: the user is told, and the spinner shown above
		// is hidden again.
		if (request.validateAndEncrypt() != 0) {
			Toast.makeText(context, R.string.network_no_connection,
					Toast.LENGTH_SHORT).show();
			progressBar.setVisibility(View.GONE);
		}
	}

	// 校验格式并注册
	private void validateAndRegister() {
		// Checks run in order and only the first failure is shown. Lengths are measured after
		// trimming, so the phone 123 fails and the password abcde fails.
		if (phoneEdit.getText().toString().trim().length() < 4) {
			Toast.makeText(context, R.string.login_failed_name_short,
					Toast.LENGTH_SHORT).show();
		} else if (passwordEdit.getText().toString().trim().length() < 6) {
			Toast.makeText(context, R.string.login_failed_pwd_short,
					Toast.LENGTH_SHORT).show();
		} else if (passwordEdit.getText().toString()
				.compareTo(confirmPwdEdit.getText().toString()) != 0) {
			Toast.makeText(context, R.string.register_phone_pwd_not_matched,
					Toast.LENGTH_SHORT).show();
		} else {
			submitRegistration();
		}
	}

	// 请求手机验证码
	private void requestPhoneCode() {
		// Only an empty phone is refused here. The untrimmed length is tested, so a phone made
		// only of spaces passes and is sent trimmed to empty.
		if (phoneEdit.getText().toString().length() == 0) {
			Toast.makeText(this, R.string.newaccount_phone_notcorrect,
					Toast.LENGTH_SHORT).show();
		} else {
			// 请求网络
			BaseRequest request = BaseRequest
					.create(57);
			request.addParam(new BasicNameValuePair("phone", phoneEdit
					.getText().toString().trim()));
			request.setListener(this);
			if (request.validateAndEncrypt() != 0) {
				Toast.makeText(context, R.string.network_no_connection,
						Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.GONE);
			} else {
				// 启动倒计时
				codeButton.setEnabled(false);
				secondsLeft = 60;
				countdownTimer = new Timer("phone time");
				countdownTask = new CountdownTask(this);
				// The first tick comes after 100 ms and then every 1000 ms. The button reads 60s,
				// 59s ... 1s, and the 61st tick, about 60.1 s in, restores it.
				countdownTimer.schedule(countdownTask, 100, 1000);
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
		case R.id.register_button:
			validateAndRegister();
			break;
		case R.id.code_button:
			requestPhoneCode();
			break;
		default:
			break;
		}
	}
	
	//保持竖屏模式
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// Orientation is forced back to portrait after every configuration change, and any
			// exception from this is caught and ignored.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}catch (Exception ex) {
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.newaccount);
		AppCore.sessionInfo.reset();
		context = this;
		progressBar = (ProgressBar) findViewById(R.id.progressbar_showing);
		progressBar.setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText(R.string.register_new_user);
		
		phoneEdit = (EditText) findViewById(R.id.editUsername);
		passwordEdit = (EditText) findViewById(R.id.editpassword);
		confirmPwdEdit = (EditText) findViewById(R.id.editcomfirmpwd);
		phoneCodeEdit = (EditText) findViewById(R.id.editinputcode);
		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
		codeButton = (Button) findViewById(R.id.code_button);
		codeButton.setOnClickListener(this);
		// The handler is created here on the thread running onCreate, which is the thread where
		// CountdownUpdater later changes codeButton.
		handler = new Handler();
		agreementText = (TextView) findViewById(R.id.textView1);
		agreementText.setText(Html
				.fromHtml("注册即表示同意<a href='http://203.0.113.10:82/agreement.aspx'>《用户注册协议》</a>和<a href='http://203.0.113.10:82/agreement_license.aspx'>《授权协议》</a>"));
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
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
		progressBar.setVisibility(View.GONE);
		// Registration replies: codes 5, 19 and 17 show specific messages, 0 means success, and
		// any other code shows a generic failure.
		if (messageCode == 2) {// 注册
			switch (resultCode) {
			case 5:
				Toast.makeText(context, R.string.same_account_fail,
						Toast.LENGTH_SHORT).show();
				break;
			case 19:
				Toast.makeText(context, R.string.register_phone_code_not_matched,
						Toast.LENGTH_SHORT).show();
				break;
			case 17:
				Toast.makeText(context, R.string.register_phone_used,
						Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(context, R.string.new_account_success,
						Toast.LENGTH_SHORT).show();
				// The extras account and pwd match what LoginBroadcastReceiver reads, so a
				// receiver registered for this action can log the new user in. setPackage limits
				// delivery to this app's package.
				final Intent loginIntent = new Intent();
				loginIntent.putExtra("account", AppCore.sessionInfo.account);
				loginIntent.putExtra("pwd", AppCore.sessionInfo.password);
				loginIntent.setAction(className + "NewAccount");
				loginIntent.setPackage(getPackageName());
				sendBroadcast(loginIntent);
				finish();
				break;
			default:
				Toast.makeText(context, R.string.new_account_fail,
						Toast.LENGTH_SHORT).show();
				break;
			}
		} else if (messageCode == 57) {// 获取验证码
			if (resultCode == 17){
				Toast.makeText(context, R.string.register_phone_used,
				Toast.LENGTH_SHORT).show();
			}else if (resultCode == 0){
				Toast.makeText(context, R.string.register_phone_code_sent,
						Toast.LENGTH_SHORT).show();
			}
		}
		progressBar.setVisibility(View.GONE);
	}
}
