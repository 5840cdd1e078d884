/*
 * Keeps the date and title text views of one article row, plus the adapter that created the
 * holder.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

final public class DateTitleHolder extends BaseHolder {
	final DateTitleAdapter owner;
	
    public TextView dateText;
    public TextView titleText;
	
	public DateTitleHolder(DateTitleAdapter owner, TextView dateText, TextView titleText) {
		super();
		this.owner = owner;
		this.dateText = dateText;
		this.titleText = titleText;
	}
	
}
