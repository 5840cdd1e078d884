/*
 * Expert-mode date confirm: shows the date of the schedule the selected row maps to, then
 * refreshes the reserve button. Unlike the normal date dialog, it applies even when the same row
 * is confirmed again.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;


class ExpertDateConfirmListener implements DialogInterface.OnClickListener
{
	final PatientResvFragment fragment;
	ExpertDateConfirmListener(PatientResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// expertMatchIndexes maps the dialog row to a schedule index. For example, row 2 holding 5
		// shows expertSchedules[5]'s date.
		fragment.dateTextView.setText(fragment.expertSchedules.get(fragment.expertMatchIndexes.get(fragment.selectedIndex)).getDate());
        fragment.updateReserveButton();
	}
}
