/*
 * Caches the state image and three text views of one report row, with the owning adapter and a
 * position field that ReportAdapter refreshes on each bind.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final public class ReportHolder extends BaseHolder {
	final ReportAdapter owner;

    public ImageView stateImage;
    public TextView timeText;	
    public TextView reportNameText;
    public TextView hospitalText;    
    public int position;
	
	public ReportHolder(ReportAdapter owner, ImageView stateImage, TextView timeText, TextView reportNameText, TextView hospitalText, int pos) {
		super();
		this.owner = owner;
		this.timeText = timeText;
		this.reportNameText = reportNameText;
		this.hospitalText = hospitalText;
		this.position = pos;
		this.stateImage = stateImage;
	}
}
