/*
 * Collects a name, age and date on a form and submits them, with the department code from the
 * launching intent, as request 35 for the signed-in user. A click on the reservation button runs
 * submitForm, which first checks that every field has text and then either sends the request or
 * opens the login screen when no user id is present. The reply comes back through setResult, which
 * closes the screen on success and shows a failure message otherwise.
 */
package com.selsatec.medicalbaby.activity.pregant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import org.apache.http.message.BasicNameValuePair;

public class PregantBuildActivity extends BaseActivity implements View.OnClickListener, ResultListener {

	private ProgressBar progressBar = null;

	private Button reserveButton = null;

	private EditText nameEdit = null;

	private EditText ageEdit = null;

	private EditText dateEdit = null;

	private int resultCode = -1;

	private Handler handler = null;

	private Object lock = null;

	private String hospitalName;

	/**
	 * Stays empty when the launching intent has no extras; otherwise onCreate takes it from the
	 * "hospitalCode" extra.
	 */
	private String departmentCode = "";

	private void initState() {

	}

	/**
	 * True only when all three fields hold at least one character; spaces count, since the text is
	 * not trimmed here.
	 */
	private boolean isFormComplete() {
		return nameEdit.getText().toString().length() > 0 && dateEdit.getText().toString().length() > 0
				&& ageEdit.getText().toString().length() > 0;
	}

	private void submitForm() {

		if (!isFormComplete()) {
			Toast.makeText(AppCore.getContext(), R.string.preganant_uncomplete_info, Toast.LENGTH_SHORT).show();
			return;
		}

		final Intent i = new Intent();

		i.addCategory(Intent.CATEGORY_DEFAULT);

		// A user counts as signed in when a session exists and its user id is non-empty; the
		// session check comes first so userId is only read on a non-null session.
		if (AppCore.getSession() != null && !AppCore.getSession().userId.isEmpty()) {

			BaseRequest request = BaseRequest.create(35);

			request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));

			request.addParam(new BasicNameValuePair("v_department_code", departmentCode));

			request.addParam(new BasicNameValuePair("name", nameEdit.getText().toString().trim()));

			request.addParam(new BasicNameValuePair("age", ageEdit.getText().toString().trim()));

			request.addParam(new BasicNameValuePair("date", dateEdit.getText().toString().trim()));

			// The request reports back to setResult on this activity, so the listener is set
			// before the request is sent.
			request.setListener(this);

			// A non-zero result from validateAndEncrypt means the request was not sent, and the
			// user is told there is no connection.
			if (request.validateAndEncrypt() != 0)
				Toast.makeText(AppCore.getContext(), R.string.network_no_connection, Toast.LENGTH_SHORT).show();
		} else {
			// Without a signed-in user the login screen opens instead, and the form has to be
			// submitted again after logging in.
			i.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(i);
		}

	}

	private void closeScreen() {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeScreen();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.bt_back:
			closeScreen();
			break;

		case R.id.reservation_button:
			submitForm();
			break;

		default:

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AppCore.initSettings(this);

		this.setContentView(R.layout.pregant_hospital_build);

		lock = new Object();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			departmentCode = bundle.getString("hospitalCode");
			hospitalName = bundle.getString("name", "");
		}

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		reserveButton = (Button) findViewById(R.id.reservation_button);

		reserveButton.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.editName);

		ageEdit = (EditText) findViewById(R.id.editAge);

		dateEdit = (EditText) findViewById(R.id.editDate);

		// Runs after the bundle is read so the title shows the hospital name, or an empty string
		// when the extra is missing.
		TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true, hospitalName, this);

		handler = new PregantBuildHandler(this);

		progressBar.setVisibility(View.GONE);

		initState();

	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setData(int code, Object data) {
	}

	@Override
	public void setResult(int code, int error, String response) {
		// Only replies tagged with the same code 35 used in submitForm are handled; any other code
		// is ignored.
		if (code == 35) {
			if (error == 0) {
				Toast.makeText(AppCore.getContext(), R.string.pregant_build_commit_success, Toast.LENGTH_SHORT).show();
				this.finish();
			} else
				Toast.makeText(AppCore.getContext(), R.string.pregant_build_commit_failed, Toast.LENGTH_SHORT).show();
		}
	}

}
