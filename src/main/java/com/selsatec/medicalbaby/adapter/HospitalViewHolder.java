/*
 * Holds one hospital row's name and address views, the creating adapter, and a row index that the
 * adapter sets at creation and updates on each bind.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

public final class HospitalViewHolder extends BaseHolder {
	final HospitalListAdapter adapter;
	public TextView nameView;
	public TextView addressView;
	public int position = 0;

	public HospitalViewHolder(HospitalListAdapter adapter, TextView nameView,
			TextView addressView, int position) {

		this.adapter = adapter;
		this.nameView = nameView;
		this.addressView = addressView;
		this.position = position;
	}
}
