/*
 * Caches the date text, message text and delete button of one message row, together with the
 * DeleteAdapter that made it.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.Button;
import android.widget.TextView;

final public class DeleteHolder extends BaseHolder {
	final DeleteAdapter owner;
	
    public TextView dateText;
    public TextView messageText;
    public Button deleteButton;
	
	public DeleteHolder(DeleteAdapter owner, TextView dateText, TextView messageText, Button deleteButton) {
		super();
		this.owner = owner;
		this.dateText = dateText;
		this.messageText = messageText;
		this.deleteButton = deleteButton;
	}
	
}
