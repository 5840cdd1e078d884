/*
 * Binds each UserMessage row and wires its delete button to the single listener passed in. The
 * button's tag carries the row index, so the listener can tell which item was pressed from the
 * clicked view alone.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.UserMessage;

import java.util.List;

/**
 * Rows of UserMessage entries with a delete button. The date fills dateText and the content fills
 * messageText.
 */
public class DeleteAdapter extends BaseListAdapter {
	
	private OnClickListener clickListener = null;

	/**
	 * The listener may be null, in which case setOnClickListener leaves the button with no click
	 * handler.
	 */
	public DeleteAdapter(Context ctx, int layout, List items, OnClickListener listener) {
		super(ctx, layout, items);
		clickListener = listener;
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView dateText = (TextView) view.findViewById(R.id.txt_date);
		TextView messageText = (TextView) view.findViewById(R.id.txt_message);
		Button delButton = (Button) view.findViewById(R.id.bt_del);
		
		return new DeleteHolder(this, dateText, messageText, delButton);
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		DeleteHolder viewHolder = (DeleteHolder) holder;
		UserMessage item = (UserMessage) getItem(this.position);		
		viewHolder.dateText.setText(item.date);		
		viewHolder.messageText.setText(item.content);		
		// The tag is rewritten on every bind because a recycled row would otherwise keep the index
		// of the row it last showed; for example, a view reused at row 5 now answers 5.
		viewHolder.deleteButton.setTag(this.position);
		viewHolder.deleteButton.setOnClickListener(this.clickListener);
	}
}
