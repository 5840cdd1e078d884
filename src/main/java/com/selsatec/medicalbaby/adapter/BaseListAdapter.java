/*
 * Generic ListView adapter over a raw List that inflates one layout per row and caches a holder in
 * each row view's tag. getView inflates the layout and calls createHolder only when no recycled
 * view is passed in. It then stores the item on the holder, records the row index in position and
 * calls bindHolder with binding set to true. Subclasses read this.position inside bindHolder, so
 * it holds the index of the row most recently passed to getView.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	
	abstract protected BaseHolder createHolder(View view);
	
	abstract protected void bindHolder(BaseHolder holder);
	
	private List items;
	private int layoutResId;	
	private LayoutInflater inflater;
	
	public int position = 0;
	public boolean binding = false;
	
	public BaseListAdapter(Context ctx, int layout, List items) {
		this.inflater = LayoutInflater.from(ctx);
		this.items = items;
		this.layoutResId = layout;
		
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (this.items == null) {
			this.items = new ArrayList();
		}
	}
	
	public void addItems(List items) {
		this.items.addAll(items);
	}
	
	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		BaseHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(this.layoutResId, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		holder.item = getItem(position);
		binding = true;
		bindHolder(holder);
		binding = false;
		return convertView;
	}	
}
