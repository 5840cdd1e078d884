/*
 * Keeps the date and diagnosis text views of one medical record row, with their owning adapter.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

final public class DiagnosisHolder extends BaseHolder {
	final DiagnosisAdapter owner;
	
    public TextView dateText;
    public TextView diagnoseText;
	
    	public DiagnosisHolder(DiagnosisAdapter owner, TextView dateText, TextView diagnoseText) {
		super();
		this.owner = owner;
		this.dateText = dateText;
		this.diagnoseText = diagnoseText;
	}
	
}
