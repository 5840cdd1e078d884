package com.selsatec.medicalbaby.activity.pregant;

import android.view.View;
import android.widget.AdapterView;

/**
 * Drives the trend chart from the spinner.
 */
class TrendSpinnerListener implements AdapterView.OnItemSelectedListener {
	final PregantTrendActivity trendActivity;

	TrendSpinnerListener(PregantTrendActivity pregantTrendActivity) {
		this.trendActivity = pregantTrendActivity;
	}

	/**
	 * Callback method to be invoked when an item in this view has been selected.
	 * This callback is invoked only when the newly selected position is
	 * different from the previously selected position or if there was no
	 * selected item.
	 * 
	 * Impelmenters can call getItemAtPosition(position) if they need to access
	 * the data associated with the selected item.
	 * 
	 * @param parent
	 *            The AdapterView where the selection happened
	 * @param view
	 *            The view within the AdapterView that was clicked
	 * @param position
	 *            The position of the view in the adapter
	 * @param id
	 *            The row id of the item that is selected
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// selectedIndex must be set before refreshChart, which names the new series from
		// spinnerItems at this index. Positions match spinnerItems because the adapter is built
		// from it.
		this.trendActivity.selectedIndex = position;
		this.trendActivity.refreshChart();
	}

	/**
	 * Callback method to be invoked when the selection disappears from this
	 * view. The selection can disappear for instance when touch is activated or
	 * when the adapter becomes empty.
	 * 
	 * @param parent
	 *            The AdapterView that now contains no selected item.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
