/*
 * Confirm handler of the patient reservation date dialog. It copies the row recorded in the
 * fragment into dateIndex, shows that date, and has the fragment reload the times before the
 * reserve button is updated.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;


/**
 * Applies the picked date from fragment.selectedIndex, not from which. Nothing is redrawn when the
 * current date is picked again.
 */
class DateConfirmListener implements DialogInterface.OnClickListener
{
	final PatientResvFragment fragment;
	DateConfirmListener(PatientResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if ( fragment.selectedIndex != fragment.dateIndex )
		{
			fragment.dateIndex = fragment.selectedIndex;
			// selectedIndex must be a valid index into dates.
			fragment.dateTextView.setText(fragment.dates.get(fragment.dateIndex).getDate());
			// Only clears when no doctor was preselected
			if ( "".equals(fragment.doctorName) )
				fragment.doctorTextView.setText("");
			// Times are reloaded for the new date before the reserve button state is refreshed.
			fragment.loadTimes();
			fragment.updateReserveButton();
		}
	}
}
