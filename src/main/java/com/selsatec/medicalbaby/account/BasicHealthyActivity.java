/*
 * Collects a height and a weight, sends them as request 32 with the session's user id, and hands
 * them back to the calling screen once the server reports success. The save button calls
 * submitHealthy, which builds the request with this activity as its ResultListener. The reply
 * arrives in setResult, which reads the two fields again to fill the result intent. Nothing is
 * stored locally; the caller receives both values as the string extras "height" and "weight".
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
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import org.apache.http.message.BasicNameValuePair;

public class BasicHealthyActivity extends BaseActivity implements View.OnClickListener,
        ResultListener {

    public static String ACTION_HEALTHY_BASIC = "com.selsatec.medicalbaby.BasicHealthyActivity";
    public static String ACTION_HEALTHY_ADD = "com.selsatec.medicalbaby.BasicHealthyActivity.Add";

    private EditText heightEdit = null;
    private EditText weightEdit = null;
    private Button saveButton = null;
    private Context context = null;

    private void closeScreen() {
        finish();
    }

    private void submitHealthy() {
        // With no session, or with a blank account, the save does nothing and shows no message;
        // the user id sent below is read from the same session.
        if (AppCore.getSession() == null) {
            return;
        }

        if (AppCore.getSession().account.length() == 0) {
            return;
        }

        String height = this.heightEdit.getText().toString().trim();
        String weight = this.weightEdit.getText().toString().trim();

        // Only emptiness is checked after trimming, so any text, numeric or not, is sent as typed;
        // a field holding only spaces counts as empty.
        if (height.length() == 0 || weight.length() == 0) {
            Toast.makeText(AppCore.getContext(), R.string.basic_healty_incomplete,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Request code 32 is the value setResult matches to recognise this reply.
            BaseRequest request = BaseRequest.create(32);
            request.addParam(new BasicNameValuePair("v_user_id",
                    AppCore.getSession().userId));
            request.addParam(new BasicNameValuePair("height", height));
            request.addParam(new BasicNameValuePair("weight", weight));
            request.setListener(this);

            request.validateAndEncrypt();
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
        case R.id.btSave:
            submitHealthy();
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Keeps the screen in portrait after any configuration change; an exception from
            // either call is ignored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCore.initSettings(this);

        setContentView(R.layout.basictest);

        this.context = this;

        TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
                AppCore.getString(R.string.height_heavy_test), this);

        this.heightEdit = (EditText) findViewById(R.id.edittall);
        this.weightEdit = (EditText) findViewById(R.id.editheavy);

        this.saveButton = (Button) findViewById(R.id.btSave);
        this.saveButton.setOnClickListener(this);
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
    public void setResult(int reqCode, int result, String desc) {
        switch (reqCode) {
        case 32:
            // A result of 0 counts as success; any other value shows the failure toast and leaves
            // the screen open so the user can retry.
            if (result == 0) {
                Toast.makeText(AppCore.getContext(), R.string.add_healthy_success,
                        Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();

                // The fields are read again here rather than kept from the send, so the caller
                // gets whatever the edits hold when the reply arrives.
                String height = this.heightEdit.getText().toString().trim();
                String weight = this.weightEdit.getText().toString().trim();
                intent.putExtra("height", height);
                intent.putExtra("weight", weight);

                // This is Activity's two-argument setResult(int, Intent), which passes the intent
                // back to the starting activity; it does not call this callback again.
                setResult(Activity.RESULT_OK, intent);

                finish();
            } else {
                Toast.makeText(AppCore.getContext(), R.string.add_healthy_failed,
                        Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }

    }

}
