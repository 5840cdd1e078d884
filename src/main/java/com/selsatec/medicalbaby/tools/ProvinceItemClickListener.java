/*
 * Handles a province tap. It highlights the row, records the province name on the activity, and
 * refills the activity's shared city list from the data store for that province. It then passes
 * the refilled list to the city adapter and redraws both lists.
 */
package com.selsatec.medicalbaby.tools;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.Province;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final CitySelectActivity activity;
	
	ProvinceItemClickListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Province province = (Province) activity.provinceAdapter.getItem(position);
		
		activity.provinceAdapter.setSelectedPosition(position);
		activity.provinceAdapter.notifyDataSetChanged();
		
		activity.selectedProvinceName = province.name;
		
		// The list is emptied before it is refilled; it is the same instance that the city adapter
		// already holds.
		activity.cities.clear();
		
		AppCore.dataStore.getCities(province.id, activity.cities);
		activity.cityAdapter.setItems(activity.cities);
		activity.cityAdapter.notifyDataSetChanged();
	}
}
