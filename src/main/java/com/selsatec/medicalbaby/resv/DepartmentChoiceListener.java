package com.selsatec.medicalbaby.resv;

import android.content.DialogInterface;

class DepartmentChoiceListener implements DialogInterface.OnClickListener {
	
	final PhysicalReserveCommitActivity activity;
	
	DepartmentChoiceListener(PhysicalReserveCommitActivity a) {
		
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only records the highlighted row. Nothing is applied until ChoiceConfirmListener runs.
		activity.choiceIndex = which;
	}
}
