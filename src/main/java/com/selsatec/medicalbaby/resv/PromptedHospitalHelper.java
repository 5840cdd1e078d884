/*
 * Fills up to six shortcut buttons with hospitals that the data store returns for the patient
 * fragment's reserveType, and opens a reservation on a tap. Each shown hospital becomes its
 * button's tag, which onClick reads back. So taps act only after loadPrompted has set the
 * listeners.
 */
package com.selsatec.medicalbaby.resv;

import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.CenterItem;
import com.selsatec.medicalbaby.tools.AppLogger;

import java.util.ArrayList;

class PromptedHospitalHelper implements View.OnClickListener {
	
	final PatientHospiSearchFragment fragment;
	
	private ArrayList<CenterItem> hospitals = null;
	private int maxCount = 6;
	private View view = null;
	private int[] buttonIds = {
			R.id.btPromptHospital1,
			R.id.btPromptHospital2,
			R.id.btPromptHospital3,
			R.id.btPromptHospital4,
			R.id.btPromptHospital5,
			R.id.btPromptHospital6
		};
	
	
	PromptedHospitalHelper(PatientHospiSearchFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	public void loadPrompted() {
		hospitals = new ArrayList<>();
		// A failed load is only logged. The buttons are then laid out from whatever the list
		// holds, possibly nothing.
		if (!AppCore.dataStore.getShortCuts(1, fragment.reserveType, hospitals))
		{
			AppLogger.logErrorWithLocation("PromptedHospitalHelper: load failed \n");
		}
		
		int i, count = hospitals.size();
		// The loop stops at six even when the store returns more hospitals.
		for (i = 0; i < count && i < maxCount; i++) {
			TextView button = (TextView) (view.findViewById(buttonIds[i]));
			button.setText(hospitals.get(i).getName());
			button.setOnClickListener(this);
			button.setTag(hospitals.get(i));
		}
		// an odd count keeps one invisible placeholder, the rest are removed
		for (int j = i; j < maxCount; j++) {
			TextView button = (TextView) (view.findViewById(buttonIds[j]));
			// For example, 5 hospitals fill buttons 1 to 5 and button 6 turns INVISIBLE. With 2
			// hospitals, buttons 3 to 6 are GONE and no placeholder is kept.
			if (i % 2 == 1) {
				button.setVisibility(View.INVISIBLE);
				i++;
			} else {
				button.setVisibility(View.GONE);
			}
		}
	}
	
	public void setVisible(boolean visible) {
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the six prompt ids act. Any other id falls through and does nothing.
		switch (v.getId()) {
		case R.id.btPromptHospital1:
		case R.id.btPromptHospital2:
		case R.id.btPromptHospital3:
		case R.id.btPromptHospital4:
		case R.id.btPromptHospital5:
		case R.id.btPromptHospital6:
			CenterItem hospital = (CenterItem)v.getTag();
			fragment.launchReserve(hospital);
			break;
		}
	}

}
