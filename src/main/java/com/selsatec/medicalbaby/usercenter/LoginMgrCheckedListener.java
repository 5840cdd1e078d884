/*
 * Copies each checked-state change of a compound button into Session's auto-login setting, so
 * checking turns auto-login on and unchecking turns it off.
 */
package com.selsatec.medicalbaby.usercenter;

import android.widget.CompoundButton;

import com.selsatec.medicalbaby.model.Session;

class LoginMgrCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserLoginMgrActivity activity;

    LoginMgrCheckedListener(UserLoginMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Session.setAutoLogin(isChecked);
    }
}
