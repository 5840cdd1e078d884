/*
 * Delayed task that ends the pull-to-refresh state of the fragment's list, which it reaches
 * through the listener that posted it.
 */
package com.selsatec.medicalbaby.hospital;

class ExpertRefreshRunnable implements Runnable {

	final ExpertRefreshListener listener;
	
	ExpertRefreshRunnable(ExpertRefreshListener listener) {
		this.listener = listener;
	}
	/**
	 * Runs on the list view's thread one second after ExpertRefreshListener posts it.
	 */
	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
	}

}
