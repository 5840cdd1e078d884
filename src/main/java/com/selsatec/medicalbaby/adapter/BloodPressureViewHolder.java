/*
 * Caches the three text views of one blood-pressure row, plus the adapter that made it, so each
 * bind sets text without looking the views up again.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

public final class BloodPressureViewHolder extends BaseHolder {
	final BloodPressureListAdapter adapter;
	public TextView dateView;
	public TextView pressHighView;
	public TextView pressLowView;

	public BloodPressureViewHolder(BloodPressureListAdapter adapter,
			TextView dateView, TextView pressHighView, TextView pressLowView) {

		this.adapter = adapter;
		this.dateView = dateView;
		this.pressHighView = pressHighView;
		this.pressLowView = pressLowView;
	}
}
