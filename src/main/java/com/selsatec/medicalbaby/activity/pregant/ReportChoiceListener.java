package com.selsatec.medicalbaby.activity.pregant;

import android.content.DialogInterface;

/**
 * Used for the single-choice rows of the history dialog.
 */
class ReportChoiceListener implements DialogInterface.OnClickListener {
	final PregantReportActivity reportActivity;

	ReportChoiceListener(PregantReportActivity pregantReportActivity) {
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
		// Stores the 0-based row only. ReportQueryListener adds 1 when it sends the query.
		this.reportActivity.selectedIndex = which;
	}

}
