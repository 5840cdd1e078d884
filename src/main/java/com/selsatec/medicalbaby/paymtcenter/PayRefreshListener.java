/*
 * Handles a list pull: when currentPage has reached totalPages it just ends the spinner a second
 * later, otherwise it has the fragment load another page.
 */
package com.selsatec.medicalbaby.paymtcenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayRefreshListener implements PullToRefreshBase.OnRefreshListener {
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// 没有更多页时，延迟结束刷新状态
		if(fragment.currentPage >= fragment.totalPages){
			fragment.listView.postDelayed(new RefreshDoneRunnable(this),1000);	
		}else{
		fragment.loadData();
		}
	}
	final PaymtPayFragment fragment;
	PayRefreshListener(PaymtPayFragment fragment) {
		this.fragment = fragment;
	}
}
