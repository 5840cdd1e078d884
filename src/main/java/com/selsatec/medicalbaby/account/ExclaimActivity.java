/*
 * Shows a notice the user accepts before registering: the agree button opens the new-account
 * screen and closes this one. A checkbox shows the saved "not_show_exclaim" preference, and its
 * changes go to ExclaimSwitchListener.
 */
package com.selsatec.medicalbaby.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.tools.PreferenceUtils;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

public class ExclaimActivity extends BaseActivity implements View.OnClickListener {

    public static String ACTION_EXCLAIM = "com.selsatec.medicalbaby.ExclaimActivity";

    private TextView noticeText = null;
    private CheckBox notShowCheck = null;
    private Button agreeButton = null;
    private ProgressBar progressBar = null;
    private Context context = null;

    private void closeScreen() {
        finish();
    }

    private void openNewAccount() {
        Intent intent = new Intent();
        // The target screen is found through the action string NewAccountActivity.className with
        // the default category, not through a class reference.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(NewAccountActivity.className);
        startActivity(intent);

        // Finishing here means that pressing back on the registration screen does not return to
        // this notice.
        finish();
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
        case R.id.btAgree:
            openNewAccount();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCore.initSettings(this);

        setContentView(R.layout.exclaim);

        this.context = this;

        progressBar = (ProgressBar) findViewById(R.id.progressbar_showing);
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used on the other account
        // screens.
        progressBar.setVisibility(View.INVISIBLE);

        String label = AppCore.getString(R.string.exclaim_title);

        TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, label, this);

        this.notShowCheck = (CheckBox) findViewById(R.id.cbNotShow);
        // The listener is attached before the saved state is applied. A saved true value therefore
        // changes the box and fires ExclaimSwitchListener once during onCreate, while a saved
        // false leaves the box unchanged and fires nothing.
        this.notShowCheck.setOnCheckedChangeListener(new ExclaimSwitchListener(this));
        this.notShowCheck.setChecked(PreferenceUtils.getBoolean("not_show_exclaim",
                false));

        this.agreeButton = (Button) findViewById(R.id.btAgree);
        this.agreeButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
