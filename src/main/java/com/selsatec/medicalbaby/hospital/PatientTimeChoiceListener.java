package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

import com.selsatec.medicalbaby.model.ScheduleSlot;

class PatientTimeChoiceListener implements DialogInterface.OnClickListener
{
	final PatientResvFragment fragment;
	PatientTimeChoiceListener(PatientResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// expertMatchIndexes maps the dialog row to a schedule index. For example, row 2 holding 5
		// shows expertSchedules[5]'s date.
		fragment.dateTextView.setText(((ScheduleSlot)fragment.expertSchedules.get(((Integer)fragment.expertMatchIndexes.get(fragment.selectedIndex)).intValue())).getDate());
        fragment.updateReserveButton();
	}
}
