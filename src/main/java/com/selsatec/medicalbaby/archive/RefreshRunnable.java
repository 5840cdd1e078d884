package com.selsatec.medicalbaby.archive;

/**
 * Posted by PullRefreshListener one second after the last page was reached.
 */
class RefreshRunnable
    implements Runnable{
	 final PullRefreshListener listener;

    RefreshRunnable(PullRefreshListener pullrefreshlistener)
    {
        listener = pullrefreshlistener;
    }

    @Override
    public void run()
    {
    	listener.fragment.listView.onRefreshComplete();
    }	
}
