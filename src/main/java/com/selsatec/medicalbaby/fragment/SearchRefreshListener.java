package com.selsatec.medicalbaby.fragment;

import com.handmark.pulltorefresh.library.l;

class SearchRefreshListener implements l
{
	final SearchPageFragment fragment;
	
    SearchRefreshListener(final SearchPageFragment frag)
    {
    	fragment = frag;
    }

	@Override
	public void a(final com.handmark.pulltorefresh.library.e refreshView) {
		// Once pageIndex reaches totalPages no request is made. The delayed task calls
		// listView.k() after 1000 ms instead.
		if (fragment.pageIndex >= fragment.totalPages) {
			fragment.listView.postDelayed(new SearchRefreshDelayTask(SearchRefreshListener.this), 1000);
		} else {
			fragment.requestPage();
		}
	}
}
