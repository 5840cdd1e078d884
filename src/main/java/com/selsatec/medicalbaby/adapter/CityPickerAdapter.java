/*
 * Works like the Province city list but over CityInfo items, and exposes the chosen index through
 * getSelectedPosition so callers can read it back after a pick.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.CityInfo;

import java.util.List;

/**
 * City list in which at most one row shows the indicator, over CityInfo items.
 */
public class CityPickerAdapter extends BaseListAdapter {
	
	/**
	 * -1 matches no row index, so no indicator shows until a position is set.
	 */
	private int selectedPosition = -1;
	
	public CityPickerAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);
	}
	
	
	public int getSelectedPosition() {
		return this.selectedPosition;
	}	
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView nameText = (TextView) view.findViewById(R.id.txtCity);
		ImageView indicator = (ImageView) view.findViewById(R.id.indicatedimageview);
		
		return new CityPickerHolder(this, nameText, indicator, this.position);
	}
	
	/**
	 * Takes effect on the next bind; a value outside 0..getCount()-1 leaves every indicator
	 * hidden.
	 */
	public void setSelectedPosition(int pos) {
		this.selectedPosition = pos;
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		CityPickerHolder cityHolder = (CityPickerHolder) holder;
		CityInfo item = (CityInfo) getItem(this.position);
		
		cityHolder.nameText.setText(item.name);
		
		// Each bind sets visibility both ways, since the row view may be recycled from a row that
		// was selected.
		if (this.selectedPosition == this.position) {
			cityHolder.indicator.setVisibility(View.VISIBLE);
		} else {			
			cityHolder.indicator.setVisibility(View.GONE);
		}
	}	
}
