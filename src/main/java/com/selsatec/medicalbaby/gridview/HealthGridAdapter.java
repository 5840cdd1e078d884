/*
 * Supplies a grid with five fixed tiles, each showing a title and an icon taken from the same
 * index of two parallel arrays. getView inflates grid_item only when no recycled view is passed
 * in. It then finds the title and icon children through ViewHolder's per-view cache and fills them
 * for the position.
 */
package com.selsatec.medicalbaby.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;

public class HealthGridAdapter extends BaseAdapter{

	private Context context;
	/**
	 * getCount uses this length, so icons needs at least as many entries or getView throws
	 * ArrayIndexOutOfBoundsException for the extra positions.
	 */
	public String[] titles = new String[]{
			"医保报销",
			"健康历程",
			"健康教育",
			"公共卫生",
			"无偿献血"};
	public int[] icons = new int[]{
			R.drawable.reimbursement,
			R.drawable.health_course,
			R.drawable.health_education,
			R.drawable.public_health,
			R.drawable.blood_donation};
	
	
	public HealthGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(null == convertView){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.grid_item, parent,false);
		}
		
		TextView titleView = (TextView) ViewHolder.findCachedView(convertView, R.id.tv_item);
		ImageView iconView = (ImageView) ViewHolder.findCachedView(convertView, R.id.iv_item);
		
		iconView.setBackgroundResource(icons[position]);
		titleView.setText(titles[position]);
		
		return convertView;
	}

}
