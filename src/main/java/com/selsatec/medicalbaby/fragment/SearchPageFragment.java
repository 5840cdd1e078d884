package com.selsatec.medicalbaby.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.PriceListAdapter;
import com.selsatec.medicalbaby.model.Address2;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.resv.InspectAndMenuDescActivity;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索页面
 * 
 * 
 */
public class SearchPageFragment extends Fragment implements
		OnClickListener, ResultListener {
	/**
	 * Created in onCreate. Guards items and the adapter between a search reset and arriving
	 * results.
	 */
	Object lock = null;
	PullToRefreshListView listView = null;
	PriceListAdapter adapter = null;
	private ArrayList items = new ArrayList();
	private LinearLayout noReportBar = null;
	private EditText searchInput = null;
	private TextView searchButton = null;
	int totalPages = 0;
	/**
	 * Counts the pages already requested. requestPage sends pageIndex + 1 and then increments it,
	 * so a new search asks for page 1 and each pull-up asks for the next page.
	 */
	int pageIndex = 0;
	private int searchType = 0;

	/**
	 * Used when the system recreates the fragment: searchType comes back from the arguments.
	 */
	public SearchPageFragment() {
		this(0);
	}

	/**
	 * searchType 0 searches with request 53 and any other value with 51. Type 1 also changes the
	 * input hint. It is kept in the arguments, so a recreated fragment keeps it.
	 */
	public SearchPageFragment(int searchType) {
		Bundle args = new Bundle();
		args.putInt("searchType", searchType);
		setArguments(args);
	}
	void openDetail(Address2 item) {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Bundle extras = new Bundle();
		extras.putString("hospital", item.street);
		extras.putString("hospitalCode", item.zip);
		extras.putString("title", item.province);
		extras.putString("id", item.city);
		// The search type is passed on so the detail screen knows which kind of item it shows.
		extras.putInt("type", this.searchType);
		intent.putExtras(extras);
		intent.setAction(InspectAndMenuDescActivity.SEARCH_ACTIVITY_NAME);
		startActivity(intent);
	}

	private void resetAndSearch() {
		// Blank or whitespace-only input does nothing and keeps the current list.
		if (this.searchInput.getText().toString().trim().length() == 0)
			return;
		// Reset before requestPage so the new search starts again at page 1.
		this.pageIndex = 0;
		synchronized (this.lock) {
			this.items.clear();
			adapter.setItems(this.items);
			adapter.notifyDataSetChanged();
		}
		requestPage();
	}

	final void requestPage() {
		BaseRequest request;
		if (this.searchType == 0) {
			request = BaseRequest.create(53);
		} else {
			request = BaseRequest.create(51);
		}
		request.addParam(new BasicNameValuePair("name", this.searchInput
				.getText().toString()));
		request.addParam(new BasicNameValuePair("page_now", String
				.valueOf(1 + this.pageIndex)));
		this.pageIndex = (1 + this.pageIndex);
		request.setListener(this);
		// A nonzero return shows the empty bar.
		if (request.validateAndEncrypt() != 0)
			this.noReportBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsearch_hospital:
			resetAndSearch();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("SearchPageFragment--oncreate");
		this.lock = new Object();
		this.searchType = getArguments().getInt("searchType");
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_page, container, false);

		this.listView = ((PullToRefreshListView) view
				.findViewById(R.id.listview));
		this.noReportBar = ((LinearLayout) view
				.findViewById(R.id.noreport_bar));
		// The empty bar stays visible until the first results arrive.
		this.noReportBar.setVisibility(View.VISIBLE);
		this.searchInput = ((EditText) view
				.findViewById(R.id.editsearchcontent));
		if (this.searchType == 1)
			this.searchInput.setHint(R.string.search_menu_item);
		adapter = new PriceListAdapter(AppCore.getContext(),
				R.layout.search_inspect_phymenu_item, items);
		listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new SearchItemClickListener(this));
		// Only pulling from the end is enabled, which loads the next page.
		this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		this.listView.setOnRefreshListener(new SearchRefreshListener(this));
		this.searchButton = ((TextView) view
				.findViewById(R.id.btsearch_hospital));
		this.searchButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
		this.listView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(int type, Object data) {
		if ((type != 51) && (type != 53))
			return;
		synchronized (this.lock) {
			// items now refers to the page just received. The adapter appends it to what it
			// already shows.
			this.items = (ArrayList) data;
			this.noReportBar.setVisibility(View.GONE);
			// listView is nulled in onDestroyView, so a page arriving after that is not added to
			// the adapter.
			if (this.listView != null) {
				adapter.addItems(this.items);
				adapter.notifyDataSetChanged();
				this.listView.onRefreshComplete();
			}
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public void setResult(int type, int result, String text) {
		// Status 4 clears everything and shows the empty bar. Status 13 shows the bar only if
		// nothing is listed. Status 0 carries the total page count as a decimal string.
		if (result == 4) {
			synchronized (this.lock) {
				this.items.clear();
				adapter.setItems(this.items);
				adapter.notifyDataSetChanged();
				this.noReportBar.setVisibility(View.VISIBLE);
			}
		} else if (result == 13) {
			synchronized (this.lock) {
				if (adapter.getCount() == 0)
					this.noReportBar.setVisibility(View.VISIBLE);
			}
		} else if (result == 0) {
			// Throws NumberFormatException if the success text is not a number.
			this.totalPages = Integer.parseInt(text);
		}
		// the list view is cleared when the view is destroyed
		if (this.listView != null)
			this.listView.onRefreshComplete();
	}
}
