/*
 * Saves the tapped row of the physical search list as a recent search and then opens a reservation
 * for it. The recent-search entry is stored with 2 as its last argument, where the patient
 * listener passes 1.
 */
package com.selsatec.medicalbaby.resv;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.CenterItem;
import com.selsatec.medicalbaby.model.Hospital;

class PhysicalHospiItemClickListener implements AdapterView.OnItemClickListener {
	final PhysicalHospiSearchController controller;
	
	PhysicalHospiItemClickListener(PhysicalHospiSearchController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CenterItem item;
		synchronized(controller.fragment.lock) {
			// Clicked position 1 maps to adapter item 0. The read holds fragment.lock, which
			// setHospitals also takes while appending.
			item = (CenterItem) controller.adapter.getItem(position - 1);
		}
		// The list item must also be a Hospital, or this cast throws ClassCastException.
		Hospital request = (Hospital)item;
		AppCore.dataStore.addRecentSearchedHospital(request.getKey(), request.getCode(), request.getType(),
				request.getName(), 2);
		// The launch receives the same object that was read from the adapter.
		controller.fragment.launchReserve(item);
	}
}
