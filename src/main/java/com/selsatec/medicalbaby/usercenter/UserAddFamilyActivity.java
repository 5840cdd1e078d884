/*
 * Form for adding a family member to the signed-in account. Save validates the nickname, real name
 * and identity number, then sends request 59 with the form fields and the session's user id. Its
 * reply arrives in setResult(int, int, String), which toasts success or failure and closes the
 * screen after a successful add. onCreate also sends request 60 for the account's family list; its
 * reply in setData stores the list and sets the activity result to RESULT_OK. Without a session
 * whose account is non-empty, saving opens the login screen and the list request is skipped.
 */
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

public class UserAddFamilyActivity extends BaseActivity implements View.OnClickListener, ResultListener {
	public static String ACTION_ADD_FAMILY = "com.selsatec.medicalbaby.UserAddFamilyActivity";

	private EditText m_nicknameEdit;
	private EditText m_nameEdit;
	private EditText m_idEdit;
	private EditText m_medicalEdit;
	private EditText m_phoneEdit;

	private RadioButton m_manradioButton;
	private RadioButton m_womanradioButton;
	private Button m_savebtn;
	private ProgressBar m_userprogress;

	public static String EXTRA_FROM_FAMILY = "com.selsatec.medicalbaby.UserAddFamilyActivity.fromFamily";
	/**
	 * When true, save sends "revise" with modifyItem's family id, and a successful reply copies
	 * the form into modifyItem; it starts false.
	 */
	private boolean m_modifyMode = false;
	private FamilyMember modifyItem = null;

	private Context context = null;

	private UserInfo userInfo = new UserInfo();

	
	/**
	 * Called from each radio button's click to check the button for the chosen gender.
	 */
	private void setGender(boolean male) {
		if (male) {
			m_manradioButton.setChecked(true);
		} else {
			m_womanradioButton.setChecked(true);
		}
	}

