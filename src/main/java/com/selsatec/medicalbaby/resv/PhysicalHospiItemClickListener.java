package com.selsatec.medicalbaby.resv;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.CenterItem;
import com.selsatec.medicalbaby.model.Hospital;

class PhysicalHospiItemClickListener implements AdapterView.OnItemClickListener {
	final PhysicalHospiSearchController controller;
	
	PhysicalHospiItemClickListener(PhysicalHospiSearchController c) {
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
		// The list item must also be a Hospital, or this cast throws ClassCastException.
		Hospital r = (Hospital)i;
		// The tapped hospital is saved as a recent search in category 2 before the reservation is
		// launched.
		AppCore.dataStore.addRecentSearchedHospital(r.getKey(), r.getCode(), r.getType(),
				r.getName(), 2);
		controller.fragment.launchReserve(i);
	}
}
