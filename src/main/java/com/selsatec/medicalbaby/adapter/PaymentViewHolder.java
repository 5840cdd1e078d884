/*
 * Caches one payment row's views, so the adapter can rebind them without repeated lookups, and
 * keeps a reference to the owning PaymentListAdapter.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one payment row's views: the medical center, the cost title, the subjects and the money.
 */
public final class PaymentViewHolder extends BaseHolder {
	final PaymentListAdapter adapter;
	public TextView centerView;
	public TextView costView;
	public TextView subjectsView;
	public TextView moneyView;
	/**
	 * The row's pay button, kept with the text views so all five are looked up once per row.
	 */
	public Button payButton;

	public PaymentViewHolder(PaymentListAdapter adapter, TextView centerView,
			TextView costView, TextView subjectsView, TextView moneyView,
			Button payButton) {

		this.adapter = adapter;
		this.centerView = centerView;
		this.costView = costView;
		this.subjectsView = subjectsView;
		this.moneyView = moneyView;
		this.payButton = payButton;
	}
}
