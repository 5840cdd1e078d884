/*
 * Builds one card of the trend list, a title, a reference range and a line chart, for one report
 * item read from the owning fragment's trendData. createItemView inflates the card, fills its text
 * and styles the renderer, then wraps the dataset and renderer in a chart view. refresh clears and
 * refills that same dataset and renderer in place and repaints, so the view shows the new data
 * without being rebuilt.
 */
package com.selsatec.medicalbaby.trend;

import org.achartengine.chart.PointStyle;
import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYSeriesRenderer;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;

import java.util.ArrayList;

  class TrendChartItem  
{
	/**
	 * Null until createItemView runs; refresh repaints it only when it is set.
	 */
	GraphicalView chartView;
	FrameLayout cursorContainer;

	private View itemView;
	final UserSelfTrendFragment fragment;
	//
	private ArrayList<Integer> valueIndexes;
	private TextView titleView;
	private TextView referenceView;
	private FrameLayout chartContainer;
	//
	private org.achartengine.model.XYMultipleSeriesDataset dataset;
	/**
	 * The library pairs series renderers with dataset series by position, so both are added in the
	 * same order.
	 */
	private org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer;
 
	//
	public TrendChartItem(UserSelfTrendFragment frag, int pos)
	{
		fragment = frag;
		itemView = null;
		dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		valueIndexes = new ArrayList<Integer>();
		// Each index selects a column of the loader's records and limits and an entry of
		// trendTitles.
		valueIndexes.add(pos);
	}

	/**
	 * Limits and hasRange come from the first report only, so at least one report must be loaded.
	 * With one index the text is the trend_refrence string plus "low-high", e.g. "3.5-5.5".
	 */
	private void bindTitleAndReference()
	{
		// With two indexes, both ranges go in one reference line, e.g. "80.0-120.0  , 60.0-90.0".
		// Visibility depends only on the first item's hasRange.
		if (valueIndexes.size() == 2)
		{ //定义两个title
			titleView.setText(R.string.user_healty_press);
			double firstHigh = fragment.trendData.reports.get(0).items.get(valueIndexes.get(0)).upLimit;
			double firstLow = fragment.trendData.reports.get(0).items.get(valueIndexes.get(0)).lowLimit;

			double secondHigh = fragment.trendData.reports.get(0).items.get(valueIndexes.get(1)).upLimit;
			double secondLow = fragment.trendData.reports.get(0).items.get(valueIndexes.get(1)).lowLimit;

			if (!fragment.trendData.reports.get(0).items.get(valueIndexes.get(0)).hasRange)
			{
				referenceView.setVisibility(View.GONE);
				
			}
			else
			{
				StringBuilder sb = new StringBuilder();
				sb.append(String.valueOf(firstLow)).append("-").append(String.valueOf(firstHigh)).append("  , ").append(String.valueOf(secondLow)).append("-").append(String.valueOf(secondHigh));  

				String referenceRange = sb.toString();
				referenceView.setText(AppCore.getString(R.string.trend_refrence) + (referenceRange ));
			}
		}
		else
		{
			titleView.setText(fragment.trendTitles.get(valueIndexes.get(0)));

			double high = fragment.trendData.reports.get(0).items.get(valueIndexes.get(0)).upLimit;
			double low = fragment.trendData.reports.get(0).items.get(valueIndexes.get(0)).lowLimit;

			if (!fragment.trendData.reports.get(0).items.get(valueIndexes.get(0)).hasRange)
			{
				referenceView.setVisibility(View.GONE);
			}
			else
				referenceView.setText(AppCore.getString(R.string.trend_refrence) + String.valueOf(low) +"-"+  String.valueOf(high));
		}
	}

