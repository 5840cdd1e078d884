/*
 * Posted by ExpertsRefreshListener when no pages remain, this ends the list's refresh animation
 * after the delay, and does nothing if the view has since been destroyed.
 */
package com.selsatec.medicalbaby.schoolhosp;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class RefreshDelayRunnable implements Runnable {
	final ExpertsRefreshListener refreshListener;

	RefreshDelayRunnable(ExpertsRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		PullToRefreshListView listView = this.refreshListener.fragment.listView;
		if(listView != null) {
			listView.onRefreshComplete();
		}
	}
}
