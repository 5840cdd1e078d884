package com.selsatec.medicalbaby.city;

import android.widget.TextView;

/**
 * Holds a row's two views in the view tag, so recycled rows skip findViewById.
 */
final class ViewHolder {
	/**
	 * 字母
	 */
	TextView catalog;
	/**
	 * 标题
	 */
	TextView title;
}
