/*
 * Applies the doctor row last picked in a choice dialog: copies selectedIndex into doctorIndex,
 * shows that doctor's name and rechecks the reserve button.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;


class DoctorConfirmListener implements DialogInterface.OnClickListener
{
	final PatientResvFragment fragment;
	DoctorConfirmListener(PatientResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		fragment.doctorIndex = fragment.selectedIndex;
        fragment.doctorTextView.setText(fragment.doctors.get(fragment.doctorIndex).getName());
        fragment.updateReserveButton();
	}
}
