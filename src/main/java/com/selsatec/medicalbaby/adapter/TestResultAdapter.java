/*
 * Fills result rows from TestResultItem objects with name, result and reference text, and uses
 * status to pick the indicator's look: 0 hides it, 1 shows it with no background, and any other
 * value shows it with the over_normal drawable.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;

import java.util.List;

public class TestResultAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public TestResultAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView itemNameText = (TextView) view.findViewById(R.id.txtitemname);
		TextView testResultText = (TextView) view.findViewById(R.id.txttestresult);
		TextView referenceText = (TextView) view.findViewById(R.id.txtreference);
		ImageView indicator = (ImageView) view.findViewById(R.id.imgindicate);
		return new TestResultHolder(this, itemNameText, testResultText, referenceText, indicator);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		TestResultHolder testResultHolder = (TestResultHolder) holder;
		// The cast throws ClassCastException unless the list holds TestResultItem.
		TestResultItem item = (TestResultItem) getItem(this.position);		
		
		testResultHolder.nameText.setText(item.itemName);
		testResultHolder.resultText.setText(item.result);
		testResultHolder.referenceText.setText(item.reference);
		
		// Every branch sets visibility, and both visible branches set the background, so a
		// recycled row never keeps the previous row's indicator.
		if (item.status == 0) {
			testResultHolder.indicator.setVisibility(View.GONE);
		} else if (item.status == 1) {
			testResultHolder.indicator.setVisibility(View.VISIBLE);
			// Resource id 0 clears any background set by an earlier bind.
			testResultHolder.indicator.setBackgroundResource(0);
		} else {
			testResultHolder.indicator.setVisibility(View.VISIBLE);
			testResultHolder.indicator.setBackgroundResource(R.drawable.over_normal);
		}
	}
}
