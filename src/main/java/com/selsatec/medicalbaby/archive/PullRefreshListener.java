package com.selsatec.medicalbaby.archive;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Pull-to-refresh handler for MedicalExpFragment's report list.
 */
class PullRefreshListener
    implements OnRefreshListener {
	 final MedicalExpFragment fragment;

    PullRefreshListener(MedicalExpFragment fragment)
    {
        this.fragment = fragment;
    }

    // Loads the next page, or ends the refresh after a delay once all pages are loaded
    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView)
    {
        // Once currentPage reaches totalPages, no page is loaded, and the runnable is posted after
        // 1000 ms instead.
        if(fragment.currentPage >= fragment.totalPages)
        {
            fragment.listView.postDelayed(new RefreshRunnable(this), 1000L);
            return;
        } else
        {
            fragment.loadNextRecordPage();
            return;
        }
    }
}
