package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

/**
 * The two text views of one invoice row. The constructor order is valueText, then numberText.
 */
final public class InvoiceHolder extends BaseHolder {
	final InvoiceAdapter owner;

    public TextView valueText;
    public TextView numberText;
	
	public InvoiceHolder(InvoiceAdapter owner, TextView valueText, TextView numberText) {
		super();
		this.owner = owner;
		this.valueText = valueText;
		this.numberText = numberText;
	}
	
}
