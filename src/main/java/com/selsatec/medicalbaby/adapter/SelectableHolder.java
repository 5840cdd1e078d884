/*
 * Holds the checkbox and menu button of one group row, along with the adapter that created it.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.Button;
import android.widget.CheckBox;

final public class SelectableHolder extends BaseHolder {
	final SelectableAdapter owner;
	
	public CheckBox checkBox;
	public Button button;
	
	public SelectableHolder(SelectableAdapter owner, CheckBox checkBox, Button button) {
		super();
		this.owner = owner;
		this.checkBox = checkBox;
		this.button = button;
	}
	
}
