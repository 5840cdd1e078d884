/*
 * Lists the reports of one kind for one person and fetches more as the user pulls from the list's
 * end. onCreate fixes the report type, a default 30-day date window and whose reports to fetch.
 * onCreateView inflates the layout, and setupList wires the adapter, the click and refresh
 * listeners and a ReportQueryEngine, then starts the first query. The engine hands back each batch
 * through OnGetReports, which appends it and toggles between the list and an empty-state bar.
 * query restarts the search with new dates and a hospital; the listener classes reach into the
 * package-private fields.
 */
package com.selsatec.medicalbaby.report;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.ReportAdapter;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.tools.ReportQueryEngine;
import com.selsatec.medicalbaby.tools.ReportResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReportListFragment extends Fragment implements ReportResultListener {
	
	/**
	 * 1 selects the medical list, queried by date range; any other value selects the physical
	 * list.
	 */
	private int reportType = 1;
	
	ReportQueryEngine reportLoader = null;
	
	private Handler handler = null;
	private Object lock = null;
	private LinearLayout emptyBar = null;
	PullToRefreshListView listView = null;
	ReportAdapter adapter = null;
	private ArrayList reports = null;
	
	private String startDate = "";
	private String endDate = "";
	private String userId = "";
	
	String userAge = "";
	String userSex = "";
	
	public ReportListFragment() {
	}
	
	// The type is kept in the arguments, so a fragment the system recreates reads it back in onCreate.
	public ReportListFragment(int type) {
		Bundle args = new Bundle();
		args.putInt("reportType", type);
		setArguments(args);
	}
	
	/**
	 * Needs listView from onCreateView and the person fields from onCreate; each call makes a new
	 * adapter and engine and sends a fresh first query with an empty hospital.
	 */
	private void setupList() {
		
		adapter = new ReportAdapter(AppCore.getContext(), 
				R.layout.current_report_item, reports);	
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReportItemClickListener(this));
		// Refresh is allowed only from the end of the list, where ReportRefreshListener asks for
		// the next page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new ReportRefreshListener(this));
		
		reportLoader = new ReportQueryEngine(this);
		reportLoader.setEnabled(false);
		
		if (reportType == 1) //病历报告
			reportLoader.startQuery(ReportQueryEngine.TYPE_DATE_RANGE, -1, userId, userAge, userSex, startDate, endDate, "");
		else
			reportLoader.startQuery(ReportQueryEngine.TYPE_PHYSICAL, -1, userId, userAge, userSex, startDate, endDate, "");
	}

	@Override
  public int OnGetReports(ArrayList array) {
		
		// A null batch only ends the refresh, leaving the list and empty bar as they were.
		if (array == null) {
			listView.onRefreshComplete();
		} else {
			// Batches are appended, so paged results accumulate; the empty bar shows only when the
			// adapter holds no rows at all.
			adapter.addItems(array);
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			
			if (adapter.getCount() == 0) {
				emptyBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				
				emptyBar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
		
	  return 0;
  }
	
	public void query(String start, String end, String hospital) {
		// The new dates are kept in the fields; the hospital is passed only to this query.
		startDate = start;
		endDate = end;
		// A fresh list goes to the adapter before the new query starts, so rows from the old range
		// disappear instead of mixing with the new ones.
		reports = new ArrayList();		
		adapter.setItems(reports);
		if (reportType == 1)
			reportLoader.startQuery(ReportQueryEngine.TYPE_DATE_RANGE, -1, userId, userAge, userSex, startDate, endDate, hospital);
		else
			reportLoader.startQuery(ReportQueryEngine.TYPE_PHYSICAL, -1, userId, userAge, userSex, startDate, endDate, hospital);
	}

	@Override
  public boolean OnReportResult(ReportRecord report) {
	  return false;
  }
	
	@Override
  public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
  }
	
	@Override
  public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		System.out.println("ReportThumbsFragment--oncreate");
		lock = new Object();
		handler = new Handler();
		reports = new ArrayList();
		
		// The default window ends today and starts 30 days earlier, both as yyyy-MM-dd.
		Calendar calendar = Calendar.getInstance();		
		Date now = new Date(System.currentTimeMillis());
		calendar.setTime(now);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		endDate = simpleDateFormat.format(now);
		
		calendar.add(Calendar.DAY_OF_MONTH, -30);
		Date begin = calendar.getTime();
		startDate = simpleDateFormat.format(begin);
		
		// Arguments hold the report type and may carry another person's id, age and sex. Without
		// an id the current session's fields are used, which requires a session. male true
		// maps to sex "1" and false to "2".
		Bundle bundle = getArguments();
		if (bundle != null)
			reportType = bundle.getInt("reportType", reportType);
		if (bundle != null && bundle.containsKey("id")) {
		
			userId = bundle.getString("id");
			userAge = bundle.getString("age");
			userSex = bundle.getString("sex");
			
		} else {
			
			userId = AppCore.getSession().idNo;
			userAge = AppCore.getSession().age;
			userSex = AppCore.getSession().male ? "1" : "2";
		}
	}

	@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.reports_thumb, container, false);	    
	    // Both views must be found before setupList, which uses listView and whose callbacks use
	    // emptyBar.
	    listView = (PullToRefreshListView)root.findViewById(R.id.report_listview);
	    emptyBar = (LinearLayout)root.findViewById(R.id.noreport_bar);
	    setupList();
		return root;
  }

	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		
		System.gc();
	}


	@Override
  public void onResume() {
		super.onResume();
  }
}
