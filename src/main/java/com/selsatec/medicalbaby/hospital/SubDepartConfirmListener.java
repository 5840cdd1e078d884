/*
 * Confirm handler of the sub-department dialog of PatientResvFragment. It narrows the department
 * chosen earlier, then reloads dependent data and refreshes the reserve button.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;


class SubDepartConfirmListener implements DialogInterface.OnClickListener {
	
	final PatientResvFragment fragment;
	
	SubDepartConfirmListener(PatientResvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Confirming the current sub-department again does nothing. A new choice overwrites
		// departName and departCode with the sub-department's values and reloads dates.
		if (fragment.selectedIndex != fragment.subDepartIndex) {

			fragment.subDepartIndex = fragment.selectedIndex;
			fragment.departName = fragment.subDeparts
					.get(fragment.subDepartIndex).getName();
			fragment.departCode = fragment.subDeparts
					.get(fragment.subDepartIndex).getId();
			// The label shows the sub-department's name, which departName now also holds.
			fragment.subDepartTextView.setText(fragment.departName);

			// Unlike the department confirm, this reloads dates rather than sub-departments.
			fragment.loadDates();

			// Outside normal mode the expert schedules are reloaded for the new sub-department and
			// the next choice dialog follows at once.
			if (!fragment.normalMode) {
				fragment.loadExpertSchedules();
				fragment.showTimeDialog();
			}

			// 重新选部门了, 之前选的医生就要被收掉.
			if ("".equals(fragment.doctorName))
				fragment.doctorTextView.setText("");

			// Called last, so the button sees every field set above.
			fragment.updateReserveButton();
		}
	}
}
