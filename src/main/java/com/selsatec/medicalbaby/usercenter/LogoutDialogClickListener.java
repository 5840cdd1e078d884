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
     * Runs for any dialog button, since the button index is not read. The session is cleared
     * before login opens.
     * finish keeps back from returning here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppCore.setSession((UserInfo)null);
        activity.exitDialog.dismiss();

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction( LoginActivity.ACTION_LOGIN );
        activity.startActivity(intent);
        activity.finish();
    }
}
