/*
 * Holds the four text views of one growth row and the adapter that created it, so each bind reuses
 * them instead of searching the row view.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

public final class GrowthViewHolder extends BaseHolder {
	final GrowthListAdapter adapter;
	public TextView dateView;
	public TextView heightView;
	public TextView weightView;
	public TextView explainView;

	public GrowthViewHolder(GrowthListAdapter adapter, TextView dateView,
			TextView heightView, TextView weightView, TextView explainView) {

		this.adapter = adapter;
		this.dateView = dateView;
		this.heightView = heightView;
		this.weightView = weightView;
		this.explainView = explainView;
	}
}
