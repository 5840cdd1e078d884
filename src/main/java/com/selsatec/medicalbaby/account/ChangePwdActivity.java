/*
 * Changes the logged-in user's password. The form is checked locally, then the old and new
 * passwords are sent as request 50, with the session account as "v_user_id". The progress bar is
 * shown while the request is out and hidden either on an immediate send failure or when setResult
 * receives the reply. On success the new password is written to AppCore.dataStore and to the
 * session before the screen closes, so the saved account holds it from then on.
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
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import org.apache.http.message.BasicNameValuePair;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener,
        ResultListener {

    public static String ACTION_CHANGE_PWD = "com.selsatec.medicalbaby.ChangePwdActivity";

    private EditText oldPwdEdit = null;
    private EditText newPwdEdit = null;
    private EditText confirmPwdEdit;
    private Button changeButton = null;
    private ProgressBar progressBar = null;
    private Context context = null;

    /**
     * Captured once in onCreate and read in submitChange, so the screen expects a session to exist
     * when it opens.
     */
    private UserInfo currentUser = null;

    private void closeScreen() {
        finish();
    }

    private void submitChange() {
        // The new and confirm fields must each be at least 6 characters, counted before trimming,
        // and must then be exactly equal; for example, "abc12" fails the length check, and
        // "abc123" against "abc124" fails the match.
        if (this.newPwdEdit.getText().toString().length() < 6) {
            Toast.makeText(this.context, R.string.login_failed_pwd_short,
                    Toast.LENGTH_SHORT).show();
        } else if (this.confirmPwdEdit.getText().toString().length() < 6) {
            Toast.makeText(this.context, R.string.login_failed_pwd_short,
                    Toast.LENGTH_SHORT).show();
        } else if (!this.newPwdEdit.getText().toString()
                .equals(this.confirmPwdEdit.getText().toString())) {
            Toast.makeText(this.context, R.string.register_phone_pwd_not_matched,
                    Toast.LENGTH_SHORT).show();
        } else {
            // This toast only confirms that the two entries match, before anything is sent;
            // setResult shows the separate success or failure toast later.
            Toast.makeText(this.context, R.string.register_phone_pwd_matched,
                    Toast.LENGTH_SHORT).show();

            this.progressBar.setVisibility(View.VISIBLE);

            BaseRequest request = BaseRequest.create(50);

            request.addParam(new BasicNameValuePair("v_user_id", this.currentUser.account));
            request.addParam(new BasicNameValuePair("pass", this.oldPwdEdit.getText()
                    .toString().trim()));
            request.addParam(new BasicNameValuePair("new_pass", this.newPwdEdit.getText()
                    .toString().trim()));

            request.setListener(this);

            if (request.validateAndEncrypt() != 0) {
                Toast.makeText(this.context, R.string.network_no_connection,
                        Toast.LENGTH_SHORT).show();

                this.progressBar.setVisibility(View.GONE);
            }
        }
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
        case R.id.change_button:
            submitChange();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCore.initSettings(this);

        setContentView(R.layout.changepwd);

        this.context = this;

        this.currentUser = AppCore.getSession();

        this.progressBar = (ProgressBar) findViewById(R.id.progressbar_showing);
        this.progressBar.setVisibility(View.GONE);

        TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
                AppCore.getString(R.string.change_pwd_change_title), this);

        this.oldPwdEdit = (EditText) findViewById(R.id.editpasswordold);
        this.newPwdEdit = (EditText) findViewById(R.id.editpasswordnew);
        this.confirmPwdEdit = (EditText) findViewById(R.id.editpassworagain);
        this.changeButton = (Button) findViewById(R.id.change_button);
        this.changeButton.setOnClickListener(this);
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
        // Hidden first, so it goes away on every reply, success or failure.
        this.progressBar.setVisibility(View.GONE);

        switch (resultCode) {
        case 0: {
            UserInfo user = AppCore.getSession();

            // The new password is read from the edit field when the reply arrives and trimmed the
            // same way as the value that was sent.
            user.password = this.newPwdEdit.getText().toString().trim();

            AppCore.dataStore.changeAccount(user);

            AppCore.setSession(user);

            closeScreen();

            Toast.makeText(this.context, R.string.changpwd_success, Toast.LENGTH_SHORT)
                    .show();
            break;
        }
        default:
            Toast.makeText(this.context, R.string.changpwd_fail, Toast.LENGTH_SHORT)
                    .show();
            break;
        }

    }
}
