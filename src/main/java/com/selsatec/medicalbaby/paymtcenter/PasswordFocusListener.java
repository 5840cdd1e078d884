/*
 * Shows the password clear icon when the password field gains focus holding text, and hides it on
 * focus loss; focusing an empty field leaves the icon unchanged.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if (hasFocus) {
			if (activity.passwordEdit.getText().toString().length() != 0) {
				activity.passwordClearButton.setVisibility(View.VISIBLE);
			}
		} else {
			activity.passwordClearButton.setVisibility(View.GONE);
		}
		
	}
	PasswordFocusListener(PaymtCheckStandActivity activity) {
		this.activity = activity;
	}
	final PaymtCheckStandActivity activity;
}
