/*
 * Restarts the hospital list from page 1 through reload() each time a department is selected;
 * clearing the selection leaves the list as it is.
 */
package com.selsatec.medicalbaby.guide;

import android.view.View;
import android.widget.AdapterView;

class GuideSpecialDepartSpinnerListener implements AdapterView.OnItemSelectedListener
{

	final GuideSpecialDepartListFragment fragment;

	GuideSpecialDepartSpinnerListener(GuideSpecialDepartListFragment  fragment  )
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		
		this.fragment.reload();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

}