	/**
	 * Checks in order and stops at the first failure, so only one toast appears. The nickname and
	 * real name must be non-blank after trimming, and the trimmed identity number must be
	 * non-empty and accepted by AppCore.isValidIdNumber. The medical number and phone are not
	 * checked. Example: a blank nickname together with a bad ID shows only the nickname error.
	 */
	private boolean checkPersonalInfoCorrectness() {
		if (m_nicknameEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(AppCore.getContext(), R.string.nick_check_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (m_nameEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(AppCore.getContext(), R.string.name_check_error, Toast.LENGTH_SHORT).show();
			return false;
		}

		String idNumber = m_idEdit.getText().toString().trim();
		if (idNumber.length() == 0) {
			Toast.makeText(AppCore.getContext(), R.string.identity_empty_error, Toast.LENGTH_SHORT).show();
			return false;
		} else if (idNumber.length() > 0
				&& AppCore.isValidIdNumber(idNumber) == false) {
			Toast.makeText(AppCore.getContext(), R.string.identity_check_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	// add or revise a family member
	private void addFamily() {
		if (checkPersonalInfoCorrectness() == false)
			return;

		// The intent is only used to open the login screen when there is no usable session.
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		UserInfo user = AppCore.getSession();
		if (user == null || user.account.length() == 0) {
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(intent);
			return;
		}
		// Request code 59 is matched again in setResult to route the reply.
		BaseRequest request = BaseRequest.create(59);

		request.addParam(new BasicNameValuePair("nick_name", m_nicknameEdit
				.getText().toString().trim()));
		request.addParam(new BasicNameValuePair("real_name", m_nameEdit.getText()
				.toString().trim()));
		// Sex is sent as "1" when the male button is checked and as "2" otherwise, including when
		// neither is checked.
		request.addParam(new BasicNameValuePair("sex", (m_manradioButton
				.isChecked() ? "1" : "2")));
		// The ID, medical number and phone are sent as typed, without the trimming applied to the
		// names.
		request.addParam(new BasicNameValuePair("id_no", m_idEdit
				.getText().toString()));
		request.addParam(new BasicNameValuePair("medical_no", m_medicalEdit
				.getText().toString()));
		request.addParam(new BasicNameValuePair("phone", m_phoneEdit
				.getText().toString()));
		request.addParam(new BasicNameValuePair("v_user_id", (AppCore.getSession().userId)));

		// Modify mode sends "revise" and adds the family id only when modifyItem is set; otherwise
		// "add" is sent.
		if (m_modifyMode) {
			request.addParam(new BasicNameValuePair("modify", "revise"));

			if (modifyItem != null) {
				request.addParam(new BasicNameValuePair("v_user_family_id",
						modifyItem.familyId));
			}
		} else
			request.addParam(new BasicNameValuePair("modify", "add"));
		request.setListener(this);
		// A non-zero return is handled as a send failure: the no-connection toast is shown and the
		// progress bar, if present, is hidden. On zero, the reply comes later through this
		// listener.
		int ret = request.validateAndEncrypt();
		if (ret != 0) {
			Toast.makeText(context, R.string.network_no_connection,
					Toast.LENGTH_SHORT).show();
			if (m_userprogress != null)
				m_userprogress.setVisibility(View.GONE);
		}
	}

	// family network data
	private ArrayList families = new ArrayList();

	/**
	 * Sends request 60 for the session user's family; the reply reaches setData.
	 */
	private void requestFamilyInfo() {
		if(AppCore.getSession() == null || AppCore.getSession().account.length() == 0)
			return;
		
		BaseRequest request = BaseRequest.create(60);
		request.addParam(new BasicNameValuePair("v_user_id", 
				(AppCore.getSession().userId)));
		request.setListener(this);
		request.validateAndEncrypt();
	}

	// family list
	private ArrayList familyList = new ArrayList();

	/**
	 * Repeats the session check that requestFamilyInfo also makes before sending.
	 */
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
	public void onClick(View v) {
		switch (v.getId()) {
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

		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
				AppCore.getString(R.string.usercenter_add_family), this);

		m_nicknameEdit = (EditText) findViewById(R.id.editAliasName);
		m_nameEdit = (EditText) findViewById(R.id.editName);
		m_idEdit = (EditText) findViewById(R.id.editId);
		m_medicalEdit = (EditText) findViewById(R.id.editmedicalid);
		m_phoneEdit = (EditText) findViewById(R.id.editphone);

		m_manradioButton = (RadioButton) findViewById(R.id.manradio);
		m_manradioButton.setOnClickListener(this);
		m_womanradioButton = (RadioButton) findViewById(R.id.womanradioButton);
		m_womanradioButton.setOnClickListener(this);
		m_savebtn = (Button) findViewById(R.id.btSave);
		m_savebtn.setOnClickListener(this);
		// Request 60 is sent each time the screen is created; its reply is what sets RESULT_OK for
		// the caller.
		loadFamilyInfo();
	}


	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Only request 60 is handled: the data is cast to ArrayList and replaces familyList. Example:
	 * opened from the family list with code 1006, this screen receives the list and sets
	 * RESULT_OK, so when it finishes, the list screen clears and reloads its members.
	 */
	@Override
	public void setData(int requestCode, Object data) {
		if (requestCode == 60) {
			familyList = (ArrayList) data;
			setResult(RESULT_OK, null);
		}
	}

	/**
	 * Reply to request 59, where resultCode 0 means success; the message is not read. A successful
	 * revise updates modifyItem in place from the form and keeps the screen open, while a
	 * successful add closes it. Failures only toast and leave the form as entered.
	 */
	@Override
	public void setResult(int requestCode, int resultCode, String message) {
		if (requestCode == 59) {
			// show tip on failure or success
			if (resultCode == 0) {
				if (m_modifyMode) {
					Toast.makeText(AppCore.getContext(), R.string.modify_family_ok, Toast.LENGTH_SHORT)
							.show();
					modifyItem.male = m_manradioButton.isChecked();
					modifyItem.nickName = m_nicknameEdit.getText()
							.toString().trim();
					modifyItem.realName = m_nameEdit.getText().toString()
							.trim();
					modifyItem.idNo = m_idEdit.getText().toString();
					modifyItem.medicareNo = m_medicalEdit.getText()
							.toString();
					modifyItem.phone = m_phoneEdit.getText().toString();
				} else {
					Toast.makeText(AppCore.getContext(), R.string.create_family_ok, Toast.LENGTH_SHORT)
							.show();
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
