/*
 * Shows a member's report trends over a chosen period. onCreate reads the title, member id and
 * type from the intent extras, builds a ReportDataLoader with this activity as its status listener
 * and starts a one-year load. The month, quarter and year buttons reset the loader's date range
 * and reload. The loader reports back through TrendDataStatus, which, depending on the status,
 * asks for records, renders one TrendItemView per name, or shows the no-report bar with a toast.
 * trendItems holds the names copied from the loader and decides how many item views are built.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.TitleBarHelper;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;
import com.selsatec.medicalbaby.tools.report.ReportStatusListener;

import java.util.ArrayList;

public class TrendDisplayActivity extends BaseActivity implements
		View.OnClickListener, ReportStatusListener {
	public static String ACTION_TREND_DISPLAY = "com.selsatec.medicalbaby.TrendDisplayActivity";

	private RadioButton quarterButton; // 3 months
	private RadioButton monthButton; // last month
	private RadioButton yearButton; // last year
	private Object syncLock = null;
	/**
	 * Holds the TrendItemView objects built by renderTrendItems, in the same order as trendItems;
	 * it is cleared before each rebuild.
	 */
	private ArrayList itemViews = new ArrayList();
	
	Context context = null;
	ReportDataLoader trendManager = null;
	private int pendingIndex = 0;
	private LinearLayout trendLayout = null;
	private LinearLayout noReportBar = null;

	ArrayList<String> trendItems = new ArrayList<String>();
	private String titleName = ""; // set from intent
	private String memberId = "";
	/**
	 * Report type read from the "type" extra and passed to the ReportDataLoader constructor; it
	 * stays 0 when the intent has no extras.
	 */
	private int trendType = 0;
	
	/**
	 * Initial load used by onCreate: it sets a range from one year ago to today and always
	 * requests detail, without the cached-name check the lookup methods make.
	 */
	private void loadTrendData()
	{
		final String endDate = FileUtils.getToday();
		final String startDate = FileUtils.getDateOneYearAgo();
		trendManager.setDateRange(startDate, endDate);
		trendManager.loadDetail(memberId);
	}
	
	private void exitActivity()
	{
		this.finish();
	}


	/**
	 * Each lookup sets a range ending today, then copies the loader's current detail names. When
	 * at least one name is known, only the records are reloaded; otherwise detail is requested,
	 * and the status 3 callback later copies names and reloads records. Example: after the first
	 * load has delivered names, tapping the month button calls reloadRecords with a one-month
	 * range.
	 */
	private void lookupYearTrend()
	{
		final String endDate = FileUtils.getToday();
		final String startDate = FileUtils.getDateOneYearAgo();
		trendManager.setDateRange(startDate, endDate);
		
		trendItems.clear();
		trendManager.copyDetailNames(trendItems);
		if ( trendItems.size() > 0 ) {
			trendManager.reloadRecords(memberId);
		} else {
			trendManager.loadDetail(memberId);
		}
	}

	/**
	 * Same flow as lookupYearTrend, starting three months ago.
	 */
	private void lookupQuarterTrend()
	{
		final String endDate = FileUtils.getToday();
		final String startDate = FileUtils.getDateThreeMonthsAgo();
		trendManager.setDateRange(startDate, endDate);
		
		trendItems.clear();
		trendManager.copyDetailNames(trendItems);
		if ( trendItems.size() > 0 ) {
			trendManager.reloadRecords(memberId);
		} else {
			trendManager.loadDetail(memberId);
		}
	}
	
	/**
	 * Same flow as lookupYearTrend, starting one month ago.
	 */
	private void lookupMonthTrend()
	{
		final String endDate = FileUtils.getToday();
		final String startDate = FileUtils.getDateOneMonthAgo();
		trendManager.setDateRange(startDate, endDate);
		
		trendItems.clear();
		trendManager.copyDetailNames(trendItems);
		if ( trendItems.size() > 0 ) {
			trendManager.reloadRecords(memberId);
		} else {
			trendManager.loadDetail(memberId);
		}
	}

	/**
	 * Rebuilds the list from scratch: old views are removed, then each name index i becomes
	 * TrendItemView(this, i), laid out full width with wrapped height. refresh runs only after the
	 * view has been added to trendLayout. With no names, the layout ends up empty.
	 */
	private void renderTrendItems()
	{
		itemViews.clear();
		trendLayout.removeAllViews();
		System.gc();

		for (int i = 0; i < trendItems.size(); ++i) {
			TrendItemView item = new TrendItemView(this, i);
			View view = item.createView();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			trendLayout.addView(view);
			item.refresh();
			itemViews.add(item);
		}
	}

	/**
	 * The type argument is not read. Status 3 copies the names and reloads records for memberId.
	 * Status 4 shows the trend layout and rebuilds the items. Statuses 5 and 1 hide the layout,
	 * show the no-report bar and toast either no items or no connection. Any other status, 2
	 * included, changes nothing.
	 */
	@Override
	public void TrendDataStatus(int type, int status) {
		if (status == 2) {
			// nothing to do for this status
		} else if (status == 3) {
			trendItems.clear();
			trendManager.copyDetailNames(trendItems);
			trendManager.reloadRecords(memberId);
		} else if ( status == 4) {
			noReportBar.setVisibility(View.GONE);
			trendLayout.setVisibility(View.VISIBLE);
			renderTrendItems();
		} else if ( status == 5) {
			noReportBar.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps the trend layout's space while the bar is shown.
			trendLayout.setVisibility(View.INVISIBLE);

			Toast.makeText(AppCore.getContext(), R.string.report_no_items, Toast.LENGTH_SHORT).show();
		} else if ( status == 1 ) {
			noReportBar.setVisibility(View.VISIBLE);
			trendLayout.setVisibility(View.INVISIBLE);
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exitActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back: {
			exitActivity();
			break;
		}
		case R.id.rb_month: {
			lookupMonthTrend();
			break;
		}
		case R.id.rb_year: {
			lookupYearTrend();
			break;
		}
		case R.id.rb_quater: {
			lookupQuarterTrend();
			break;
		}
		}
	}

	/**
	 * Forces portrait on every configuration change; an exception from either call is ignored.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception ex) {

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppCore.initSettings(this);	
		context = this;

		setContentView(R.layout.basic_trend_display);
		trendLayout = (LinearLayout) findViewById(R.id.trend_linear);
		noReportBar = (LinearLayout) findViewById(R.id.noreport_bar);


		// get values from intent
		Bundle extras = getIntent().getExtras();
		// Without extras, the title and member id stay empty strings. If extras exist but a key is
		// missing, getString returns null for it.
		if (extras != null) {
			titleName = extras.getString("name");
			memberId = extras.getString("id");
			trendType = extras.getInt("type");
		}
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true,
				titleName, this);

		syncLock = new Object();
		// Built after the extras are read because the constructor takes the type; this activity is
		// passed as the ReportStatusListener that receives TrendDataStatus.
		trendManager = new ReportDataLoader(trendType, this);

		Log.i("hello", "m_trendData:" + trendManager);
		quarterButton = (RadioButton) findViewById(R.id.rb_quater);
		quarterButton.setOnClickListener(this);
		monthButton = (RadioButton) findViewById(R.id.rb_month);
		monthButton.setOnClickListener(this);
		yearButton = (RadioButton) findViewById(R.id.rb_year);
		yearButton.setOnClickListener(this);
		
		loadTrendData();
		// The bar starts hidden; only the status 1 and 5 callbacks show it.
		noReportBar.setVisibility(View.GONE);
	}


	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
