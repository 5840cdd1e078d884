/*
 * Feeds a list of City objects to a ListView and shows a letter header above the first city of
 * each letter group. getSectionForPosition uses a city's letter character as its section number.
 * getPositionForSection scans for the first city with that upper-cased letter, so getView shows
 * the header only on that row. SwitchCityActivity sorts each list before handing it over, which
 * keeps cities with the same letter together under one header.
 */
package com.selsatec.medicalbaby.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CityAdapter extends BaseAdapter implements SectionIndexer {
	// Raw list whose items are cast to City when read; the adapter only reads it and replaces it
	// whole in updateCities.
	private List cities = null;
	private Context context;
	
	public CityAdapter(Context context, List cities) {
		this.context = context;
		this.cities = cities;		
	}
	
	// Swaps the list reference and calls notifyDataSetChanged so the ListView asks again for the
	// count and rows.
	public void updateCities(List cities){
		this.cities = cities;
		notifyDataSetChanged();		
	}

	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Linear scan that returns the first index whose upper-cased letter matches the section, or -1
	// when none does; with letters A, B, B, section 'B' (66) gives 1.
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (((City)cities.get(i)).getLetter().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	// The section number is the first char of the letter as an int, so letter "B" gives 66.
	public int getSectionForPosition(int position) {
		return ((City)cities.get(position)).getLetter().charAt(0);
	}

	public Object[] getSections() {
		return null;
	}

	// Rows are reused through the ViewHolder stored as the view's tag, so findViewById runs only
	// when a row is first inflated.
	public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
    	City city = (City)cities.get(position);

    	if (convertView == null) {
    		holder = new ViewHolder();
    		convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
    		holder.title = (TextView)convertView.findViewById(R.id.title);
    		holder.catalog = (TextView)convertView.findViewById(R.id.catalog);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder)convertView.getTag();
    	}
    	
    	int section = getSectionForPosition(position);
    	
    	// With letters A, B, B the header shows on rows 0 and 1 and is hidden on row 2, because
    	// only those rows are the first of their section.
    	if (position == getPositionForSection(section)) {
    		holder.catalog.setVisibility(View.VISIBLE);
    		holder.catalog.setText(city.getLetter());
    	} else {
    		holder.catalog.setVisibility(View.GONE);
    	}
    	
    	holder.title.setText(city.getName());

		return convertView;
	}
}
