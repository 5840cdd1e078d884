/*
 * Turns a tap on a payment list row into PaymtPayFragment.openPayWay, reading the row's order from
 * the fragment's adapter while holding the lock that setData also takes.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.PaymentOrder;

class PayItemClickListener implements AdapterView.OnItemClickListener {
	PayItemClickListener(PaymtPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		PaymentOrder item = null;
		synchronized (fragment.lock) {
			// 列表头部占用一个位置
			item = (PaymentOrder) fragment.adapter.getItem(position-1);
		}
		fragment.openPayWay(item);
	}

	final PaymtPayFragment fragment;
}
