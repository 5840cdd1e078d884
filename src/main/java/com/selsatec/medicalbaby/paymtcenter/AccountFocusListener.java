/*
 * Shows the account clear icon when the account field gains focus holding text, and hides it on
 * focus loss; focusing an empty field leaves the icon unchanged.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if(activity.accountNumberEdit.getText().toString().length() != 0) {
				activity.accountClearButton.setVisibility(View.VISIBLE);
			}
		} else {
			activity.accountClearButton.setVisibility(View.GONE);
		}
	}
	AccountFocusListener(PaymtCheckStandActivity activity) {
		this.activity = activity;
	}
	final PaymtCheckStandActivity activity;
}
