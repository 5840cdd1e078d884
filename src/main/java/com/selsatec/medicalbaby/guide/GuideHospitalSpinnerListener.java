/*
 * Selection listener for the hospital spinner whose callbacks are both empty, so picking or
 * clearing an item changes neither the list nor the map.
 */
package com.selsatec.medicalbaby.guide;

import android.view.View;
import android.widget.AdapterView;

class GuideHospitalSpinnerListener implements AdapterView.OnItemSelectedListener {

	final GuideHospitalListFragment fragment;

	GuideHospitalSpinnerListener(GuideHospitalListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
