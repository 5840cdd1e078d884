/*
 * Handles a tap in the city list. It marks that row as selected, returns its name and code to the
 * caller of CitySelectActivity, and closes the activity.
 */
package com.selsatec.medicalbaby.tools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CitySelectActivity activity;
	
	CityItemClickListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {		
		// This must run before getCityName and getCityCode, because both read the adapter's
		// selected position to choose the city.
		activity.cityAdapter.setSelectedPosition(position);
		
		Intent intent = new Intent();
		
		intent.putExtra("city", activity.getCityName());
		intent.putExtra("citycode", activity.getCityCode());
		
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
