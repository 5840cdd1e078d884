/*
 * Records the row tapped in a choice dialog as the fragment's selectedIndex, which the doctor and
 * time confirm listeners then apply.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class SelectIndexListener implements DialogInterface.OnClickListener {
	
	final PatientResvFragment fragment;
	
	SelectIndexListener(PatientResvFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int index) {
		fragment.selectedIndex = index;
	}
}
