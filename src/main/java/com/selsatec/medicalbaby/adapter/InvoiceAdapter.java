/*
 * Shows each InvoiceEntry as a two-part row, one text view for a label and one for a number,
 * looked up once per inflated row and cached in an InvoiceHolder.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.InvoiceEntry;

import java.util.List;

public class InvoiceAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public InvoiceAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView numberText = (TextView) view.findViewById(R.id.tv_invoice_number);
		TextView labelText = (TextView) view.findViewById(R.id.tv_invoice_number_text);
		// Arguments go number first, label second, matching the InvoiceHolder constructor order.
		return new InvoiceHolder(this, numberText, labelText);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		InvoiceHolder invoiceHolder = (InvoiceHolder) holder;
		// this.position is the index getView recorded just before calling bindHolder; an element
		// that is not an InvoiceEntry throws ClassCastException.
		InvoiceEntry item = (InvoiceEntry) getItem(this.position);
		// item.first shows in tv_invoice_number_text and item.second in tv_invoice_number.
		invoiceHolder.labelText.setText(item.first);
		invoiceHolder.numberText.setText(item.second);
	}
}
