/*
 * Handles the date dialog's confirm button by updating PhysicalReserveCommitActivity's chosen
 * date, both buttons' labels and the reserve button's state.
 */
package com.selsatec.medicalbaby.resv;

import android.content.DialogInterface;


class DateConfirmListener implements DialogInterface.OnClickListener {
	
	final PhysicalReserveCommitActivity activity;
	
	DateConfirmListener(PhysicalReserveCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Commits the highlighted row as the date. The time is cleared so it must be picked again
		// for the new date.
		activity.dateIndex = activity.pendingIndex;
		// pendingIndex must be a valid index into dates, or get throws.
		activity.dateButton.setText(activity.dates.get(activity.dateIndex).getDate());
		activity.timeButton.setText(""); // clear the time button
		activity.refreshReserveButton();
	}
	
}
