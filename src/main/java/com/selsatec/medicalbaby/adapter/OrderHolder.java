/*
 * Caches the views of one appointment row, so the adapter can rebind them without looking them up
 * again. It also keeps a reference back to the owning OrderAdapter.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one appointment row's views: date, title, hospital, the done label and the cancel button.
 */
public final class OrderHolder extends BaseHolder {
	/**
	 * Package-private, so only classes in this package can reach the adapter through a holder.
	 */
	final OrderAdapter adapter;
	public TextView dateText;
	public TextView titleText;
	public TextView hospitalText;
	public TextView statusText;
	public Button cancelButton;

	public OrderHolder(OrderAdapter adapter, TextView dateText,
			TextView titleText, TextView hospitalText, TextView statusText,
			Button cancelButton) {

		this.adapter = adapter;
		this.dateText = dateText;
		this.titleText = titleText;
		this.hospitalText = hospitalText;
		this.statusText = statusText;
		this.cancelButton = cancelButton;
	}
}
