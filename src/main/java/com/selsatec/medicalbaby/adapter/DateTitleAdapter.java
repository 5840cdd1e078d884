/*
 * Fills each row from an ArticleItem, putting insertTime in the date label and title in the title
 * label. The row index comes from the position field that getView sets before bindHolder.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.ArticleItem;

import java.util.List;

/**
 * Binds ArticleItem rows into a two-label layout, with one DateTitleHolder cached per inflated row
 * view.
 */
public class DateTitleAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public DateTitleAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);		
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		// Looks up txt_date and txt_title once per inflated row; recycled rows skip this and reuse
		// the cached holder.
		TextView dateText = (TextView) view.findViewById(R.id.txt_date);
		TextView titleText = (TextView) view.findViewById(R.id.txt_title);
		
		return new DateTitleHolder(this, dateText, titleText);
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		DateTitleHolder viewHolder = (DateTitleHolder) holder;
		// The cast throws ClassCastException if the list holds anything other than ArticleItem.
		ArticleItem article = (ArticleItem) getItem(this.position);
		viewHolder.dateText.setText(article.insertTime);		
		viewHolder.titleText.setText(article.title);
	}
}
