/*
 * Shows the report groups of a type 1 loader as a list and opens the trend display screen for an
 * item. onCreate makes the loader, and onCreateView builds the list and starts loading the past
 * year through setDateRange and loadReports. Replies come back to TrendDataStatus, which rebuilds
 * the Option list on status 2 and shows or hides the no-report bar on statuses 1, 4 and 5.
 */
package com.selsatec.medicalbaby.trend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.CategoryAdapter;
import com.selsatec.medicalbaby.model.Option;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;
import com.selsatec.medicalbaby.tools.report.ReportStatusListener;
import com.selsatec.medicalbaby.usercenter.TrendDisplayActivity;

import java.util.ArrayList;

public class UserHealthyTrendFragment extends Fragment implements View.OnClickListener, ReportStatusListener {
	Object lock = null;
	private LinearLayout noReportBar = null;
	private ListView listView = null;
	CategoryAdapter adapter = null;
	private ArrayList items = new ArrayList();
	private ReportDataLoader loader = null;
	private ArrayList<String> names = new ArrayList<String>();

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState); 
		System.out.println("UserHealthyTrendFragment--onActivityCreated");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("UserHealthyTrendFragment--oncreate");
		lock = new Object();
		// Type 1 makes the loader ask for report lists with v_report_type 2 and put a self-test
		// entry first.
		loader = new ReportDataLoader(1, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.basic_trend, container, false);
		noReportBar = (LinearLayout) v.findViewById(R.id.noreport_bar);
		listView = (ListView) v.findViewById(R.id.listview);
		// The adapter wraps the items list itself, so TrendDataStatus refills that same list and
		// calls notifyDataSetChanged instead of making a new adapter.
		adapter = new CategoryAdapter(AppCore.getContext(), R.layout.trend_item, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HealthyTrendItemClickListener(this));
		loadTrendData();
		noReportBar.setVisibility(View.GONE);
		return v;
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
	
	private void loadTrendData() {
		// The range runs from one year before today to today, in the format FileUtils returns.
		String endTime = FileUtils.getToday();
		String startTime = FileUtils.getDateOneYearAgo();
		loader.setDateRange(startTime, endTime);
		loader.loadReports();
	}

	/**
	 * Sends the label, the code and type 1 to the trend display screen under the keys name, id and
	 * type; the screen is found by its action and the default category.
	 */
	void openTrendDetail(Option option) {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setAction(TrendDisplayActivity.ACTION_TREND_DISPLAY);
		Bundle bundle = new Bundle();
		bundle.putString("name", option.label);
		bundle.putString("id", option.code);
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		startActivity(intent); 
	}
	
	@Override
	public void TrendDataStatus(int type, int status) {
		if (status == 2) {
			// items
			names.clear();
			items.clear();
			loader.copyItemNames(names);
			for (int i = 0; i < names.size(); i++) {
				Option option = new Option();
				option.label = names.get(i);
				// The label is the MedicalGroupName's name and the code its id at the same index,
				// both filled by the same reply.
				option.code = loader.getItemCode(i);
				items.add(option);
			}
			adapter.notifyDataSetChanged();
		} else if (status == 3) {
			// 目前还只显示简单的列表
		} else if (status == 4) { // 获取到了可以使用的记录,显示出来;
			this.noReportBar.setVisibility(View.GONE);
		} else if (status == 5) { // 服务器上没有记录，通过一个页面提示
			this.noReportBar.setVisibility(View.VISIBLE);
			Toast.makeText(AppCore.getContext(), R.string.report_no_items, Toast.LENGTH_SHORT).show();
		} else if (status == 1) { // 获取到了不能用的数据
			// Status 1 comes both from a request that failed to send and from a failing result
			// code.
			this.noReportBar.setVisibility(View.VISIBLE);
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection, Toast.LENGTH_SHORT).show();
		}
	}
}
