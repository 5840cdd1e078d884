/*
 * Keeps the name, price and hospital views of one price row, with the adapter that created it, so
 * binds reuse them.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

public final class PriceViewHolder extends BaseHolder {
	final PriceListAdapter adapter;
	public TextView nameView;
	public TextView priceView;
	public TextView hospitalView;

	public PriceViewHolder(PriceListAdapter adapter, TextView nameView,
			TextView priceView, TextView hospitalView) {

		this.adapter = adapter;
		this.nameView = nameView;
		this.priceView = priceView;
		this.hospitalView = hospitalView;
	}
}
