/*
 * Applies the time slot picked in the dialog and rechecks the reserve button; confirming the slot
 * that is already chosen changes nothing.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;


class TimeConfirmListener implements DialogInterface.OnClickListener
{
	final PatientResvFragment fragment;
	TimeConfirmListener(PatientResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if ( fragment.selectedIndex != fragment.timeIndex )
		{
			fragment.timeIndex = fragment.selectedIndex;
			fragment.timeTextView.setText(fragment.times.get(fragment.timeIndex).getTime());
			// When doctorName is empty, a new time clears the chosen doctor to index -1 and
			// reloads the doctor list.
			if ( "".equals(fragment.doctorName) )
			{
				fragment.doctorTextView.setText("");
				fragment.doctorIndex = -1;
				fragment.loadDoctors();
			}
			fragment.updateReserveButton();
		}
	}
}
