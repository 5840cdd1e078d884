/*
 * Watches the search box of PatientHospiSearchFragment and acts only after each edit, using the
 * fragment's three helpers to switch panels.
 */
package com.selsatec.medicalbaby.resv;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final PatientHospiSearchFragment fragment;

	SearchTextWatcher(PatientHospiSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the box hides the result list and shows the prompted and recent panels again,
		// as before the first search.
		if (s.toString().trim().length() == 0) {
			fragment.promptHelper.setVisible(true);
			fragment.recentHelper.setVisible(true);
			fragment.searchHelper.setListVisible(false);
		}
	}
}
