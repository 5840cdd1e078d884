/*
 * Shows the signed-in user's medical records as a paged list that asks for the next page when the
 * user pulls past its end. loadNextRecordPage sends request 67 with the session user id and the
 * next page number. setData appends the returned list to the DiagnosisAdapter, and setResult
 * stores the total page count or shows the no-report bar. Tapping an entry's txtDiagose view opens
 * MedicalRecordViewerActivity with that record's id. The lock object guards items and the adapter
 * in refresh and setData.
 */
package com.selsatec.medicalbaby.archive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.DiagnosisAdapter;
import com.selsatec.medicalbaby.model.MedicalRecord;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.net.BaseRequest;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MedicalExpFragment extends Fragment implements OnClickListener,
		ResultListener {

	PullToRefreshListView listView = null;
	/**
	 * Created in onCreate; refresh and setData synchronize on it, so they must not run before
	 * onCreate or synchronized would throw NullPointerException.
	 */
	private Object lock = null;
	private DiagnosisAdapter adapter = null;
	/**
	 * Replaced wholesale by each setData call rather than grown.
	 */
	private ArrayList items = new ArrayList();
	private LinearLayout noReportBar = null;

	/**
	 * totalPages comes from setResult's message, and currentPage is the last page number
	 * requested.
	 */
	int totalPages = 0;
	int currentPage = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtDiagose:
			// The view's tag must hold the list position as decimal text, or parseInt throws.
			openRecord(Integer.parseInt(v.getTag().toString()));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("MedicalExpFragment--oncreate");
		lock = new Object();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.medical_exp, container, false);

		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		noReportBar = (LinearLayout) view.findViewById(R.id.noreport_bar);
		noReportBar.setVisibility(View.GONE);

		adapter = new DiagnosisAdapter(AppCore.getContext(),
				R.layout.medical_exp_list, items, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(null);
		// PULL_FROM_END makes a pull at the bottom of the list trigger PullRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullRefreshListener(this));

		// Only loads when nothing is held yet; currentPage 0 becomes page 1. A recreated view that
		// keeps its items does not reload.
		if (items.size() == 0)
			loadNextRecordPage();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
		// A null listView marks the view as gone; setData and setResult test it before touching
		// the list.
		listView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	public void refresh() {
		// Reset before loadNextRecordPage, which pre-increments currentPage, so the first request
		// asks for page 1.
		totalPages = 0;
		currentPage = 0;
		synchronized (lock) {
			items.clear();
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
		loadNextRecordPage();
		items.clear();
	}

	private void openRecord(int index) {
		// The index is a position in the adapter, whose item is cast to MedicalRecord.
		MedicalRecord record = (MedicalRecord) adapter.getItem(index);

		Intent intent = new Intent();

		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The viewer is resolved by action string under the default category, and the record id
		// goes in the "id" extra.
		intent.setAction(MedicalRecordViewerActivity.ACTIVITY_NAME);

		Bundle bundle = new Bundle();
		bundle.putString("id", record.id);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	@Override
	public void setData(int requestCode, Object data) {
		if (requestCode == 67) {
			synchronized (lock) {
				// The adapter appends each page through addItems, so it holds all pages while
				// items holds only the latest; with the view destroyed, items is updated but the
				// adapter is not.
				items = (ArrayList) data;
				if(listView != null){
					adapter.addItems(items);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
			}
		}
	}

	@Override
	public void setResult(int requestCode, int resultCode,
			String message) {
		// The pull spinner is stopped for any result, before the request code is checked.
		if (listView != null)
			listView.onRefreshComplete();
		if (requestCode == 67) {
			if (resultCode == 0) {
				// On success message carries the total page count as text, e.g. "3".
				totalPages = Integer.parseInt(message);
				noReportBar.setVisibility(View.GONE);
			} else {
				// A failure shows the no-report bar only when no records have been loaded.
				if(items.size() == 0)
					noReportBar.setVisibility(View.VISIBLE);
			}
		}
	}

	final void loadNextRecordPage() {
		BaseRequest request = BaseRequest
				.create(67);
		request.addParam(new BasicNameValuePair("v_user_id", AppCore
				.getSession().userId));
		// The pre-increment advances currentPage before it is sent, so 2 becomes page "3".
		request.addParam(new BasicNameValuePair("page_now", String
				.valueOf(++currentPage)));
		request.setListener(this);
		// Called after the parameters and listener are set; results return through setData and
		// setResult with request code 67.
		request.validateAndEncrypt();
	}

}
