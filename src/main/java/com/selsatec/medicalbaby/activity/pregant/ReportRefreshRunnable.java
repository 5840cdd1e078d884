/*
 * Runs on the report screen's handler thread, handing the latest reports list to the adapter and
 * redrawing the list.
 */
package com.selsatec.medicalbaby.activity.pregant;

class ReportRefreshRunnable implements Runnable {
	final PregantReportActivity reportActivity;

	ReportRefreshRunnable(PregantReportActivity pregantReportActivity) {
		this.reportActivity = pregantReportActivity;
	}

	@Override
	public void run() {
		reportActivity.adapter.setItems(reportActivity.reports);
		reportActivity.adapter.notifyDataSetChanged();
	}

}
