package com.selsatec.medicalbaby.resv;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.CenterItem;

class PatientHospiItemClickListener implements AdapterView.OnItemClickListener {
	final PatientHospiSearchController controller;
	
	PatientHospiItemClickListener(PatientHospiSearchController c) {
		controller = c;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long row) {
		CenterItem i;
		synchronized(controller.fragment.lock) {
			// The position is shifted by one to skip the pull-to-refresh header row.
			i = (CenterItem) controller.adapter.getItem(position - 1);
		}
		// The tapped hospital is saved as a recent search in category 1 before the reservation is
		// launched.
		AppCore.dataStore.addRecentSearchedHospital(i.getKey(), i.getCode(), i.getType(), i.getName(), 1);
		controller.fragment.launchReserve(i);
	}
}
