/*
 * Expert-mode doctor confirm: sets only the doctor label from the mapped schedule, leaving the
 * date and time labels as they are. selectedIndex must be a valid row of expertMatchIndexes.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;


class ExpertDoctorConfirmListener implements DialogInterface.OnClickListener
{
	final PatientResvFragment fragment;
	ExpertDoctorConfirmListener(PatientResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Same row-to-schedule mapping as the date and time pickers, showing that slot's doctor.
		fragment.doctorTextView.setText(fragment.expertSchedules.get(fragment.expertMatchIndexes.get(fragment.selectedIndex)).getDoctorName());
        fragment.updateReserveButton();
	}
}
