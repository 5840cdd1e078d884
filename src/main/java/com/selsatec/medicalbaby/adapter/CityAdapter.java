/*
 * Lists Province names and shows the indicator image only on the row whose index equals
 * selectedPosition. selectedPosition starts at -1, so no row is marked until setSelectedPosition
 * is called.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Province;

import java.util.List;

public class CityAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public CityAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);
	}	
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView nameText = (TextView) view.findViewById(R.id.txtCity);
		ImageView indicator = (ImageView) view.findViewById(R.id.indicatedimageview);
		
		return new CityHolder(this, nameText, indicator, this.position);
	}
	
	/**
	 * Only stores the index; rows change only when they are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		CityHolder cityHolder = (CityHolder) holder;
		Province item = (Province) getItem(this.position);
		
		cityHolder.nameText.setText(item.name);
		
		// GONE is set explicitly in the other case because a recycled row may still show the
		// indicator from an earlier row.
		if (this.selectedPosition == this.position) {
			cityHolder.indicator.setVisibility(View.VISIBLE);
		} else {			
			cityHolder.indicator.setVisibility(View.GONE);
		}
	}	
}
