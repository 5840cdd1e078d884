/*
 * Caches the name, department, title and picture views of one doctor row, with the owning adapter,
 * for DoctorListAdapter to fill on each bind.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class DoctorViewHolder extends BaseHolder {
	final DoctorListAdapter adapter;
	public TextView nameView;
	public TextView departView;
	public TextView titleView;
	public ImageView imageView;

	public DoctorViewHolder(DoctorListAdapter adapter, ImageView image,
			TextView nameView, TextView departView, TextView titleView) {

		this.adapter = adapter;
		this.nameView = nameView;
		this.departView = departView;
		this.titleView = titleView;
		this.imageView = image;
	}
}
