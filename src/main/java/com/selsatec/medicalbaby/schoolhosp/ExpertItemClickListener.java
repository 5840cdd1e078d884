package com.selsatec.medicalbaby.schoolhosp;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.Doctor;

/**
 * Opens the doctor center for a tapped expert. The adapter is read under the fragment lock that
 * addDoctorPage and setResult also hold.
 */
class ExpertItemClickListener implements AdapterView.OnItemClickListener {
	final SchHosExpertsFragment fragment;

	ExpertItemClickListener(SchHosExpertsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Doctor doctor = null;
		// The pull-to-refresh list counts its header as position 0
		synchronized(this.fragment.lock) {
			doctor = (Doctor)this.fragment.adapter.getItem(position - 1);
		}
		fragment.openDoctor(doctor);
	}
}
