/*
 * Caches one reservation slot row's four text views and its button, so the adapter can rebind them
 * without repeated lookups, and keeps a reference to the owning ReservationListAdapter.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one bookable slot row's views and its reserve button.
 */
public final class ReservationViewHolder extends BaseHolder {
	/**
	 * Package-private, so only classes in this package can reach the adapter through a holder.
	 */
	final ReservationListAdapter adapter;
	public TextView dateView;
	public TextView timeView;
	public TextView departView;
	public TextView availableView;
	public Button reserveButton;

	public ReservationViewHolder(ReservationListAdapter adapter,
			TextView dateView, TextView timeView, TextView departView,
			TextView availableView, Button reserveButton) {

		this.adapter = adapter;
		this.dateView = dateView;
		this.timeView = timeView;
		this.departView = departView;
		this.availableView = availableView;
		this.reserveButton = reserveButton;
	}
}
