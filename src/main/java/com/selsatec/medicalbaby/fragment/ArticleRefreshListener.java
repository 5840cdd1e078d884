package com.selsatec.medicalbaby.fragment;

import com.handmark.pulltorefresh.library.l;

class ArticleRefreshListener implements l
{
	final UserInformationFragment fragment;
	
    ArticleRefreshListener(final UserInformationFragment frag)
    {
    	fragment = frag;
    }

	@Override
	public void a(final com.handmark.pulltorefresh.library.e refreshView) {
		// Once currentPage reaches totalPages no request is sent. The delayed task calls
		// listView.k() after 1000 ms instead.
		if (fragment.currentPage >= fragment.totalPages) {
			fragment.listView.postDelayed(new ArticleRefreshDelayTask(ArticleRefreshListener.this), 1000);
		} else {
			fragment.loadPage();
		}
	}
}
