package com.selsatec.medicalbaby.resv;

import android.content.DialogInterface;

import com.selsatec.medicalbaby.model.ReleaseDate;

class ChoiceConfirmListener implements DialogInterface.OnClickListener {
	
	final PhysicalReserveCommitActivity activity;
	
	ChoiceConfirmListener(PhysicalReserveCommitActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Commits the highlighted row as the date. The time is cleared so it must be picked again
		// for the new date.
		activity.dateIndex = activity.choiceIndex;
		activity.dateButton.setText(((ReleaseDate)activity.dates.get(activity.dateIndex)).getDate());
		activity.timeButton.setText(""); // clear the time button
		activity.refreshReserveButton();
	}
	
}
