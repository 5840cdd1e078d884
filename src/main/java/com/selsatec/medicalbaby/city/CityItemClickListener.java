/*
 * Handles a tap on the city list by returning the chosen city's name to the caller as the activity
 * result, finishing the activity and showing the name in a short toast.
 */
package com.selsatec.medicalbaby.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selsatec.medicalbaby.fragment.MingyiFragment;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final SwitchCityActivity activity;

	CityItemClickListener(SwitchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition reads from the adapter, so the city comes from the list currently
		// shown, which may be a filtered subset.
		City city = (City) parent.getItemAtPosition(position);
		final String cityName = city.getName();
		// 用Intent传递返回数据
		Intent intent = new Intent(activity, MingyiFragment.class);
		// The receiving side must read the name under this same key.
		intent.putExtra("KEY_USER_ID", cityName);
		// 设置结果，并进行传送
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		Toast.makeText(activity.getApplication(),
				((City) activity.cityAdapter.getItem(position)).getName(),
				Toast.LENGTH_SHORT).show();
	}
}
