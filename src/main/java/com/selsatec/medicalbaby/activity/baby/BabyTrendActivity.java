/*
 * Draws a line chart from fixed sample data and lets a spinner choose which measure names the
 * series. loadData fills five date labels, five values and three spinner entries.
 * configureRenderer sets up the axes and style, and refreshChart rebuilds the one series from that
 * data. onCreate runs them in that order and only then creates the chart view from the same
 * dataset and renderer. Later calls to refreshChart, made when the spinner selection changes,
 * update the shared dataset and repaint the existing view.
 */
package com.selsatec.medicalbaby.activity.baby;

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

public class BabyTrendActivity extends BaseActivity implements View.OnClickListener {
	private Object lock = null;
	private GraphicalView chartView = null;
	private Spinner itemSpinner = null;
	private org.achartengine.model.XYMultipleSeriesDataset chartData = new org.achartengine.model.XYMultipleSeriesDataset();
	private org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
	private ArrayList spinnerItems = new ArrayList();
	/**
	 * Package-visible so TrendSpinnerListener can set it. It indexes spinnerItems and starts at 0,
	 * the first entry.
	 */
	int selectedItem = 0;
	private ArrayList xLabels = new ArrayList();
	private ArrayList yValues = new ArrayList();
	private FrameLayout chartContainer;
	public static String ACTION_NAME = "com.selsatec.medicalbaby.BabyTrendActivity"; //$NON-NLS-1$
	/**
	 * Set in loadData and used as the Y-axis maximum in configureRenderer, so loadData must run
	 * first.
	 */
	private int maxValue;
	/**
	 * Despite the name, configureRenderer uses this as the Y-axis minimum. The axis therefore runs
	 * from 10 to 200, which covers the sample values from 20 to 79.
	 */
	private int stepValue;

	private void setupSpinner() {
		this.itemSpinner = (Spinner) findViewById(R.id.spinner_items);
		// The adapter wraps spinnerItems directly, so loadData must have filled it before this
		// runs, as onCreate ensures.
		ArrayAdapter<CharSequence> itemAdapter = new ArrayAdapter<CharSequence>(
				AppCore.getContext(), android.R.layout.simple_spinner_item,
				spinnerItems);
		itemAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.itemSpinner.setAdapter(itemAdapter);
		this.itemSpinner.setOnItemSelectedListener(new TrendSpinnerListener(
				this));

	}

	private void loadData() {
		// The same five points are used for every spinner entry. Labels and values are paired by
		// index: "9-12" goes with 20.0, and "11-12" goes with 25.0.
		this.maxValue = 200;
		this.stepValue = 10;
		xLabels.add("9-12");
		xLabels.add("10-12");
		xLabels.add("10-17");
		xLabels.add("10-29");
		xLabels.add("11-12");

		yValues.add(20.0);
		yValues.add(79.0);
		yValues.add(29.0);
		yValues.add(50.0);
		yValues.add(25.0);

		spinnerItems.add("血压");
		spinnerItems.add("身高");
		spinnerItems.add("体重");
	}

	final void refreshChart() {
		// The dataset is cleared before a new series is added, so it holds exactly one series
		// after each call.
		chartData.clear();
		for (int i = 0; i < xLabels.size(); i++) {
			// Text labels sit at x = 1 to 5, the same positions the series points use below, so
			// each point lines up under its date.
			this.chartRenderer.addXTextLabel(i + 1, (String) xLabels.get(i));
		}
		org.achartengine.model.XYSeries series = new org.achartengine.model.XYSeries(
				(String) spinnerItems.get(selectedItem));
		chartData.addSeries(series);
		for (int i = 0; i < yValues.size(); i++) {
			// The cast holds because the double literals in loadData are autoboxed to Double.
			series.add(i + 1, (Double) yValues.get(i));
		}
		// chartView is still null on the first call from onCreate, so nothing is repainted then.
		// The view is created afterwards from the already filled dataset.
		if (this.chartView != null) {
			this.chartView.repaint();
		}
	}

	void configureRenderer() {
		this.chartRenderer.setApplyBackgroundColor(true);
		this.chartRenderer.setBackgroundColor(Color.YELLOW);
		this.chartRenderer.setMarginsColor(Color.parseColor("#f0f3f6"));
		this.chartRenderer.setAxesColor(Color.parseColor("#000000"));
		this.chartRenderer.setXLabelsColor(Color.BLACK);
		this.chartRenderer.setYLabelsColor(0, Color.BLACK);
		this.chartRenderer.setChartTitle(AppCore.getString(R.string.user_healty_trend_reference));
		this.chartRenderer.setAxisTitleTextSize(30.0f);
		this.chartRenderer.setYLabelsAlign(Paint.Align.LEFT);
		this.chartRenderer.setChartTitleTextSize(20.0f);
		this.chartRenderer.setGridColor(Color.BLACK);
		this.chartRenderer.setLabelsTextSize(28.0f);
		this.chartRenderer.setLegendTextSize(AppCore.getDimension(R.dimen.trend_text_size));
		// The margins follow achartengine's order: top, left, bottom, right.
		this.chartRenderer.setMargins(new int[] { 35, 35, 50, 10 });
		this.chartRenderer.setPointSize(15.0f);
		this.chartRenderer.setShowCustomTextGrid(true);
		// Panning is allowed along X only, so the Y range from 10 to 200 stays fixed.
		this.chartRenderer.setPanEnabled(true, false);
		this.chartRenderer.setClickEnabled(true);
		this.chartRenderer.setFitLegend(true);
		this.chartRenderer.setSelectableBuffer(20);
		// No numeric X labels are requested, so the date text labels from refreshChart are the
		// only X labels shown.
		this.chartRenderer.setXLabels(0);
		this.chartRenderer.setYLabels(10);
		this.chartRenderer.setYAxisMax(this.maxValue);
		this.chartRenderer.setYAxisMin(this.stepValue);
		this.chartRenderer.setYLabelsVerticalPadding(-5.0f);
		org.achartengine.renderer.XYSeriesRenderer chartOptions = new org.achartengine.renderer.XYSeriesRenderer();
		// One default series renderer pairs with the single series that refreshChart adds.
		this.chartRenderer.addSeriesRenderer(chartOptions);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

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
		this.setContentView(R.layout.baby_trend);

		// loadData must run before setupSpinner and configureRenderer, which read the lists and
		// axis limits it sets.
		loadData();
		setupSpinner();
		configureRenderer();
		refreshChart();
		this.chartView = org.achartengine.ChartFactory.getLineChartView(this, this.chartData, this.chartRenderer);
		this.chartContainer = (FrameLayout) findViewById(R.id.layout_tendency_chart);
		this.chartContainer.addView(this.chartView);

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