	/**
	 * Runs once from createItemView; refresh never calls it, so these settings carry across
	 * refreshes.
	 */
	private void configureChart()
	{
		chartRenderer.setApplyBackgroundColor(true);
		chartRenderer.setBackgroundColor(android.graphics.Color.WHITE);
		chartRenderer.setMarginsColor(android.graphics.Color.WHITE);
		chartRenderer.setAxesColor(android.graphics.Color.GRAY);
		chartRenderer.setXLabelsColor(android.graphics.Color.BLACK);
		chartRenderer.setYLabelsColor(0, android.graphics.Color.BLACK);
		chartRenderer.setAxisTitleTextSize(AppCore.getDimension(R.dimen.trend_text_size));
		chartRenderer.setYLabelsAlign(Paint.Align.LEFT);
		chartRenderer.setXLabelsAlign(Paint.Align.CENTER);
		chartRenderer.setLabelsColor(android.graphics.Color.BLACK);
		chartRenderer.setGridColor(AppCore.getColor(R.color.trend_line_color));
		chartRenderer.setLabelsTextSize(AppCore.getDimension(R.dimen.trend_text_size));
		// Margins run top, left, bottom, right. The cast happens before doubling, so a text size
		// of 20 gives {0, 50, 50, 20}.
		chartRenderer.setMargins(new int[] { 0, 10 + (int) AppCore.getDimension(R.dimen.trend_text_size) * 2, (int) (2.5 * AppCore.getDimension(R.dimen.trend_text_size)), (int) AppCore.getDimension(R.dimen.trend_text_size) });
		chartRenderer.setPointSize(8f);
		chartRenderer.setShowGrid(true);
		// Panning is horizontal only. The 0-to-5.2 window fits about five records, since records
		// sit at x = 0.5, 1.5 and so on.
		chartRenderer.setPanEnabled(true, false);
		chartRenderer.setClickEnabled(true);
		chartRenderer.setShowLegend(false);
		chartRenderer.setSelectableBuffer(20);
		// Hiding numeric X labels leaves only the date labels added in addChartSeries.
		chartRenderer.setXLabels(0);
		chartRenderer.setXAxisMax(5.2);
		chartRenderer.setXAxisMin(0.0);
 
		chartRenderer.setYLabels(5);
		chartRenderer.setYLabelsVerticalPadding((float) (int) AppCore.getDimension(R.dimen.trend_text_size) * 2);
		chartRenderer.setXLabelsPadding(-AppCore.getDimension(R.dimen.trend_text_size) / 2);
		chartRenderer.setShowCustomTextGridX(true);
		chartRenderer.setShowCustomTextGridY(true);
		chartRenderer.setSelectableBuffer(30);
	}

	/**
	 * The dataset order is value series, then upper limit, then lower limit. With no records it
	 * returns before adding anything.
	 */
	private void addChartSeries()
	{
		String lastDate = "";

		if (fragment.trendData.getRecordCount() == 0)
			return;

		for (int s = 0; s < valueIndexes.size(); s++)
		{ //增加统计item的数据曲线
			XYSeriesRenderer renderer = new XYSeriesRenderer();
			chartRenderer.addSeriesRenderer(renderer);
			// Indexes that differ by ReportDataLoader.defaultReportType get the same colour.
			renderer.setColor(ReportDataLoader.chartColors[valueIndexes.get(s) % ReportDataLoader.defaultReportType]);
			renderer.setPointStyle(PointStyle.CIRCLE);
			renderer.setFillPoints(true);
			renderer.setPointStrokeWidth(4f);
			renderer.setLineWidth(10f);

			org.achartengine.model.XYSeries dataSeries = new org.achartengine.model.XYSeries(fragment.trendData.getFirstLabel(valueIndexes.get(s)));
			dataset.addSeries(dataSeries);

			for (int j = 0; j < fragment.trendData.getRecordCount(); j++)
			{// 设置数据value

				 double value = fragment.trendData.getRecordValue(j,valueIndexes.get(s));
				 // Record j is centred in its unit slot, e.g. record 3 at x = 3.5, matching its
				 // date label and limit points.
				 dataSeries.add(j+0.5, value);
				  
			}

		}

		{
			XYSeriesRenderer renderer = new XYSeriesRenderer();
			chartRenderer.addSeriesRenderer(renderer);

			renderer.setColor(AppCore.getColor(R.color.limit_color));
			renderer.setStroke(org.achartengine.renderer.BasicStroke.DASHED);
			renderer.setPointStrokeWidth(2f);
			org.achartengine.model.XYSeries dataSeries = new org.achartengine.model.XYSeries(AppCore.getString(R.string.uplimit));
			dataset.addSeries(dataSeries);

			renderer = new XYSeriesRenderer();
			chartRenderer.addSeriesRenderer(renderer);

			renderer.setColor(AppCore.getColor(R.color.limit_color));
			renderer.setStroke(org.achartengine.renderer.BasicStroke.DASHED);
			renderer.setPointStrokeWidth(2f);
			org.achartengine.model.XYSeries dataSeries2 = new org.achartengine.model.XYSeries(AppCore.getString(R.string.lowlimit));
			dataset.addSeries(dataSeries2);

			for (int i = 0; i < fragment.trendData.getRecordCount(); i++)
			{ //coordinate 
				String date = fragment.trendData.getRecordDate(i);
				// The first record is compared with an empty lastDate.
				String date2 = FileUtils.stripSharedPrefix(lastDate, date);
				chartRenderer.addXTextLabel(i+0.5, date2);			  
				// Limits are read per report, so the dashed lines follow each report's own range.
				// Record i must be the same report as reports.get(i).
				dataSeries.add(i +0.5, fragment.trendData.reports.get(i).items.get(valueIndexes.get(0)).upLimit);
			 	dataSeries2.add(i +0.5, fragment.trendData.reports.get(i).items.get(valueIndexes.get(0)).lowLimit);				      
				 
				lastDate = date;
			}
		}
	}

