package com.selsatec.medicalbaby.usercenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.model.UserInfo;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final UserLoginMgrActivity activity;

    LogoutDialogClickListener(UserLoginMgrActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs for any dialog button, since i is ignored. The session is cleared before login opens.
     * finish keeps back from returning here.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppCore.setSession((UserInfo)null);
        activity.exitDialog.dismiss();

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction( LoginActivity.ACTION_LOGIN );
        activity.startActivity(intent);
        activity.finish();
    }
}
