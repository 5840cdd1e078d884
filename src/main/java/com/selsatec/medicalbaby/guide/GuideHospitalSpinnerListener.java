package com.selsatec.medicalbaby.guide;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selections are ignored; both callbacks take no action.
 */
class GuideHospitalSpinnerListener implements AdapterView.OnItemSelectedListener {

	final GuideHospitalListFragment fragment;

	GuideHospitalSpinnerListener(GuideHospitalListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int arg2,
			long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
