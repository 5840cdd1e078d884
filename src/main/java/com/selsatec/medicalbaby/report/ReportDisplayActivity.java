/*
 * Shows the test results of one report. onCreate reads the report's fields from the launching
 * intent's extras, builds the list with a column-title header and an explanation footer, then asks
 * a ReportQueryEngine for the report by id, age and sex. The engine answers through
 * OnReportResult, which turns every test item into a row and swaps the rows into the adapter. The
 * engine created in onCreate is told to end its logging in onDestroy.
 */
package com.selsatec.medicalbaby.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.TestResultAdapter;
import com.selsatec.medicalbaby.adapter.TestResultItem;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.tools.TitleBarHelper;
import com.selsatec.medicalbaby.tools.ReportQueryEngine;
import com.selsatec.medicalbaby.tools.ReportResultListener;

import java.util.ArrayList;

public class ReportDisplayActivity extends BaseActivity implements View.OnClickListener, ReportResultListener {

	public static  String ACTION = "com.selsatec.medicalbaby.ReportDisplayActivity";	
	
	private ListView listView = null;	
	private Context context = null;	
	private TestResultAdapter adapter = null;
	private ArrayList rows = null;
	private String reportName = "";
	private String date = "";
	private String id = "";
	private String age = "";
	private String sex = "";
	private String explanation = "";
	
	private Handler handler = null;
	private ReportQueryEngine reportLoader = null;
	
	/**
	 * Column titles for the item, result and reference range.
	 */
	private void addListHeader() {
		
		LayoutInflater inflater = LayoutInflater.from(context);		
		View view = inflater.inflate(R.layout.report_details_item_title, null);
		
		listView.addHeaderView(view);
		
		TextView titleview = (TextView) view.findViewById(R.id.txtitemnametitle);
		titleview.setText(R.string.report_item);
		
		titleview = (TextView) view.findViewById(R.id.txttestresulttitle);
		titleview.setText(R.string.report_result);
		
		titleview = (TextView) view.findViewById(R.id.txtreferencetitle);
		titleview.setText(R.string.report_reserence);
	}
	
	private void addListFooter() {
		
		LayoutInflater inflater = LayoutInflater.from(context);		
		View view = inflater.inflate(R.layout.report_explain, null);		
		TextView text = (TextView) view.findViewById(R.id.txtexplain);
		text.setMovementMethod(LinkMovementMethod.getInstance());
		// The explanation extra is rendered as HTML, and the link movement method makes its links
		// tappable.
		text.setText(Html.fromHtml(explanation));
		
		listView.addFooterView(view);
	}
	
	private void loadReports() {		
		reportLoader = new ReportQueryEngine(this);				
		reportLoader.queryPatientInfo(id, age, sex);
	}
	
	private void exit() {		
		finish();	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.bt_back:
			exit();
			break;		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		context = this;
		setContentView(R.layout.report_display);
		listView = (ListView)findViewById(R.id.listview);
		
		// The extras bundle must be present; all six keys are read from it, and a missing key
		// leaves that field null.
		Bundle bundle = getIntent().getExtras();
		date = bundle.getString("date");		
		reportName = bundle.getString("name");
		id = bundle.getString("id");
		age = bundle.getString("age");
		sex = bundle.getString("sex");
		explanation = bundle.getString("explain");						
		
		// Header and footer are added before setAdapter, since older ListView versions reject them
		// once an adapter is set.
		addListHeader();
		addListFooter();	
		
		rows = new ArrayList();
		adapter = new TestResultAdapter(this, R.layout.report_details_item, rows);
		listView.setAdapter(adapter);
		
		context = this;
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, reportName, this);
		// Runs last so the list and adapter exist before a result can arrive in OnReportResult.
		loadReports();
	}

	@Override
  protected void onDestroy() {
		// reportLoader is set by loadReports in onCreate, so this relies on onCreate having
		// finished.
		reportLoader.logEnd();
		System.gc();
	  super.onDestroy();
  }

	@Override
  public int OnGetReports(ArrayList reports) {
	  // Report lists are not used on this screen; the return value is a constant 0.
	  return 0;
  }

	@Override
  public boolean OnReportResult(ReportRecord report) {
		
		// Rows are rebuilt from scratch on each result, so a repeated result replaces the list
		// instead of appending.
		rows = new ArrayList();
		for (int i=0; i< report.items.size(); i++) {
			
			TestResultItem item = new TestResultItem();
			item.itemName = report.items.get(i).name;
			// Result and unit are joined with no space, and the reference is low limit, a hyphen,
			// high limit and the unit; limits 3.9 and 6.1 with unit mmol/L give 3.9-6.1mmol/L.
			item.result = String.valueOf(report.items.get(i).result) + report.items.get(i).unitName;
			item.reference = String.valueOf(report.items.get(i).lowLimit) + "-" + String.valueOf(report.items.get(i).upLimit) + report.items.get(i).unitName;
			rows.add(item);
		}
		
		adapter.setItems(rows);
		adapter.notifyDataSetChanged();
		return true;
  }	
}
