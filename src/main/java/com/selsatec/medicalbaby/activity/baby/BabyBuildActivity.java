/*
 * Collects a baby's name, age, weight and height and sends them to the server under the hospital
 * code passed in the launching intent. The same text watcher is attached to all four fields.
 * refresh then enables the submit button only once every field has text. A click on that button
 * sends the request and then closes the screen, because the switch falls through into the back
 * case. The handler, lock, item list and counters are set up but take no part in that flow.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BabyBuildActivity extends BaseActivity implements View.OnClickListener {
	private ProgressBar progressBar = null;
	private Button reservationButton = null;
	private EditText nameEdit = null;
	private EditText ageEdit = null;
	private EditText weightEdit = null;
	private EditText heightEdit = null;
	private int selectedIndex = -1;
	private ArrayList items = null;
	private int counter = -1;

	private Handler handler = null;
	private Object lock = null;
	private String title;

	/**
	 * Starts as an empty string. onCreate replaces it with the "hospitalCode" extra whenever the
	 * intent carries extras, and submit sends it as v_department_code.
	 */
	private String hospitalCode = "";

	/**
	 * 刷新界面
	 */
	final void refresh() {
		updateReservationButton();
	}

	/**
	 * 更新预约扭
	 */
	private void updateReservationButton() {
		// The check uses the untrimmed text, while submit trims each value. A field holding only
		// spaces therefore enables the button but is sent as an empty string.
		if (this.nameEdit.getText().toString().length() > 0
				&& this.weightEdit.getText().toString().length() > 0
				&& this.heightEdit.getText().toString().length() > 0
				&& this.ageEdit.getText().toString().length() > 0) {
			this.reservationButton.setEnabled(true);
		} else {
			this.reservationButton.setEnabled(false);
		}
	}

	/**
	 * Sends the baby's details with request 35, as PregantBuildActivity sends its form. No listener
	 * is set, because the screen closes right after. Without a session nothing is sent.
	 */
	private void submit() {
		if (AppCore.getSession() == null || AppCore.getSession().userId.isEmpty()) {
			return;
		}
		BaseRequest request = BaseRequest.create(35);
		request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
		request.addParam(new BasicNameValuePair("v_department_code", this.hospitalCode));
		request.addParam(new BasicNameValuePair("name", this.nameEdit.getText().toString().trim()));
		request.addParam(new BasicNameValuePair("age", this.ageEdit.getText().toString().trim()));
		request.addParam(new BasicNameValuePair("weight", this.weightEdit.getText().toString().trim()));
		request.addParam(new BasicNameValuePair("height", this.heightEdit.getText().toString().trim()));
		// A non-zero result from validateAndEncrypt shows the no-connection toast. Zero shows
		// nothing, since no listener waits for a reply.
		if (request.validateAndEncrypt() != 0) {
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 退出
	 */
	private void exit() {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// There is no break here. After submit returns, whether or not it sent anything, control
		// falls into the back case and the screen closes.
		case R.id.reservation_button: // 提交预约信息
			this.submit();
		case R.id.bt_back:
			this.exit();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		this.setContentView(R.layout.baby_hospital_build);
		this.lock = new Object();

		this.items = new ArrayList();
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			this.hospitalCode = data.getString("hospitalCode"); //$NON-NLS-1$
			// The "name" extra becomes the title-bar text, and it defaults to an empty string when
			// the key is missing.
			this.title = data.getString("name", ""); //$NON-NLS-1$
		}
		this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.reservationButton = (Button) findViewById(R.id.reservation_button);
		this.reservationButton.setOnClickListener(this);
		// The button starts disabled. The refresh call at the end of onCreate then sets its real
		// state from the four fields.
		this.reservationButton.setEnabled(false);
		this.nameEdit = (EditText) findViewById(R.id.editName);
		this.ageEdit = (EditText) findViewById(R.id.editAge);
		this.weightEdit = (EditText) findViewById(R.id.editHeavy);
		this.heightEdit = (EditText) findViewById(R.id.editHight);
		// One watcher instance serves all four fields, so an edit in any of them leads to the same
		// check.
		BabyFormWatcher watcher = new BabyFormWatcher(this);
		this.nameEdit.addTextChangedListener(watcher);
		this.ageEdit.addTextChangedListener(watcher);
		this.weightEdit.addTextChangedListener(watcher);
		this.heightEdit.addTextChangedListener(watcher);
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
				this.title, this);

		this.handler = new BabyBuildHandler(this);
		this.progressBar.setVisibility(View.GONE);
		this.refresh();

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
}
