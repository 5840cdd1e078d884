package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

import com.selsatec.medicalbaby.model.ScheduleSlot;

class PatientSlotChoiceListener implements DialogInterface.OnClickListener
{
	final PatientResvFragment fragment;
	PatientSlotChoiceListener(PatientResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Same row-to-schedule mapping as the date picker, but this shows the matched slot's time.
		fragment.timeTextView.setText(((ScheduleSlot)fragment.expertSchedules.get(((Integer)fragment.expertMatchIndexes.get(fragment.selectedIndex)).intValue())).getTime());
        fragment.updateReserveButton();
	}
}
