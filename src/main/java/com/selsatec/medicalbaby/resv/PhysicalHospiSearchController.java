/*
 * Drives the paged physical hospital search list. init wires a pull-to-refresh list to an adapter,
 * and each pull at the end calls requestNextPage with the city, a fixed department id, the trimmed
 * search text and the next page number. setResult stores the page total or rolls the page back,
 * and setData appends the returned hospitals. Page counters and the searching flag live on the
 * fragment, shared with PhysicalHospiRefreshListener. Appends and the item listener's reads hold
 * fragment.lock. init must run first, because the list and the adapter start null.
 */
package com.selsatec.medicalbaby.resv;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.HospitalListAdapter;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class PhysicalHospiSearchController implements ResultListener {
	final PhysicalHospiSearchFragment fragment;
	private Context context = null;

	PullToRefreshListView listView = null;
	HospitalListAdapter adapter = null;
	private ArrayList hospitals = null;

	PhysicalHospiSearchController(PhysicalHospiSearchFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	public void init() {
		// The fragment's rootView must already be inflated here.
		this.listView = (PullToRefreshListView) (fragment.rootView.findViewById(R.id.result_listview));

		hospitals = new ArrayList();
		adapter = new HospitalListAdapter(context,
				R.layout.hospitallist_item, hospitals);
		this.listView.setAdapter(adapter);
		this.listView
				.setOnItemClickListener(new PhysicalHospiItemClickListener(this));
		// Pulls start only at the list end, which is where each new page is appended.
		this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		this.listView.setOnRefreshListener(new PhysicalHospiRefreshListener(this));
	}

	public void setHospitals(ArrayList hospitals) {
		synchronized(fragment.lock) {
			// Each call adds to the rows already shown rather than replacing them.
			adapter.addItems(hospitals);
			adapter.notifyDataSetChanged();
		}
	}

	public void setListVisible(boolean visible) {
		if (visible) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
	}


	/**
	 * Clear the current results
	 */
	public void clearResults() {
		// The adapter's rows become empty, while fragment.page and totalPages keep their values.
		adapter.setItems(new ArrayList());
		adapter.notifyDataSetChanged();
		System.gc();	
	}

	// next page
	public void requestNextPage() {
		BaseRequest request = BaseRequest.create(4);
		request.addParam(new BasicNameValuePair("city", AppCore.getCity()));
		// This value is the same "0" on every page request.
		request.addParam(new BasicNameValuePair("v_department_mold_id", "0"));
		request.addParam(new BasicNameValuePair("name", fragment.searchInput.getText().toString().trim()));
		// page advances before the request is sent, and goes back when the page does not come.
		fragment.page ++;
		request.addParam(new BasicNameValuePair("page_now", String.valueOf(fragment.page)));
		request.setListener(this);
		// A nonzero result rolls the page back, closes the indicator and clears
		// fragment.searching, as setData also does.
		if (request.validateAndEncrypt() != 0) {
			fragment.page--;
			listView.onRefreshComplete();
			fragment.searching = false;
		}
	}

	@Override
	public void setData(int type, Object data) {
		setHospitals((ArrayList) data);
		listView.onRefreshComplete();
		fragment.searching = false;
	}

	@Override
	public void setResult(int type, int code, String comment) {
		if (code == 0) {
			// On success the comment carries the page total as decimal text. A non-numeric comment
			// makes parseInt throw NumberFormatException.
			fragment.totalPages = Integer.parseInt(comment);
		} else {
			// Any nonzero code undoes the increment made in requestNextPage, so the next pull asks
			// for the same page again.
			fragment.page--;
		}
		listView.onRefreshComplete();
	}
}
