package com.selsatec.medicalbaby.guide;

/**
 * Runs onRefreshComplete() on the expert list after the delayed refresh.
 */
class GuideExpertRefreshRunnable implements Runnable
{

	final GuideExpertRefreshListener   listener;

	GuideExpertRefreshRunnable(GuideExpertRefreshListener   listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		this.listener.fragment.listView.onRefreshComplete();
	}

}
