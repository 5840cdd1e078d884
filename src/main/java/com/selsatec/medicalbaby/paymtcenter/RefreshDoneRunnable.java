package com.selsatec.medicalbaby.paymtcenter;

class RefreshDoneRunnable implements Runnable {
	@Override
	public void run() {
		// Posted on the list view, so it runs on the UI thread about one second after the refresh
		// began; by then the view may be gone (onDestroyView clears listView).
		if (runner.fragment.listView != null)
			runner.fragment.listView.onRefreshComplete();
	}
	final PayRefreshListener runner;
	RefreshDoneRunnable(PayRefreshListener runner) {
		this.runner = runner;
	}
}
