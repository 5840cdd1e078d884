/*
 * Delayed task posted by the refresh listener that ends the list's refresh animation when no pages
 * remain.
 */
package com.selsatec.medicalbaby.hospital;

class PhysicalMenuRefreshRunnable
	implements Runnable {
    final PhysicalMenuRefreshListener listener;

	PhysicalMenuRefreshRunnable(PhysicalMenuRefreshListener listener)
	{
        super();
		this.listener = listener;
	}

	@Override
	public void run()
	{
        listener.controller.listView.onRefreshComplete();
	}
}
