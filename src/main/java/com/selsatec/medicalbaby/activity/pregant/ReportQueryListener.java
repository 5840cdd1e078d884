package com.selsatec.medicalbaby.activity.pregant;

import android.content.DialogInterface;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.tools.ReportQueryEngine;

/**
 * Runs when the dialog's positive button is pressed.
 */
class ReportQueryListener implements DialogInterface.OnClickListener {
	final PregantReportActivity reportActivity;

	ReportQueryListener(PregantReportActivity pregantReportActivity) {
		this.reportActivity = pregantReportActivity;
	}

	/**
	 * This method will be invoked when a button in the dialog is clicked.
	 * 
	 * @param dialog
	 *            The dialog that received the click.
	 * @param which
	 *            The button that was clicked (ex.
	 *            {@link android.content.DialogInterface#BUTTON_POSITIVE}) or the position
	 *            of the item clicked.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The period is 1-based. Choosing the first label (index 0) asks for period 1, matching
		// the number that label shows. All three date arguments are empty, unlike the first query
		// in onCreate.
		reportActivity.reportLoader.startQuery(
				ReportQueryEngine.TYPE_INSPECTION, 
				this.reportActivity.selectedIndex + 1,
				AppCore.getSession().idNo,
				AppCore.getSession().account,
				AppCore.getSession().male ? "1" : "2", "", "", "");
	}

}
