/*
 * On each pull at the end of the physical list, this either asks for the next results page or only
 * closes the pull indicator.
 */
package com.selsatec.medicalbaby.resv;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PhysicalHospiRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final PhysicalHospiSearchController controller;
	
	PhysicalHospiRefreshListener(PhysicalHospiSearchController controller) {
		this.controller = controller;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// With page 2 of 2 loaded, nothing is requested and PhysicalStopRefreshTask closes the
		// indicator one second later. With page 1 of 2, requestNextPage asks for page 2.
		if (controller.fragment.page >= controller.fragment.totalPages) {
			controller.listView.postDelayed(new PhysicalStopRefreshTask(this), 1000);
		} else {
			controller.requestNextPage();
		}

	}
}
