/*
 * Passes the search box's whole current text to the activity's filterCities after every change.
 * The before and during callbacks are left empty, so filtering happens once per edit.
 */
package com.selsatec.medicalbaby.city;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	
	final SwitchCityActivity activity;

	SearchTextWatcher(SwitchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit filters the list again; an empty box shows every city.
		activity.filterCities(s.toString());
	}
}
