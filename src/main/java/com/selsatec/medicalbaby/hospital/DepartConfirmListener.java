/*
 * Confirm handler of the department dialog of PatientResvFragment. It writes the chosen department
 * into fragment state that later dialogs and the reserve button read.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;


class DepartConfirmListener implements DialogInterface.OnClickListener {
	final PatientResvFragment fragment;
	
	DepartConfirmListener(PatientResvFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming the department already chosen changes nothing. A new choice updates name,
		// code and label, then reloads sub-departments for that department.
		if (fragment.selectedIndex != fragment.departIndex) {
			
			fragment.departIndex = fragment.selectedIndex;
			// departName and departCode hold the department for now; a later sub-department
			// confirm overwrites both.
			fragment.departName = fragment.departments.get(fragment.departIndex).getName();
			fragment.departCode = fragment.departments.get(fragment.departIndex).getId();
			fragment.departTextView.setText(fragment.departName);
			
			// The same department id is used to fetch its sub-departments.
			fragment.loadSubDeparts(fragment.departments.get(fragment.departIndex).getId());
			
			// Outside normal mode the expert schedules are reloaded for the new department and the
			// next choice dialog opens immediately.
			if (!fragment.normalMode) {
				fragment.loadExpertSchedules();
				fragment.showTimeDialog();
			}
			
			// 重新选部门了, 之前选的医生就要被收掉.
			if ("".equals(fragment.doctorName))
				fragment.doctorTextView.setText("");
			
			// Called last, so the button sees the new department and any cleared doctor label.
			fragment.updateReserveButton();
		}
	}
}
