/*
 * Pull-to-refresh callback for the menu list that either fetches another page through the fragment
 * or, once currentPage has reached maxPage, only closes the indicator.
 */
package com.selsatec.medicalbaby.hospital;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PhysicalMenuRefreshListener
	implements PullToRefreshBase.OnRefreshListener
{
	final PhysicalMenuListController controller;
	PhysicalMenuRefreshListener(PhysicalMenuListController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		// No more pages: just close the refresh indicator after a short delay
		if ( controller.currentPage >= controller.maxPage )
			controller.listView.postDelayed(new PhysicalMenuRefreshRunnable(this), 1000L);
		else
			controller.fragment.loadNextPage(controller.tabIndex);
	}
}
