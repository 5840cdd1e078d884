/*
 * On a pull at the list's end, requests the next page of experts, or, when no pages remain, ends
 * the refresh animation after one second.
 */
package com.selsatec.medicalbaby.schoolhosp;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExpertsRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final SchHosExpertsFragment fragment;

	ExpertsRefreshListener(SchHosExpertsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if(fragment.currentPage >= fragment.pageCount) {
			fragment.listView.postDelayed(new RefreshDelayRunnable(this), 1000);
		} else {
			fragment.requestDoctors();
		}
	}
}
