/*
 * Reloads the expert list through the fragment's reload() each time a spinner item is selected.
 */
package com.selsatec.medicalbaby.guide;

import android.view.View;
import android.widget.AdapterView;

class GuideExpertSpinnerListener implements AdapterView.OnItemSelectedListener
{

	final GuideExpertListFragment fragment;

	GuideExpertSpinnerListener(GuideExpertListFragment   fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		this.fragment.reload();
	}

	/**
	 * Left empty, so clearing the selection keeps the current list.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}

}
