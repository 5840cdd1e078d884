package com.selsatec.medicalbaby.usercenter;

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
import com.selsatec.medicalbaby.model.FamilyMember;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Form for adding a family member (request 59). On create it also fetches the family list (request
 * 60).
 */
public class UserAddFamilyActivity extends BaseActivity implements View.OnClickListener, ResultListener {
	public static String ACTION_ADD_FAMILY = "com.selsatec.medicalbaby.UserAddFamilyActivity";

	private EditText m_nicknameedit;
	private EditText m_namedit;
	private EditText m_iddit;
	private EditText m_medicaledit;
	private EditText m_phoneedit;

	private RadioButton m_manradioButton;
	private RadioButton m_womanradioButton;
	private Button m_savebtn;
	private ProgressBar m_userprogress;

	public static String EXTRA_FROM_FAMILY = "com.selsatec.medicalbaby.UserAddFamilyActivity.fromFamily";
	private boolean m_modifyMode = false;
	private FamilyMember WillModifyItem = null;

	private Context context = null;

	private UserInfo userInfo = new UserInfo();

	
	private void setGender(boolean male) {
		if (male) {
			m_manradioButton.setChecked(true);
		} else {
			m_womanradioButton.setChecked(true);
		}
	}

	/**
	 * Nickname, real name and id number must be non-empty after trimming, and the id must pass
	 * AppCore.isValidIdNumber. The first failure shows a toast and returns false. Medical number
	 * and phone are not checked.
	 */
	private boolean checkPersonalInfoCorrectness() {
		if (m_nicknameedit.getText().toString().trim().length() == 0) {
			Toast.makeText(AppCore.getContext(), R.string.nick_check_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (m_namedit.getText().toString().trim().length() == 0) {
			Toast.makeText(AppCore.getContext(), R.string.name_check_error, Toast.LENGTH_SHORT).show();
			return false;
		}

		String identifyno = m_iddit.getText().toString().trim();
		if (identifyno.length() == 0) {
			Toast.makeText(AppCore.getContext(), R.string.identity_empty_error, Toast.LENGTH_SHORT).show();
			return false;
		} else if (identifyno.length() > 0
				&& AppCore.isValidIdNumber(identifyno) == false) {
			Toast.makeText(AppCore.getContext(), R.string.identity_check_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	// add or revise a family member
	private void addFamily() {
		// Validation runs before the session check, so an invalid form never redirects to login.
		if (checkPersonalInfoCorrectness() == false)
			return;

		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		UserInfo user = AppCore.getSession();
		// With no session, or a session with an empty name, the user is sent to login and nothing
		// is sent.
		if (user == null || user.account.length() == 0) {
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(intent);
			return;
		}
		BaseRequest r = BaseRequest.create(59);

		r.addParam(new BasicNameValuePair("nick_name", m_nicknameedit
				.getText().toString().trim()));
		r.addParam(new BasicNameValuePair("real_name", m_namedit.getText()
				.toString().trim()));
		// "1" is sent when the male button is checked and "2" otherwise, including when neither is
		// checked.
		r.addParam(new BasicNameValuePair("sex", (m_manradioButton
				.isChecked() ? "1" : "2")));
		// Names are sent trimmed, while id, medical number and phone are sent as typed.
		r.addParam(new BasicNameValuePair("id_no", m_iddit
				.getText().toString()));
		r.addParam(new BasicNameValuePair("medical_no", m_medicaledit
				.getText().toString()));
		r.addParam(new BasicNameValuePair("phone", m_phoneedit
				.getText().toString()));
		r.addParam(new BasicNameValuePair("v_user_id", (AppCore.getSession().userId)));

		// Revise mode adds the family id only when an item to modify is set.
		if (m_modifyMode) {
			r.addParam(new BasicNameValuePair("modify", "revise"));

			if (WillModifyItem != null) {
				r.addParam(new BasicNameValuePair("v_user_family_id",
						WillModifyItem.familyId));
			}
		} else
			r.addParam(new BasicNameValuePair("modify", "add"));
		r.setListener(this);
		// A non-zero return means the request was not sent. The outcome of a sent request arrives
		// later in setResult.
		int ret = r.validateAndEncrypt();
		if (ret != 0) {
			Toast.makeText(context, R.string.network_no_connection,
					Toast.LENGTH_SHORT).show();
			if (m_userprogress != null)
				m_userprogress.setVisibility(View.GONE);
		}
	}

	// family network data
	private ArrayList Families = new ArrayList();

	private void requestFamilyInfo() {
		if(AppCore.getSession() == null || AppCore.getSession().account.length() == 0)
			return;
		
		BaseRequest r = BaseRequest.create(60);
		r.addParam(new BasicNameValuePair("v_user_id", 
				(AppCore.getSession().userId)));
		r.setListener(this);
		r.validateAndEncrypt();
	}

	// family list
	private ArrayList newFamilylist = new ArrayList();

	private void loadFamilyInfo() {
		UserInfo user = AppCore.getSession();
		if (user == null || user.account.length() == 0)
			return;

		// call network query
		requestFamilyInfo();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.manradio: {
			setGender(true);
			break;
		}
		case R.id.womanradioButton: {
			setGender(false);
			break;
		}
		case R.id.btSave: {
			addFamily();
			break;
		}
		case R.id.bt_back: {
			finish();
			break;
		}
		}
	}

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
		setContentView(R.layout.user_addfamily);
		context = this;

		Intent currentIntent = getIntent();
		String action = currentIntent.getAction();

		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
				AppCore.getString(R.string.usercenter_add_family), this);

		m_nicknameedit = (EditText) findViewById(R.id.editAliasName);
		m_namedit = (EditText) findViewById(R.id.editName);
		m_iddit = (EditText) findViewById(R.id.editId);
		m_medicaledit = (EditText) findViewById(R.id.editmedicalid);
		m_phoneedit = (EditText) findViewById(R.id.editphone);

		m_manradioButton = (RadioButton) findViewById(R.id.manradio);
		m_manradioButton.setOnClickListener(this);
		m_womanradioButton = (RadioButton) findViewById(R.id.womanradioButton);
		m_womanradioButton.setOnClickListener(this);
		m_savebtn = (Button) findViewById(R.id.btSave);
		m_savebtn.setOnClickListener(this);
		loadFamilyInfo();
	}


	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void setData(int codeid, Object data) {
		// The RESULT_OK set here is what makes UserFamilyActivity reload its list for request
		// 1006.
		if (codeid == 60) {
			newFamilylist = (ArrayList) data;
			setResult(RESULT_OK, null);
		}
	}

	/**
	 * This is the ResultListener overload, separate from Activity.setResult(int, Intent). Only
	 * request 59 is handled here.
	 */
	@Override
	public void setResult(int codeid, int resultcode, String message) {
		if (codeid == 59) {
			// show tip on failure or success
			if (resultcode == 0) {
				if (m_modifyMode) {
					Toast.makeText(AppCore.getContext(), R.string.modify_family_ok, Toast.LENGTH_SHORT)
							.show();
					// The form values are copied into the item the same way they were sent, with
					// names trimmed and the other fields untrimmed.
					WillModifyItem.male = m_manradioButton.isChecked();
					WillModifyItem.nickName = m_nicknameedit.getText()
							.toString().trim();
					WillModifyItem.realName = m_namedit.getText().toString()
							.trim();
					WillModifyItem.idNo = m_iddit.getText().toString();
					WillModifyItem.medicareNo = m_medicaledit.getText()
							.toString();
					WillModifyItem.phone = m_phoneedit.getText().toString();
				} else {
					Toast.makeText(AppCore.getContext(), R.string.create_family_ok, Toast.LENGTH_SHORT)
							.show();
					// Only a successful add closes the screen. A successful revise stays open, and
					// a failure only shows a toast.
					finish();
				}
			} else {
				if (m_modifyMode) {
					Toast.makeText(AppCore.getContext(), R.string.modify_family_failed, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(AppCore.getContext(), R.string.create_family_failed, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
}
