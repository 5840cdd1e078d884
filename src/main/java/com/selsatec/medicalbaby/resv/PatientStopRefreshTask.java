/*
 * When run from a posted delay, closes the pull-to-refresh indicator of the patient list.
 */
package com.selsatec.medicalbaby.resv;

class PatientStopRefreshTask implements Runnable {
	final PatientHospiRefreshListener listener;
	
	PatientStopRefreshTask(PatientHospiRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.controller.listView.onRefreshComplete();
	}
}
