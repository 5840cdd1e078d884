/*
 * Binds each MedicalGroupItem to a button showing its name and a checkbox showing its selected
 * flag. Both views carry the row index in their tag, so the one shared listener can find the item;
 * it tells the two apart by the clicked view, not by the tag.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.MedicalGroupItem;

import java.util.List;

/**
 * Rows of MedicalGroupItem items, each with a checkbox and a button that share one click listener.
 */
public class SelectableAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;	
	private OnClickListener clickListener = null;
	
	public SelectableAdapter(Context ctx, int layout, List items, OnClickListener listener) {
		super(ctx, layout, items);
		clickListener = listener;
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		CheckBox selectBox = (CheckBox) view.findViewById(R.id.cb_select);
		Button button = (Button) view.findViewById(R.id.btMenu);
		return new SelectableHolder(this, selectBox, button);
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		SelectableHolder viewHolder = (SelectableHolder) holder;
		MedicalGroupItem groupItem = (MedicalGroupItem) getItem(this.position);
		viewHolder.button.setText(groupItem.name);
		viewHolder.button.setTag(this.position);
		viewHolder.button.setOnClickListener(clickListener);
		
		// setChecked reflects item.selected only and does not fire the click listener. A click
		// changes the box but not the item, so a later bind shows item.selected again unless the
		// listener updates it.
		viewHolder.checkBox.setTag(this.position);
		viewHolder.checkBox.setChecked(groupItem.selected);
		viewHolder.checkBox.setOnClickListener(clickListener);
	}
}
