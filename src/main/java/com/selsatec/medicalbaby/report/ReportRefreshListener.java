/*
 * Pull-from-end handler for ReportListFragment's list: asks its query engine for the next page
 * and, when that returns true, ends the refresh state one second later.
 */
package com.selsatec.medicalbaby.report;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReportRefreshListener implements PullToRefreshBase.OnRefreshListener {
	
	final ReportListFragment fragment;
	
	ReportRefreshListener(ReportListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (fragment.reportLoader.tryLoadNextPage()) {
			fragment.listView.postDelayed(new RefreshCompleteTask(this), 1000);
		}
	}
}
