/*
 * Draws a line chart of measurements with achartengine, with a spinner choosing the name shown for
 * the line. loadData fills fixed x labels, y values and spinner names; setupSpinner,
 * configureChart and refreshChart then build the dataset and renderer that ChartFactory turns into
 * the view placed in the chart container. Later spinner selections go through
 * TrendSpinnerListener, which sets selectedIndex and calls refreshChart to rebuild the series and
 * repaint.
 */
package com.selsatec.medicalbaby.activity.pregant;

import org.achartengine.GraphicalView;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;

import java.util.ArrayList;

public class PregantTrendActivity extends BaseActivity implements View.OnClickListener {
	public static String actionName = "com.selsatec.medicalbaby.PregantTrendActivity";

	private Object lock = null;

	private GraphicalView chartView = null;

	private Spinner spinner = null;
	
	private FrameLayout chartContainer;

	private org.achartengine.model.XYMultipleSeriesDataset chartData = new org.achartengine.model.XYMultipleSeriesDataset();

	private org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();

	private void setupSpinner() {

		this.spinner = (Spinner) findViewById(R.id.spinner_items);

		// The adapter is given spinnerItems, so loadData must have filled it before this runs.
		ArrayAdapter adapter = new ArrayAdapter<String>(AppCore.getContext(), android.R.layout.simple_spinner_item,
				spinnerItems);

		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 将adapter 添加到spinner中
		spinner.setAdapter(adapter);

		// 添加事件Spinner事件监听
		spinner.setOnItemSelectedListener(new TrendSpinnerListener(this));
	}

	private ArrayList spinnerItems = new ArrayList();

	int selectedIndex = 0;

	/**
	 * xLabels and yValues are parallel: entry i of each is drawn at x = i + 1.
	 */
	private ArrayList xLabels = new ArrayList();

	private ArrayList yValues = new ArrayList();

	private int maxValue;

	private int step;

	private void loadData() {
		// configureChart uses step as the y-axis minimum and maxValue as the maximum, so with
		// these numbers the axis spans 10 to 200.
		maxValue = 200;
		step = 10;

		xLabels.add("9-12");
		xLabels.add("10-12");
		xLabels.add("10-17");
		xLabels.add("10-29");
		xLabels.add("11-12");

		yValues.add((double) 20);
		yValues.add((double) 79);
		yValues.add((double) 29);
		yValues.add((double) 50);
		yValues.add((double) 25);

		spinnerItems.add("血压");
		spinnerItems.add("身高");
		spinnerItems.add("体重");
	}

	/**
	 * 更新数据
	 */
	final void refreshChart() {

		// Clearing first leaves exactly one series in the dataset, the one for the current spinner
		// choice, on every call.
		chartData.clear();

		for (int i = 0; i < xLabels.size(); i++)
			this.chartRenderer.addXTextLabel(i + 1, (String) xLabels.get(i));

		// The series title is the selected spinner name, so selectedIndex must be a valid index
		// into spinnerItems.
		org.achartengine.model.XYSeries series = new org.achartengine.model.XYSeries((String) spinnerItems.get(selectedIndex));
		chartData.addSeries(series);

		// With the data from loadData the points are (1, 20), (2, 79), (3, 29), (4, 50) and (5,
		// 25).
		for (int i = 0; i < yValues.size(); i++)
			series.add(i + 1, (Double) yValues.get(i));

		// On the first call from onCreate the view does not exist yet; later calls repaint it so
		// the rebuilt series shows.
		if (chartView != null)
			chartView.repaint();

		return;
	}

	void configureChart() {
		this.chartRenderer.setApplyBackgroundColor(true);
		this.chartRenderer.setBackgroundColor(Color.WHITE);

		this.chartRenderer.setMarginsColor(Color.parseColor("#f0f3f6"));
		this.chartRenderer.setAxesColor(Color.parseColor("#000000"));

		this.chartRenderer.setXLabelsColor(Color.BLACK);
		this.chartRenderer.setYLabelsColor(0, Color.BLACK);
		this.chartRenderer.setChartTitle(AppCore.getString(R.string.user_healty_trend_reference));

		this.chartRenderer.setYLabelsAlign(Paint.Align.LEFT);

		this.chartRenderer.setLabelsColor(Color.BLACK);
		this.chartRenderer.setChartTitleTextSize(20.0F);
		this.chartRenderer.setAxisTitleTextSize(16.0F);
		this.chartRenderer.setChartTitleTextSize(20.0F);

		this.chartRenderer.setLabelsTextSize(15.0F);

		this.chartRenderer.setLegendTextSize(15.0F);

		this.chartRenderer.setMargins(new int[] { 20, 20, 0, 20 });
		this.chartRenderer.setPointSize(8.0F);
		this.chartRenderer.setShowCustomTextGrid(true);
		this.chartRenderer.setPanEnabled(true, false);
		this.chartRenderer.setClickEnabled(true);
		this.chartRenderer.setFitLegend(true);

		this.chartRenderer.setSelectableBuffer(20);
		// Zero numeric x labels leaves only the text labels added in refreshChart.
		this.chartRenderer.setXLabels(0);
		this.chartRenderer.setYLabels(10);
		this.chartRenderer.setYAxisMax(maxValue);
		this.chartRenderer.setYAxisMin(step);

		this.chartRenderer.setYLabelsVerticalPadding(-5.0F);

		// One series renderer matches the single series refreshChart keeps in the dataset.
		org.achartengine.renderer.XYSeriesRenderer chartOptions = new org.achartengine.renderer.XYSeriesRenderer();
		this.chartRenderer.addSeriesRenderer(chartOptions);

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
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.pregant_trend);

		loadData();

		setupSpinner();

		configureChart();

		// The dataset must hold its series before the chart view is created from it on the next
		// line.
		refreshChart();

		// 这里创建图表视图
		this.chartView = org.achartengine.ChartFactory.getLineChartView(this, this.chartData, this.chartRenderer);

		this.chartContainer = (FrameLayout) findViewById(R.id.layout_tendency_chart);

		chartContainer.addView(chartView);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
