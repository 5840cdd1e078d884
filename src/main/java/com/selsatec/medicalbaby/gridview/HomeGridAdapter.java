/*
 * Supplies a grid with eight fixed tiles built from parallel title and icon arrays, index for
 * index. getView reuses a passed-in view when there is one and otherwise inflates grid_item. It
 * then fills the title and icon children it finds through ViewHolder's cache.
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

public class HomeGridAdapter extends BaseAdapter{

	private Context context;
	public String[] titles = new String[]{
			"就医导引",
			"健康历程",
			"资讯中心",
			"关爱家人",
			"趋势分析",
			"电子处方",
			"体检预约",
			"校医院"};
	/**
	 * Entry i is the icon shown with titles[i], so keep both arrays the same length and order when
	 * adding or moving a tile.
	 */
	public int[] icons = new int[]{
			R.drawable.medical_guidance,
			R.drawable.medical_record,
			R.drawable.information_center,
			R.drawable.care_for_family,
			R.drawable.trend_analysis,
			R.drawable.electronic_prescription,
			R.drawable.medical_examination,
			R.drawable.the_school_hospital};
	
	
	public HomeGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than a title or icon; callers that need the
		// tile data index titles or icons with it.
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
