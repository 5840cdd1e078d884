/*
 * Records which row the user taps in the date dialog by writing it into the activity's
 * pendingIndex, a field TimeChoiceListener writes too.
 */
package com.selsatec.medicalbaby.resv;

import android.content.DialogInterface;

class DateChoiceListener implements DialogInterface.OnClickListener {
	
	final PhysicalReserveCommitActivity activity;
	
	DateChoiceListener(PhysicalReserveCommitActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only records the highlighted row. Nothing is applied until DateConfirmListener runs.
		activity.pendingIndex = which;
	}
}
