/*
 * Logs a user in with a phone number and password sent as request 0, and also opens registration
 * and listens for a broadcast from the new-account screen. doLogin records the typed credentials
 * in AppCore.sessionInfo before sending. setData later uses that password when it stores a new
 * local account. The reply comes through two callbacks: setData makes the returned UserInfo the
 * session, and setResult either starts MonitorService and closes or shows an error toast. The
 * broadcast receiver lives from onCreate to onDestroy.
 */
package com.selsatec.medicalbaby.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.Session;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.service.MonitorService;
import com.selsatec.medicalbaby.tools.AppLogger;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        ResultListener {

    public static String ACTION_LOGIN = "com.selsatec.medicalbaby.LoginActivity";

    private EditText usernameEdit = null;
    private EditText passwordEdit = null;
    private Button loginButton = null;
    private Button registerButton = null;
    private ProgressBar progressBar = null;
    private Context context = null;

    /**
     * Registered in onCreate and unregistered in onDestroy; the null check there covers an
     * onCreate that never reached registration.
     */
    private LoginBroadcastReceiver accountReceiver = null;

    private void closeScreen() {
        finish();
    }

    private void doLogin() {
        // Both fields are checked after trimming; a password of only spaces counts as missing, and
        // nothing is sent.
        if (this.usernameEdit.getText().toString().trim().length() == 0
                || this.passwordEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this.context, R.string.login_failed_no_password,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        this.progressBar.setVisibility(View.VISIBLE);

        BaseRequest request = BaseRequest.create(0);

        request.addParam(new BasicNameValuePair("phone", this.usernameEdit.getText()
                .toString().trim()));
        request.addParam(new BasicNameValuePair("login_pass", this.passwordEdit.getText()
                .toString().trim()));

        // Stored before sending because setData reads the password from here rather than from the
        // reply.
        AppCore.sessionInfo.account = this.usernameEdit.getText().toString().trim();
        AppCore.sessionInfo.password = this.passwordEdit.getText().toString().trim();

        // Each push id is added only when it is non-null and non-empty, so a missing id is left
        // out rather than sent blank.
        if (AppCore.pushChannelId != null && AppCore.pushChannelId.length() != 0) {
            request.addParam(new BasicNameValuePair("channel_id", AppCore.pushChannelId));
        }

        if (AppCore.pushUserId != null && AppCore.pushUserId.length() != 0) {
            request.addParam(new BasicNameValuePair("user_id", AppCore.pushUserId));
        }

        request.setListener(this);

        // A non-zero value means the request was not sent; the code is logged and the progress bar
        // hidden so the user can try again.
        int err = request.validateAndEncrypt();
        if (err != 0) {
            Toast.makeText(this.context, R.string.network_no_connection,
                    Toast.LENGTH_SHORT).show();

            this.progressBar.setVisibility(View.GONE);

            AppLogger.logErrorWithLocation(String.format("login fialed: error code, %d",
                    err));
        }
    }

    private void openRegister() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(NewAccountActivity.className);
        startActivity(intent);
    }

    private void registerAccountReceiver() {
        this.accountReceiver = new LoginBroadcastReceiver(this, this);

        IntentFilter filter = new IntentFilter();
        // Matches only the action made of NewAccountActivity.className with "NewAccount" appended.
        filter.addAction(NewAccountActivity.className + "NewAccount");
        registerReceiver(this.accountReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        closeScreen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_button:
            doLogin();
            break;
        case R.id.register_newuser_button:
            openRegister();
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

        setContentView(R.layout.login);
        context = this;

        this.progressBar = (ProgressBar) findViewById(R.id.progressbar_showing);
        this.progressBar.setVisibility(View.GONE);

        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(R.string.login_title);

        this.usernameEdit = (EditText) findViewById(R.id.editUsername);
        // Prefills the username that setData last saved through Session.setActiveUser.
        this.usernameEdit.setText(Session.getActiveUser());

        this.passwordEdit = (EditText) findViewById(R.id.editpassword);

        this.loginButton = (Button) findViewById(R.id.login_button);
        this.loginButton.setOnClickListener(this);

        this.registerButton = (Button) findViewById(R.id.register_newuser_button);
        this.registerButton.setOnClickListener(this);

        // Clears the shared in-progress record so values left from an earlier registration or
        // login do not carry into this attempt.
        AppCore.sessionInfo.reset();

        registerAccountReceiver();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();

        if (this.accountReceiver != null) {
            unregisterReceiver(this.accountReceiver);
        }
    }

    @Override
    public void setData(int reqCode, Object data) {
        // The data object must be a UserInfo; the cast throws on anything else.
        UserInfo userInfo = (UserInfo) data;
        String username = userInfo.account;

        // save active username
        Session.setActiveUser(username);

        // An account already in the local store becomes the session as stored, so the returned
        // copy is kept only on a first login on this device, together with the password typed in
        // doLogin.
        UserInfo user = AppCore.dataStore.getAccount(username);
        if (user == null) {
            user = userInfo.copy();

            user.account = username;
            user.password = AppCore.sessionInfo.password;

            AppCore.dataStore.addAccount(user);
        }

        // The current user
        AppCore.setSession(user);
    }

    @Override
    public void setResult(int reqCode, int resultCode, String desc) {
        this.progressBar.setVisibility(View.GONE);

        // Results 0 and 8 both count as success; 8 also shows a toast asking the user to complete
        // their details.
        switch (resultCode) {
        case 0:
        case 8: {
            Intent intent = new Intent();
            intent.setAction(MonitorService.loginAction);
            // Setting the package keeps this service intent inside this app.
            intent.setPackage(getPackageName());
            startService(intent);

            // Activity's two-argument setResult, not this callback; it tells the starting activity
            // that the login succeeded.
            setResult(Activity.RESULT_OK, null);
            finish();

            if (resultCode == 8) {
                Toast.makeText(context, R.string.loginin_account_success_fill_user,
                        Toast.LENGTH_SHORT).show();
            }
        }
            break;

        case 6:
            Toast.makeText(context, R.string.loginin_no_account_fail, Toast.LENGTH_SHORT)
                    .show();
            break;

        // Results 7 and 11 share one message, 6 has its own, and any other code shows the generic
        // failure toast.
        case 7:
        case 11:

            Toast.makeText(context, R.string.loginin_account_fail, Toast.LENGTH_SHORT)
                    .show();
            break;

        default:
            Toast.makeText(context, R.string.loginin_fail, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
