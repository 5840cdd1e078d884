/*
 * Turns a tapped row into the Doctor at that adapter position, read under the fragment's lock,
 * then asks the fragment to open its details; tapped row 1 gives item 0.
 */
package com.selsatec.medicalbaby.hospital;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.Doctor;

class ExpertItemClickListener implements AdapterView.OnItemClickListener {
	
	final HospitalExpertsDesFragment fragment;
	
	ExpertItemClickListener(HospitalExpertsDesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Doctor doctor = null;
		synchronized (fragment.lock) {
			// 列表带有头部, 位置需减一
			doctor = (Doctor) fragment.adapter.getItem(position - 1);
		}

		// 响应处理
		fragment.openDoctorDetail(doctor);
	}
}
