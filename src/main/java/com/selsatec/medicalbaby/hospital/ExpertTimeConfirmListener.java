/*
 * Expert-mode time confirm: sets only the time label from the mapped schedule and refreshes the
 * reserve button, even when the row is unchanged.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;


class ExpertTimeConfirmListener implements DialogInterface.OnClickListener
{
	final PatientResvFragment fragment;
	ExpertTimeConfirmListener(PatientResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Same row-to-schedule mapping as the date picker, but this shows the matched slot's time.
		fragment.timeTextView.setText(fragment.expertSchedules.get(fragment.expertMatchIndexes.get(fragment.selectedIndex)).getTime());
        fragment.updateReserveButton();
	}
}
