/*
 * Confirm handler of the reserving person dialog of PatientResvFragment. Unlike the department and
 * date confirms it has no unchanged check, so the label and button refresh on every confirm.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PersonConfirmListener implements
		DialogInterface.OnClickListener {
	final PatientResvFragment fragment;
	
	PersonConfirmListener(PatientResvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Commits the tapped row as the reserving person. reservePersons holds Pair entries whose
		// first element is the label shown. selectedIndex must be in range.
		fragment.personIndex = fragment.selectedIndex;
		fragment.reservePersonTextView
				.setText(fragment.reservePersons
						.get(fragment.personIndex).first);

		fragment.updateReserveButton();
	}
}
