/*
 * Edits a user's personal details (name, sex, emergency contact, address, id number, medicare
 * number) in one of two modes, chosen from the launching intent's action. In edit mode the form is
 * filled from AppCore.getSession() and a valid save is sent as request 49. Only a successful reply
 * in setResult then writes the values to AppCore.dataStore and the session and closes the screen.
 * In the other mode the form is filled from AppCore.sessionInfo, and a valid save copies the
 * fields straight into that shared object and closes without any network call. Both modes run
 * validateInput first, so nothing is saved unless the name and the id number pass.
 */
package com.selsatec.medicalbaby.account;

import android.app.Activity;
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
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import org.apache.http.message.BasicNameValuePair;

public class BasicInfoActivity extends BaseActivity implements View.OnClickListener,
        ResultListener {

    public static String ACTION_BASIC_INFO = "com.selsatec.medicalbaby.BasicInfoActivity";
    public static String ACTION_BASIC_INFO_EDIT = "com.selsatec.medicalbaby.BasicInfoActivity.Edit";

    private EditText nameEdit = null;
    private EditText sosPhoneEdit = null;
    private EditText sosPersonEdit = null;
    private EditText addressEdit = null;
    private EditText idEdit = null;
    private EditText medicalIdEdit = null;

    private RadioButton manRadio = null;
    private RadioButton womanRadio = null;

    private Button saveButton = null;
    private ProgressBar progressBar = null;
    private Context context = null;

    /**
     * Holds a copy of the loaded profile, which the form is filled from; only loadUserInfo writes
     * it.
     */
    private UserInfo userInfo = new UserInfo();
    private boolean editMode = false;

    /**
     * Called from the radio buttons' click handlers, with true for the man button and false for
     * the woman button.
     */
    private void selectSex(boolean man) {
        if (man) {
            this.manRadio.setChecked(true);
        } else {
            this.womanRadio.setChecked(true);
        }
    }

    private void loadUserInfo() {
        UserInfo info = null;

        // The source depends on the mode: the logged-in session when editing, and the shared
        // in-progress record otherwise.
        if (editMode) {
            info = AppCore.getSession();
        } else {
            info = AppCore.sessionInfo;
        }

        // A missing source or an empty account leaves every field blank and neither radio button
        // set by this method.
        if (info == null) {
            return;
        }

        if (info.account.length() == 0) {
            return;
        }

        this.userInfo.copyFrom(info);

        this.nameEdit.setText(this.userInfo.realName);
        this.sosPersonEdit.setText(this.userInfo.sosName);
        this.sosPhoneEdit.setText(this.userInfo.sosPhone);
        this.addressEdit.setText(this.userInfo.address);
        this.idEdit.setText(this.userInfo.idNo);
        this.medicalIdEdit.setText(this.userInfo.medicareNo);

        if (this.userInfo.male) {
            this.manRadio.setChecked(true);
        } else {
            this.womanRadio.setChecked(true);
        }
    }

    private void cancelEdit() {
        closeScreen();
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast; for example, a
     * blank name with an empty id shows only the name error.
     */
    private boolean validateInput() {
        boolean valid = false;

        // 用户名不能为空格
        if (this.nameEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this, R.string.name_check_error, Toast.LENGTH_SHORT).show();
        }
        // 必须输入身份证号码
        else {
            String id = idEdit.getText().toString().trim();

            if (id.length() == 0) {
                Toast.makeText(this, R.string.identity_empty_error, Toast.LENGTH_SHORT)
                        .show();
            } else if (id.length() > 0 && !AppCore.isValidIdNumber(id)) {
                // Shown when a non-empty id fails AppCore.isValidIdNumber, a different message
                // from the empty-id case above.
                Toast.makeText(this, R.string.identity_check_error, Toast.LENGTH_SHORT)
                        .show();
            } else {
                valid = true;
            }
        }

        return valid;
    }

    private void saveInput() {
        if (validateInput()) {
            if (editMode) {
                // Request code 49 carries every form field, and the session's userId names the
                // account, so edit mode needs a logged-in session.
                BaseRequest request = BaseRequest.create(49);

                request.addParam(new BasicNameValuePair("real_name", this.nameEdit
                        .getText().toString().trim()));
                // Sex is sent as "1" when the man button is checked and as "2" otherwise,
                // including when neither button is checked.
                request.addParam(new BasicNameValuePair("sex",
                        this.manRadio.isChecked() ? "1" : "2"));
                // The image parameter is always sent as "0".
                request.addParam(new BasicNameValuePair("img", "0"));
                request.addParam(new BasicNameValuePair("id_no", this.idEdit.getText()
                        .toString().trim()));
                request.addParam(new BasicNameValuePair("medical_no", this.medicalIdEdit
                        .getText().toString().trim()));
                request.addParam(new BasicNameValuePair("name_sos", this.sosPersonEdit
                        .getText().toString().trim()));
                request.addParam(new BasicNameValuePair("phone_sos", this.sosPhoneEdit
                        .getText().toString().trim()));
                request.addParam(new BasicNameValuePair("address", this.addressEdit
                        .getText().toString().trim()));
                request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession()
                        .userId));

                request.setListener(this);

                // A non-zero return means the request was not sent; the toast reports no
                // connection and the screen stays open.
                if (request.validateAndEncrypt() != 0) {
                    Toast.makeText(context, R.string.network_no_connection,
                            Toast.LENGTH_SHORT).show();

                    // the progress bar is never looked up in this screen
                    if (this.progressBar != null) {
                        this.progressBar.setVisibility(View.GONE);
                    }
                }
                // the screen closes when the server has taken the change (setResult below)
            } else {
                // Local mode writes straight into the shared AppCore.sessionInfo, so later screens
                // that read it see these values; beyond validateInput nothing is checked and
                // nothing is sent.
                AppCore.sessionInfo.realName = this.nameEdit.getText().toString().trim();
                AppCore.sessionInfo.sosPhone = this.sosPhoneEdit.getText().toString()
                        .trim();
                AppCore.sessionInfo.sosName = this.sosPersonEdit.getText().toString().trim();
                AppCore.sessionInfo.address = this.addressEdit.getText().toString().trim();
                AppCore.sessionInfo.idNo = this.idEdit.getText().toString().trim();
                AppCore.sessionInfo.medicareNo = this.medicalIdEdit.getText().toString()
                        .trim();
                AppCore.sessionInfo.male = this.manRadio.isChecked();

                closeScreen();
            }
        }
    }

    private void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        cancelEdit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_back:
            cancelEdit();
            break;
        case R.id.manradio:
            selectSex(true);
            break;
        case R.id.womanradioButton:
            selectSex(false);
            break;
        case R.id.btSave:
            saveInput();
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.basicinfo);

        this.context = this;

        Intent i = getIntent();
        // Edit mode is chosen only when the action equals ACTION_BASIC_INFO_EDIT exactly; any
        // other action, including ACTION_BASIC_INFO, uses local mode.
        if (i.getAction().compareTo(ACTION_BASIC_INFO_EDIT) == 0) {
            editMode = true;
        }

        TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
                AppCore.getString(R.string.newaccount_info), this);

        this.nameEdit = (EditText) findViewById(R.id.editName);
        this.sosPhoneEdit = (EditText) findViewById(R.id.editsosphone);
        this.sosPersonEdit = (EditText) findViewById(R.id.editsosperson);
        this.addressEdit = (EditText) findViewById(R.id.editAddress);
        this.idEdit = (EditText) findViewById(R.id.editId);
        this.medicalIdEdit = (EditText) findViewById(R.id.editmedicalid);

        this.manRadio = (RadioButton) findViewById(R.id.manradio);
        this.manRadio.setOnClickListener(this);

        this.womanRadio = (RadioButton) findViewById(R.id.womanradioButton);
        this.womanRadio.setOnClickListener(this);

        this.saveButton = (Button) findViewById(R.id.btSave);
        this.saveButton.setOnClickListener(this);

        // Runs after the views are looked up, since it writes into them.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void setData(int reqCode, Object data) {
    }

    @Override
    public void setResult(int reqCode, int resultCode, String desc) {
        // A new UserInfo is built from the form instead of updating the session object in place;
        // any field not set below keeps UserInfo's default.
        UserInfo userInfo = new UserInfo();

        // The switch is on resultCode only, so any reply with 0 counts as success whatever its
        // request code.
        switch (resultCode) {
        case 0:
            userInfo.male = this.manRadio.isChecked();
            userInfo.address = this.addressEdit.getText().toString().trim();
            userInfo.idNo = this.idEdit.getText().toString().trim();
            // Account, password and userId are copied from the current session because this form
            // does not edit them.
            userInfo.account = AppCore.getSession().account;
            userInfo.password = AppCore.getSession().password;
            userInfo.medicareNo = this.medicalIdEdit.getText().toString().trim();
            userInfo.realName = this.nameEdit.getText().toString().trim();
            userInfo.sosPhone = this.sosPhoneEdit.getText().toString().trim();
            userInfo.sosName = this.sosPersonEdit.getText().toString().trim();
            userInfo.userId = AppCore.getSession().userId;

            // The stored account is updated before the session is replaced, so both end up holding
            // the same record.
            AppCore.dataStore.changeAccount(userInfo);

            AppCore.setSession(userInfo);

            Toast.makeText(context, R.string.change_basicuserinfo_success,
                    Toast.LENGTH_SHORT).show();

            // Activity's two-argument setResult with no data intent; the caller learns only that
            // the edit succeeded.
            setResult(Activity.RESULT_OK, null);
            closeScreen();
            break;
        default:
            Toast.makeText(context, R.string.change_basicuserinfo_fail,
                    Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
