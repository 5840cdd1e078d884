/*
 * Keeps InspectAndMenuDescActivity's reserve button in step with its time spinner on every
 * selection change.
 */
package com.selsatec.medicalbaby.resv;

import android.view.View;
import android.widget.AdapterView;

/**
 * The spinner's first entry disables the reserve button, and any other entry enables it.
 */
class TimeSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final InspectAndMenuDescActivity activity;
	
	TimeSpinnerListener(InspectAndMenuDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is treated as no time chosen; e.g. position 2 enables the button.
		if (position == 0) {
			activity.reserveButton.setEnabled(false);
	    } else {
	    	activity.reserveButton.setEnabled(true);
		}
	}

	/**
	 * Leaves the button as it was when the selection disappears.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
