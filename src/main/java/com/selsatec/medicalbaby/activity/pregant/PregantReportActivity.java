/*
 * Shows the signed-in user's inspection reports in a list and lets the user query earlier periods.
 * onCreate builds the views and starts a query for today's date; ReportQueryEngine hands results
 * to OnGetReports, which stores the list and posts a ReportRefreshRunnable so the adapter is
 * updated on the main thread. A history dialog lists six numbered periods; ReportChoiceListener
 * records the choice in selectedIndex and ReportQueryListener starts a new query for that period.
 * Tapping a row opens the report screen through ReportItemClickListener.
 */
package com.selsatec.medicalbaby.activity.pregant;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.ReportAdapter;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.tools.ReportQueryEngine;
import com.selsatec.medicalbaby.tools.ReportResultListener;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PregantReportActivity extends BaseActivity implements View.OnClickListener, ReportResultListener {
	private ProgressBar progressBar = null;
	private Button toggleButton = null;
	/**
	 * Whether the history bar is shown; toggleHistory flips it and updateHistoryVisibility applies
	 * it.
	 */
	private boolean expanded = false;

	private Button historyButton = null;
	private ListView listView = null;
	ReportAdapter adapter = null;

	/**
	 * Replaced wholesale by OnGetReports; the adapter only sees the new list once
	 * ReportRefreshRunnable hands it over.
	 */
	ArrayList reports = null;

	private FrameLayout historyBar = null;
	private ArrayList timeLabels = new ArrayList();

	/**
	 * Zero-based index of the period chosen in the history dialog; the query sends it plus one, so
	 * the first period goes out as 1.
	 */
	int selectedIndex = 0;
	private Handler handler = null;
	private Object lock = null;
	private String hospitalCode = "";

	private String hospitalName;

	ReportQueryEngine reportLoader = null;

	private int getPeriodCount() {
		return 6;
	}

	private void buildTimeLabels() {
		// One label per period, numbered from 1, so six periods give labels 1 through 6.
		for (int i = 0; i < getPeriodCount(); i++) {
			String label = MessageFormat.format(AppCore.getString(R.string.preganant_time), i + 1);
			timeLabels.add(label);
		}
	}

	/**
	 * 更新面板
	 */
	private void updateHistoryVisibility() {
		if (this.expanded)
			this.historyBar.setVisibility(View.VISIBLE);
		else
			this.historyBar.setVisibility(View.GONE);
	}

	private void toggleHistory() {
		this.expanded = !this.expanded;
		// The arrow points up while the bar is expanded and down while it is hidden.
		Drawable drawable = this.expanded ? getResources().getDrawable(R.drawable.arrowup) : getResources()
				.getDrawable(R.drawable.arrowdown);
		this.toggleButton.setBackground(drawable);

		updateHistoryVisibility();

	}

	private void setupList() {
		reports = new ArrayList();
		adapter = new ReportAdapter(this, R.layout.current_report_item, reports);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReportItemClickListener(this));
	}

	private void showHistoryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AppCore.getContext());
		builder.setTitle(R.string.preganant_query);

		if (this.getPeriodCount() == 0) {
			builder.setMessage(R.string.preganant_no_result);
			builder.setPositiveButton(AppCore.getString(R.string.ok_name), null);
		} else {
			builder.setTitle(AppCore.getString(R.string.preganant_query));
			// Item 0 starts checked, matching selectedIndex's initial value; toArray with a
			// one-element array still returns all six labels, because a too-small array is
			// replaced by a new one of the right size.
			builder.setSingleChoiceItems((String[]) timeLabels.toArray(new String[1]), 0, new ReportChoiceListener(this));
			builder.setPositiveButton(AppCore.getString(R.string.ok_name), new ReportQueryListener(this));
			builder.setNegativeButton(AppCore.getString(R.string.cancel_name), null);
		}

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public int OnGetReports(ArrayList reports) {
		this.reports = reports;
		// Posting moves the adapter update onto the thread that created the handler in onCreate,
		// whichever thread delivers the results.
		handler.post(new ReportRefreshRunnable(this));
		return 0;
	}

	@Override
	public boolean OnReportResult(ReportRecord record) {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		this.finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;

		case R.id.btPregantReport:
			this.toggleHistory();
			break;

		case R.id.btHistory:
			this.showHistoryDialog();
			break;

		default:

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AppCore.initSettings(this);

		this.setContentView(R.layout.pregant_report);

		lock = new Object();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			hospitalCode = bundle.getString("hospitalCode");
			hospitalName = bundle.getString("name", "");
		}

		progressBar = (ProgressBar) findViewById(R.id.report_progressbar);

		progressBar.setVisibility(View.GONE);

		toggleButton = (Button) findViewById(R.id.btPregantReport);
		toggleButton.setOnClickListener(this);

		((ImageButton) findViewById(R.id.bt_back)).setOnClickListener(this);

		historyButton = (Button) findViewById(R.id.btHistory);
		historyButton.setOnClickListener(this);

		historyBar = (FrameLayout) findViewById(R.id.history_bar);

		listView = (ListView) findViewById(R.id.report_listview);

		// The bar has to be looked up before this call; expanded is false here, so the bar starts
		// hidden.
		updateHistoryVisibility();

		buildTimeLabels();

		setupList();

		// The handler and the adapter must exist before the query starts, because OnGetReports
		// uses both.
		handler = new Handler();

		reportLoader = new ReportQueryEngine(this);

		// The first query covers only today: the same formatted date is passed as both start and
		// end, with -1 in place of a period number.
		String strNow = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());

		if (AppCore.getSession() != null) {
			reportLoader.startQuery(ReportQueryEngine.TYPE_INSPECTION, -1, AppCore.getSession().idNo,
					AppCore.getSession().account, AppCore.getSession().male ? "1" : "2", strNow, strNow, "");
		}
	}

	@Override
	protected void onDestroy() {
		reportLoader.logEnd();
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
