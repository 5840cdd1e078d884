/*
 * Caches the name text view of one family member row and its adapter.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

final public class NameHolder extends BaseHolder {
	final NameAdapter owner;

    public TextView nameText;
	
	public NameHolder(NameAdapter owner, TextView nameText) {
		super();
		this.owner = owner;
		this.nameText = nameText;
	}
	
}
