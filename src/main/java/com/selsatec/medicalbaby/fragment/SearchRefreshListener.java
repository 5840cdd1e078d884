package com.selsatec.medicalbaby.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class SearchRefreshListener implements OnRefreshListener
{
	final SearchPageFragment fragment;
	
    SearchRefreshListener(final SearchPageFragment frag)
    {
    	fragment = frag;
    }

	@Override
	public void onRefresh(final com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		// Once pageIndex reaches totalPages no request is made. The delayed task calls
		// listView.onRefreshComplete() after 1000 ms instead.
		if (fragment.pageIndex >= fragment.totalPages) {
			fragment.listView.postDelayed(new SearchRefreshDelayTask(SearchRefreshListener.this), 1000);
		} else {
			fragment.requestPage();
		}
	}
}
