/*
 * Gives the list last stored by BabyReportActivity.OnGetReports to its adapter and redraws the
 * rows. It runs on the activity's main-thread handler.
 */
package com.selsatec.medicalbaby.activity.baby;

/**
 * 报诊记录更新任务。
 * 
 */
class ReportRefreshTask implements Runnable {

    final BabyReportActivity activity;

    ReportRefreshTask(BabyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reportAdapter.setItems(this.activity.reports);
        this.activity.reportAdapter.notifyDataSetChanged();
    }
}
