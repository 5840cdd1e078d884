/*
 * On pull-to-refresh, loads the next page of doctors while pageNow is below totalPages; once they
 * meet, it only posts an ExpertRefreshRunnable to the list after one second.
 */
package com.selsatec.medicalbaby.hospital;

class ExpertRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	
	final HospitalExpertsDesFragment fragment;
	
	ExpertRefreshListener(HospitalExpertsDesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		if (fragment.pageNow >= fragment.totalPages) {
			fragment.listView.postDelayed(new ExpertRefreshRunnable(this), 1000L);
		} else {
			fragment.loadDoctors();
		}
	}
}
