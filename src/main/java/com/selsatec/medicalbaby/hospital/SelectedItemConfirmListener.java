package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;
import android.util.Pair;

class SelectedItemConfirmListener implements
		DialogInterface.OnClickListener {
	final PatientResvFragment fragment;
	
	SelectedItemConfirmListener(PatientResvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		// Commits the tapped row as the reserving person. reservePersons holds Pair entries whose
		// first element is the label shown. selectedIndex must be in range.
		fragment.personIndex = fragment.selectedIndex;
		fragment.reservePersonTextView
				.setText((CharSequence) ((Pair) fragment.reservePersons
						.get(fragment.personIndex)).first);

		fragment.updateReserveButton();
	}
}
