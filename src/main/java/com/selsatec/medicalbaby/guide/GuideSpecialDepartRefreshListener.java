package com.selsatec.medicalbaby.guide;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GuideSpecialDepartRefreshListener implements
PullToRefreshBase.OnRefreshListener
{

	final GuideSpecialDepartListFragment fragment;

	GuideSpecialDepartRefreshListener(GuideSpecialDepartListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		// With totalPages still 0, or every page fetched, nothing is requested.
		// onRefreshComplete() runs after 1000 ms instead.
		if(this.fragment.pageNow   >=  this.fragment.totalPages){
			//all data loaded
			GuideSpecialDepartRefreshRunnable  runnable 
			  = new GuideSpecialDepartRefreshRunnable(this);
			this.fragment.listView.postDelayed(runnable, 1000);
		}
		else{
			this.fragment.requestPage();
		}
	}

}
