/*
 * When run, ends the pull-to-refresh state of the listener's fragment list; it is posted with a
 * delay once no pages remain.
 */
package com.selsatec.medicalbaby.archive;

class RefreshRunnable
    implements Runnable{
	 final PullRefreshListener listener;

    RefreshRunnable(PullRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
    	listener.fragment.listView.onRefreshComplete();
    }	
}
