/*
 * Caches the hospital and department text views of one reservation row, with the owning adapter.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

final public class HospitalHolder extends BaseHolder {
	final HospitalAdapter owner;
	
    public TextView hospitalText;
    public TextView departText;
	
	public HospitalHolder(HospitalAdapter owner, TextView hospitalText, TextView departText) {
		super();
		this.owner = owner;
		this.hospitalText = hospitalText;
		this.departText = departText;
	}
	
}
