/*
 * Shows one trend chart per report item for the session user, over a week, month or year chosen
 * with radio buttons. onCreate makes a ReportDataLoader that reports back to this fragment, and
 * onCreateView starts a one-year load. Through TrendDataStatus, status 3 copies the item names
 * into trendTitles and reloads the records, and status 4 rebuilds the charts. Statuses 1 and 5
 * show the no-report bar with a toast. Each TrendChartItem reads trendTitles and trendData
 * directly from this fragment.
 */
package com.selsatec.medicalbaby.trend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;
import com.selsatec.medicalbaby.tools.report.ReportStatusListener;

import java.util.ArrayList;

public class UserSelfTrendFragment extends Fragment implements OnClickListener, ReportStatusListener
{
	/**
	 * Item names from the loader; position i becomes the value index and title of chart i.
	 */
	ArrayList<String> trendTitles = new ArrayList<String>();
	/**
	 * Holds the TrendChartItem built for each title and is emptied on every rebuild.
	 */
	private ArrayList trendItems = new ArrayList();
 
	private RadioButton weekButton;
	private RadioButton monthButton;
	private RadioButton yearButton;
	private LinearLayout trendLayout;
	private LinearLayout noReportBar;
	private int selectedPeriod = 0;
	private String userId = ""; 
	
	ReportDataLoader trendData;

	/**
	 * Needs trendData and userId from onCreate. Unlike the period loaders, it runs the detail load
	 * every time.
	 */
	private void loadDefaultTrend()
	{
		String toDate = FileUtils.getToday();
		String fromDate = FileUtils.getDateOneYearAgo();
		 
		trendData.setDateRange(fromDate, toDate);
		trendData.loadDetail(userId);
	}

	private void loadWeekTrend()
	{
		String toDate = FileUtils.getToday();
		String fromDate = FileUtils.getDateOneWeekAgo();
		trendData.setDateRange(fromDate, toDate);
		
		trendTitles.clear();
		trendData.copyDetailNames(trendTitles);
		
		// When item names are already known, only the records are reloaded for the new range; with
		// no names the detail load runs instead.
		if (trendTitles.size() > 0)
			trendData.reloadRecords(userId);
		else
			trendData.loadDetail(userId);
	}

	private void loadMonthTrend()
	{
		String toDate = FileUtils.getToday();
		String fromDate = FileUtils.getDateOneMonthAgo();

		trendData.setDateRange(fromDate, toDate);
		trendTitles.clear();
		trendData.copyDetailNames(trendTitles);
		
		// Same choice as for the week range, over one month.
		if (trendTitles.size() > 0)
			trendData.reloadRecords(userId);
		else
			trendData.loadDetail(userId);
	}

	private void loadYearTrend()
	{
		String toDate = FileUtils.getToday();
		String fromDate = FileUtils.getDateOneYearAgo();

		trendData.setDateRange(fromDate, toDate);
		trendTitles.clear();
		trendData.copyDetailNames(trendTitles);
 
		// Same choice again, over one year.
		if (trendTitles.size() > 0)
			trendData.reloadRecords(userId);
		else
			trendData.loadDetail(userId);
	}

	/**
	 * Drops the old charts and views, then builds one card per title in order, adding each card to
	 * the layout before refresh fills its data. With no titles the layout stays empty.
	 */
	private void buildTrendItems()
	{
		trendItems.clear();
		trendLayout.removeAllViews();
		System.gc();

		for (int i = 0; i < trendTitles.size(); i++)
		{
			TrendChartItem holder = new TrendChartItem(this, i);
			View itemView = holder.createItemView();
			itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			trendLayout.addView(itemView);
			holder.refresh();

			trendItems.add(holder);
		}
	}

	@Override
	public void TrendDataStatus(int reportType, int status)
	{
		// Status 2 and any other value not listed leave the screen unchanged.
		switch (status)
		{
		case 2:
			break;
		case 3:
			trendTitles.clear();
			// The names are copied again before the records are reloaded, so trendTitles matches
			// the items being fetched.
			trendData.copyDetailNames(trendTitles);
			trendData.reloadRecords(userId);
			break;
		case 4:
			// The layout is made visible and the no-report bar hidden again, because statuses 1 and
			// 5 hide the one and show the other.
			noReportBar.setVisibility(View.GONE);
			trendLayout.setVisibility(View.VISIBLE);
			buildTrendItems();
			break;
		case 5:
			noReportBar.setVisibility(View.VISIBLE);
			trendLayout.setVisibility(View.INVISIBLE);
			Toast.makeText(AppCore.getContext(), R.string.report_no_items, Toast.LENGTH_SHORT).show();
			break;			
		case 1:
			noReportBar.setVisibility(View.VISIBLE);
			trendLayout.setVisibility(View.INVISIBLE);
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		System.out.println("UserHealthyTrendFragment--onActivityCreated");
	}

	@Override
	public void onClick(View trigger)
	{
		switch (trigger.getId())
		{
		case R.id.rb_week:
			loadWeekTrend();
			break;
		case R.id.rb_month:
			loadMonthTrend();
			break;
		case R.id.rb_year:
			loadYearTrend();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.out.println("UserHealthyTrendFragment--oncreate");
		// The loader sends its status to this fragment and must exist before onCreateView starts
		// the first load.
		trendData = new ReportDataLoader(0, this);
		// loadDetail needs an id to run; the request sends the one the trend center gave the loader.
		userId = AppCore.getSession().userId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.basic_self_trend, container, false);

		trendLayout = (LinearLayout) v.findViewById(R.id.trend_linear);
		noReportBar = (LinearLayout) v.findViewById(R.id.noreport_bar);
		
		weekButton = (RadioButton) v.findViewById(R.id.rb_week);
		weekButton.setOnClickListener(this);
		
		monthButton = (RadioButton) v.findViewById(R.id.rb_month);
		monthButton.setOnClickListener(this);

		yearButton = (RadioButton) v.findViewById(R.id.rb_year);
		yearButton.setOnClickListener(this);

		// Runs after the views above are found, because the status handling uses trendLayout and
		// noReportBar.
		loadDefaultTrend();
		 
		noReportBar.setVisibility(View.GONE);
		return v;
	}
	  
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		System.gc();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
