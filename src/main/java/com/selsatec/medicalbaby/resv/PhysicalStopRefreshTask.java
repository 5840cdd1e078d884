/*
 * When run from a posted delay, closes the pull-to-refresh indicator of the physical list.
 */
package com.selsatec.medicalbaby.resv;

class PhysicalStopRefreshTask implements Runnable {
	final PhysicalHospiRefreshListener listener;
	
	PhysicalStopRefreshTask(PhysicalHospiRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.controller.listView.onRefreshComplete();
	}
}
