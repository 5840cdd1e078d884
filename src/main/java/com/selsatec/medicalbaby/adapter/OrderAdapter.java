/*
 * Lists AppointmentItem rows with date and time, title, hospital, a cancel button and a status
 * label, and shows exactly one of the last two per row depending on item.done. The cancel button's
 * tag holds the row index for the shared listener. markItemDone flips done on a matching item and
 * redraws, which swaps the button for the status label on that row.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;

import java.util.List;

public class OrderAdapter extends BaseListAdapter {
	public OrderAdapter(Context ctx, int layout, List items, OnClickListener listener) {
		super(ctx, layout, items);
		clickListener = listener;
	}

	private int selectedPosition = -1;
	private OnClickListener clickListener = null;
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView dateText = (TextView) view.findViewById(R.id.txt_date);
		TextView titleText = (TextView) view.findViewById(R.id.txt_title);
		TextView hospitalText = (TextView) view.findViewById(R.id.txt_hosptal);
		Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
		TextView statusText = (TextView) view.findViewById(R.id.txtStatus);
		
		return new OrderHolder(this, dateText, titleText, hospitalText, statusText, cancelButton);
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		OrderHolder viewHolder = (OrderHolder) holder;
		AppointmentItem item = (AppointmentItem) getItem(this.position);		
		// Date and time are joined with a single space between them.
		viewHolder.dateText.setText(item.date + " " + item.time);		
		viewHolder.titleText.setText(item.title);		
		viewHolder.hospitalText.setText(item.hospital);
		viewHolder.cancelButton.setTag(this.position);
		viewHolder.cancelButton.setOnClickListener(this.clickListener);
		// INVISIBLE rather than GONE keeps the hidden view's space, so the row layout is the same
		// in both states; both branches set both views because rows are recycled.
		if (item.done) {
			viewHolder.cancelButton.setVisibility(View.INVISIBLE);
			viewHolder.statusText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.cancelButton.setVisibility(View.VISIBLE);
			viewHolder.statusText.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Marks only the first item whose id equals order_id, then redraws. With no match nothing
	 * changes, but the list still redraws. order_id must not be null, since compareTo(null)
	 * throws.
	 */
	public void markItemDone(String order_id) {
		int len = getCount();
		for (int i = 0; i < len; i++) {
			AppointmentItem item = (AppointmentItem) getItem(i);
			// compareTo returning 0 means the strings match exactly, the same as equals.
			if (item.id.compareTo(order_id) == 0) {
				item.done = true;
				break;
			}
		}
		notifyDataSetChanged();
	}
}
