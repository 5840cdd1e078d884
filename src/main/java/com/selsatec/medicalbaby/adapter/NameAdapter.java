/*
 * Lists FamilyMember entries by realName in the tv_name text view, with one NameHolder cached in
 * each inflated row's tag so recycled rows skip the lookup.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.FamilyMember;

import java.util.List;

public class NameAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public NameAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView nameText = (TextView) view.findViewById(R.id.tv_name);
		return new NameHolder(this, nameText);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		NameHolder nameHolder = (NameHolder) holder;
		// Reads the current row via this.position, set by getView immediately before bindHolder; a
		// non-FamilyMember element throws ClassCastException.
		FamilyMember item = (FamilyMember) getItem(this.position);		
		nameHolder.nameText.setText(item.realName);
	}
}
