package com.selsatec.medicalbaby.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ArticleRefreshListener implements OnRefreshListener
{
	final UserInformationFragment fragment;
	
    ArticleRefreshListener(final UserInformationFragment frag)
    {
    	fragment = frag;
    }

	@Override
	public void onRefresh(final com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		// Once currentPage reaches totalPages no request is sent. The delayed task calls
		// listView.onRefreshComplete() after 1000 ms instead.
		if (fragment.currentPage >= fragment.totalPages) {
			fragment.listView.postDelayed(new ArticleRefreshDelayTask(ArticleRefreshListener.this), 1000);
		} else {
			fragment.loadPage();
		}
	}
}
