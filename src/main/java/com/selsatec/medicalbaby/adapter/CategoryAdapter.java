/*
 * Shows the label of each Option item in the category_txt text view of its row, with one
 * CategoryHolder per inflated row.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Option;

import java.util.List;

public class CategoryAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public CategoryAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);		
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		// This lookup runs once per inflated row; recycled rows reuse the holder stored in the
		// tag.
		TextView categoryText = (TextView) view.findViewById(R.id.category_txt);
		return new CategoryHolder(this, categoryText);
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		CategoryHolder viewHolder = (CategoryHolder) holder;
		// Reads the item through this.position, which getView set just before calling bindHolder.
		Option item = (Option) getItem(this.position);		
		viewHolder.categoryText.setText(item.label);
	}
	
}
