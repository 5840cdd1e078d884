/*
 * Two-list location picker: provinces on one side and the cities of the chosen province on the
 * other. It opens on the province saved in preferences, or AppCore's default. It fills both lists
 * from AppCore.dataStore into fields that the two click listeners share. A province tap refills
 * the city list in place. A city tap returns the city name and code and closes the activity.
 */
package com.selsatec.medicalbaby.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.CityAdapter;
import com.selsatec.medicalbaby.adapter.CityPickerAdapter;
import com.selsatec.medicalbaby.model.CityInfo;
import com.selsatec.medicalbaby.model.Province;

import java.util.ArrayList;

public class CitySelectActivity extends BaseActivity implements View.OnClickListener {

	public static String ACTIVITY_CLASS_NAME = "com.selsatec.medicalbaby.CitySelectActivity";
	
	private Context context = null;
	private ListView provinceListView = null;
	private ListView cityListView = null;
	private ListView townListView = null;
	
	/**
	 * Filled in place by dataStore.getProvinces and then handed to the province adapter.
	 */
	private ArrayList provinces = new ArrayList();
	CityAdapter provinceAdapter = null; 
	
	/**
	 * Package-private so that ProvinceItemClickListener can clear and refill this same instance,
	 * which the city adapter already holds.
	 */
	ArrayList cities = new ArrayList();
	CityPickerAdapter cityAdapter = null;
	
	private boolean hasSelection = false;
	
	/**
	 * Starts as the saved province's name and is updated by ProvinceItemClickListener on each
	 * province tap.
	 */
	String selectedProvinceName = "";

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
        	closeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.selection_city);
		provinceListView = (ListView) findViewById(R.id.province_listView);
		cityListView = (ListView) findViewById(R.id.city_listView);
		
		setupLists();
	}
	
	private void setupLists() {
		// If preferences were never installed, PreferenceUtils.getInt returns 0, not the default
		// id, so the lookup below uses id 0.
		int provinceId = PreferenceUtils.getInt("province", AppCore.defaultProvinceId);
		
		Province currentProvince = AppCore.dataStore.getProvince(provinceId);
		
		selectedProvinceName = currentProvince.name;
		
		View titleBar = findViewById(R.id.titlebar);
		// The back button is wired to this activity's onClick, which closes the screen when
		// bt_back is tapped.
		TitleBarHelper.setupTitleBar(titleBar, true, currentProvince.name, this);
		
		AppCore.dataStore.getProvinces(provinces);
		
		int currentPosition = 0;
		
		// position of the saved province, or the first one if it is not in the list
		for (int i = 0; i< provinces.size(); i++){
			int itemProvinceId = ((Province) provinces.get(i)).id;
			
			if (provinceId == itemProvinceId) {
				currentPosition = i;
				break;
			}
		}
		
		provinceAdapter = new CityAdapter(this, R.layout.select_city_town_item, provinces);
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));		
		
		AppCore.dataStore.getCities(provinceId, cities);
		
		cityAdapter = new CityPickerAdapter(this, R.layout.select_city_town_item, cities);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		
		// The highlight is set after the adapter is attached, so the saved province's row is shown
		// as selected when the list first draws.
		provinceAdapter.setSelectedPosition(currentPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	private void closeActivity()
	{
		finish();
	}
	
	/**
	 * Indexes cities with the row the city adapter marks as selected. CityItemClickListener sets
	 * that row just before calling this.
	 */
	public String getCityCode() {
		int position = cityAdapter.getSelectedPosition();
		return ((CityInfo) cities.get(position)).code;
	}
	
	public String getCityName() {
		int position = cityAdapter.getSelectedPosition();
		return ((CityInfo) cities.get(position)).name;
	}
}
