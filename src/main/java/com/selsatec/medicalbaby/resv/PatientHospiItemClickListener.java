/*
 * Records the tapped row of the patient search list as a recent search and then opens a
 * reservation for it.
 */
package com.selsatec.medicalbaby.resv;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.CenterItem;

class PatientHospiItemClickListener implements AdapterView.OnItemClickListener {
	final PatientHospiSearchController controller;
	
	PatientHospiItemClickListener(PatientHospiSearchController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CenterItem item;
		synchronized(controller.fragment.lock) {
			// The adapter index is one below the clicked position, so position 1 reads item 0. The
			// read holds fragment.lock, the same lock setHospitals takes while appending a page.
			item = (CenterItem) controller.adapter.getItem(position - 1);
		}
		// The last argument is 1. PhysicalHospiItemClickListener passes 2 in the same place.
		AppCore.dataStore.addRecentSearchedHospital(item.getKey(), item.getCode(), item.getType(), item.getName(), 1);
		controller.fragment.launchReserve(item);
	}
}
