package com.selsatec.medicalbaby.paymtcenter;

class RefreshDoneRunnable implements Runnable {
	@Override
	public void run() {
		// Posted on the list view, so it runs on the UI thread about one second after the refresh
		// began; by then the view may be gone (onDestroyView clears listView).
		if (listener.fragment.listView != null)
			listener.fragment.listView.onRefreshComplete();
	}
	final PayRefreshListener listener;
	RefreshDoneRunnable(PayRefreshListener listener) {
		this.listener = listener;
	}
}
