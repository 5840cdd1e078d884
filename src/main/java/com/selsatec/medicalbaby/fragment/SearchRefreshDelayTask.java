package com.selsatec.medicalbaby.fragment;

/**
 * Posted by SearchRefreshListener when no pages remain. It runs once on the list view's thread
 * after the delay.
 */
class SearchRefreshDelayTask implements Runnable {
	
	final SearchRefreshListener listener;
	
	SearchRefreshDelayTask(final SearchRefreshListener refreshListener) {
		listener = refreshListener;
	}
	@Override
	public void run() {
		// the list view is cleared when the view is destroyed
		if (listener.fragment.listView != null)
			listener.fragment.listView.onRefreshComplete();
	}
}
