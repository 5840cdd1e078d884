package com.selsatec.medicalbaby.guide;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GuideExpertRefreshListener implements PullToRefreshBase.OnRefreshListener
{

	final GuideExpertListFragment   fragment;

	GuideExpertRefreshListener(GuideExpertListFragment   fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{

		// Once pageIndex reaches totalPages, no load is started. onRefreshComplete() runs after
		// 1000 ms instead.
		if(this.fragment.pageIndex  >=  this.fragment.totalPages){
			//all data loaded
			GuideExpertRefreshRunnable  runnable = new GuideExpertRefreshRunnable(this);
			this.fragment.listView.postDelayed(runnable, 1000);
		}
		else{
			this.fragment.loadDoctors();
		}
	}

}