	/**
	 * The Y range is computed before addChartSeries, so it is set even when there are no records
	 * to add.
	 */
	final void refresh()
	{
		chartRenderer.removeAllRenderers();
		dataset.clear();

		if (valueIndexes.size() == 0)
			return;

		chartRenderer.removeAllRenderers();

		computeYRange();

		configureXAxis();

		addChartSeries();

		if (chartView != null)
		{
			chartView.repaint();
		}
		System.gc();
	}

	private void attachTouchListener()
	{
		chartView.setOnTouchListener(new ChartTouchListener(this)); 
	}

	/**
	 * With fewer than five reports the window is narrowed, e.g. 3 reports give a maximum of 3.2,
	 * just past the last point at 2.5. Otherwise the maximum is left as it is.
	 */
	private void configureXAxis()
	{
		if (valueIndexes.size() < 0)
			return;

		int count = fragment.trendData.reports.size();  //分成多少天

		if (count < 5)
		{
			chartRenderer.setXAxisMax(count + 0.2);
		}
	}

	/**
	 * Takes the highest maximum and the lowest minimum over all indexes, then pads 5 percent, e.g.
	 * 60 and 120 give an axis from 57 to 126.
	 */
	private void computeYRange()
	{
		double yMin, yMax, max, min;

		int i;
		max = fragment.trendData.getMaxValue(valueIndexes.get(0));
		min = fragment.trendData.getMinValue(valueIndexes.get(0));
	 
		//取得所有统计项中的最大最小值
		for (i = 1; i < valueIndexes.size(); i++)
		{
			double itemMax = fragment.trendData.getMaxValue(valueIndexes.get(i));
			double itemMin = fragment.trendData.getMinValue(valueIndexes.get(i));
			if (itemMax > max)
				max = itemMax;
			if (itemMin < min)
				min = itemMin;
		}
		
		yMin = min; yMax=max;
		// Outside these bounds the axis falls back to a fixed 0 to 100 instead of padding.
		if ((max < -1000000)||(min>1000000))
		{
			yMax = 100;
			yMin = 0;	
		}
		else
		{
			yMin = min*0.95;
			yMax = max*1.05 ;
				 	
		}
		 
		chartRenderer.setYAxisMax(yMax);
		chartRenderer.setYAxisMin(yMin);
	}

	/**
	 * Inflated with no parent, so the caller sets the layout params. The text views must be found
	 * before bindTitleAndReference runs, and the chart view must exist before attachTouchListener.
	 */
	public View createItemView()
	{
		itemView = LayoutInflater.from(AppCore.getContext()).inflate(R.layout.basic_trend_item, null);

		chartContainer = (FrameLayout) itemView.findViewById(R.id.layout_tendency_chart);
		cursorContainer = (FrameLayout) itemView.findViewById(R.id.layout_cursor_chart);

       titleView = (TextView) itemView.findViewById(R.id.txtTitle);
       referenceView  = (TextView) itemView.findViewById(R.id.txtReference);

		bindTitleAndReference();
		configureChart();

		chartView = org.achartengine.ChartFactory.getLineChartView(fragment.getActivity(), dataset, chartRenderer);

		chartContainer.addView(chartView);
		attachTouchListener();

		itemView.setVisibility(View.VISIBLE);
		return itemView;
	}

}
