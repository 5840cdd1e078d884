package com.selsatec.medicalbaby.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one payment row's views: dateView is the medical center, timeView the cost title,
 * noteView the subjects and repeatView the money.
 */
public final class PaymentViewHolder extends BaseHolder {
	final PaymentListAdapter adapter;
	public TextView dateView;
	public TextView timeView;
	public TextView noteView;
	public TextView repeatView;
	public Button payButton;

	public PaymentViewHolder(PaymentListAdapter adapter, TextView centerView,
			TextView costView, TextView subjectsView, TextView moneyView,
			Button payButton) {

		this.adapter = adapter;
		this.dateView = centerView;
		this.timeView = costView;
		this.noteView = subjectsView;
		this.repeatView = moneyView;
		this.payButton = payButton;
	}
}
