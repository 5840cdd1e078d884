/*
 * Runnable that ends the refresh state of the pull-to-refresh list held by the listener's
 * fragment.
 */
package com.selsatec.medicalbaby.report;

class RefreshCompleteTask implements Runnable {
	
	final ReportRefreshListener listener;
	
	RefreshCompleteTask(ReportRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
