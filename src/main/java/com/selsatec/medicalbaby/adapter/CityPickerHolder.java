/*
 * Caches the city name view and indicator of one picker row, with its owning adapter and the
 * adapter's row index at creation time.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final public class CityPickerHolder extends BaseHolder {
	final CityPickerAdapter owner;
	
	public TextView nameText;	
	public ImageView indicator;
	public int position;

	public CityPickerHolder(CityPickerAdapter owner, TextView nameText, ImageView indicator, int pos) {
		super();
		this.owner = owner;
		this.nameText = nameText;
		this.indicator = indicator;
		this.position = pos;
	}
	
}
