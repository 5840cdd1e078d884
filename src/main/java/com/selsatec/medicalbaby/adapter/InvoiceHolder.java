package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

/**
 * The two text views of one invoice row: the number and the label before it.
 */
final public class InvoiceHolder extends BaseHolder {
	final InvoiceAdapter owner;

    public TextView numberText;
    public TextView labelText;
	
	public InvoiceHolder(InvoiceAdapter owner, TextView numberText, TextView labelText) {
		super();
		this.owner = owner;
		this.numberText = numberText;
		this.labelText = labelText;
	}
	
}
