package com.selsatec.medicalbaby.guide;

/**
 * Runs onRefreshComplete() on the list after the delayed refresh.
 */
class GuideSpecialDepartRefreshRunnable implements Runnable
{

	final GuideSpecialDepartRefreshListener listener;

	GuideSpecialDepartRefreshRunnable(GuideSpecialDepartRefreshListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		this.listener.fragment.listView.onRefreshComplete();
	}

}
