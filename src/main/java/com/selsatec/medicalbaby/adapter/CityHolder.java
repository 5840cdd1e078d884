/*
 * Holds the name text view and indicator image of one city row, plus the owning adapter and the
 * row index that was current when the holder was created.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final public class CityHolder extends BaseHolder {
	final CityAdapter owner;
	
	public TextView nameText;	
	public ImageView indicator;
	public int position;

	public CityHolder(CityAdapter owner, TextView nameText, ImageView indicator, int pos) {
		super();
		this.owner = owner;
		this.nameText = nameText;
		this.indicator = indicator;
		this.position = pos;
	}
	
}
