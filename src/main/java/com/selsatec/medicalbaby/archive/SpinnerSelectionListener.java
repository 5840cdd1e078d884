/*
 * Selection listener for the report type spinner that keeps a reference to its activity but takes
 * no action when an item is selected or the selection is cleared.
 */
package com.selsatec.medicalbaby.archive;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener
{

    final MedicalUpLoadActivity activity;

    SpinnerSelectionListener(MedicalUpLoadActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {	
    	
    }

    @Override
    public void onNothingSelected(AdapterView parent)
    {
    	// Do nothing.
    }
}
