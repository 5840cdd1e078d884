package com.selsatec.medicalbaby.trend;

import a.a.a.e;
import a.a.b_2;
import a.a.c.f;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.LabResultItem;
import com.selsatec.medicalbaby.model.Record2;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;

import java.util.ArrayList;

  /**
   * One chart row for a single trend title, or two series together when valueIndexes holds two
   * indexes.
   */
  class TrendChartItem  
{
	b_2 chartView;
	FrameLayout cursorContainer;

	private View itemView;
	final UserSelfTrendFragment fragment;
	//
	private ArrayList<Integer> valueIndexes;
	private TextView titleView;
	private TextView referenceView;
	private FrameLayout chartContainer;
	//
	private a.a.b.c chart;
	private a.a.c.d chartRenderer;
 
	//
	public TrendChartItem(UserSelfTrendFragment frag, int pos)
	{
		fragment = frag;
		itemView = null;
	}

	private void bindTitleAndReference()
	{
		// With two indexes, both ranges go in one reference line, e.g. "80.0-120.0  , 60.0-90.0".
		// Visibility depends only on the first item's hasReference.
		if (valueIndexes.size() == 2)
		{ //定义两个title
			titleView.setText(R.string.user_healty_press);
			// Limits always come from the first report in trendData.reports.
			double ss = ((LabResultItem) ((Record2) fragment.trendData.reports.get(0)).items.get(valueIndexes.get(0))).upLimit;
			double ss2 = (((LabResultItem) ((Record2) fragment.trendData.reports.get(0)).items.get(valueIndexes.get(0))).lowLimit);

			double dd = ((LabResultItem) ((Record2) fragment.trendData.reports.get(0)).items.get(valueIndexes.get(1))).upLimit;
			double dd2 = (((LabResultItem) ((Record2) fragment.trendData.reports.get(0)).items.get(valueIndexes.get(1))).lowLimit);

			if (!((LabResultItem) ((Record2) fragment.trendData.reports.get(0)).items.get(valueIndexes.get(0))).hasReference)
			{
				referenceView.setVisibility(View.GONE);
				
			}
			else
			{
				StringBuilder sb = new StringBuilder();
				sb.append(String.valueOf(ss2)).append("-").append(String.valueOf(ss)).append("  , ").append(String.valueOf(dd2)).append("-").append(String.valueOf(dd));  

				String referenceRange = sb.toString();
				referenceView.setText(AppCore.getString2(R.string.trend_refrence) + (referenceRange ));
			}
		}
		else
		{
			titleView.setText((CharSequence) fragment.trendTitles.get(valueIndexes.get(0)));

			double ss = ((LabResultItem) ((Record2) fragment.trendData.reports.get(0)).items.get(valueIndexes.get(0))).upLimit;
			double ss2 = (((LabResultItem) ((Record2) fragment.trendData.reports.get(0)).items.get(valueIndexes.get(0))).lowLimit);

			if (!((LabResultItem) ((Record2) fragment.trendData.reports.get(0)).items.get(valueIndexes.get(0))).hasReference)
			{
				referenceView.setVisibility(View.GONE);
			}
			else
				referenceView.setText(AppCore.getString2(R.string.trend_refrence) + String.valueOf(ss2) +"-"+  String.valueOf(ss));
		}
	}

	private void configureChart()
	{
		chartRenderer.a(true);
		chartRenderer.b(android.graphics.Color.WHITE);
		chartRenderer.v(android.graphics.Color.WHITE);
		chartRenderer.c(android.graphics.Color.GRAY);
		chartRenderer.B(android.graphics.Color.BLACK);
		chartRenderer.b(0, android.graphics.Color.BLACK);
		chartRenderer.e(AppCore.getDimension2(R.dimen.trend_text_size));
		chartRenderer.b(Paint.Align.LEFT);
		chartRenderer.a(Paint.Align.CENTER);
		chartRenderer.f(android.graphics.Color.BLACK);
		chartRenderer.x(AppCore.getColor2(R.color.trend_line_color));
		chartRenderer.b(AppCore.getDimension2(R.dimen.trend_text_size));
		chartRenderer.a(new int[] { 0, 10 + (int) AppCore.getDimension2(R.dimen.trend_text_size) * 2, (int) (2.5 * AppCore.getDimension2(R.dimen.trend_text_size)), (int) AppCore.getDimension2(R.dimen.trend_text_size) });
		chartRenderer.f(8f);
		chartRenderer.d(true);
		chartRenderer.a(true, false);
		chartRenderer.j(true);
		chartRenderer.h(false);
		chartRenderer.g(20);
		chartRenderer.s(0);
		chartRenderer.b(5.2);
		chartRenderer.a(0.0);
 
		chartRenderer.u(5);
		chartRenderer.h((float) (int) AppCore.getDimension2(R.dimen.trend_text_size) * 2);
		chartRenderer.g(-AppCore.getDimension2(R.dimen.trend_text_size) / 2);
		chartRenderer.e(true);
		chartRenderer.f(true);
		chartRenderer.g(30);
	}

	private void addChartSeries()
	{
		String lastDate = "";

		// With no records, no series are added at all, including the limit lines.
		if (fragment.trendData.getRecordCount() == 0)
			return;

		for (int s = 0; s < valueIndexes.size(); s++)
		{ //增加统计item的数据曲线
			f renderer = new f();
			chartRenderer.a(renderer);
			// The modulo wraps the index so every item maps into the colour table. Items
			// defaultReportType apart share a colour.
			renderer.a(ReportDataLoader.chartColors[valueIndexes.get(s) % ReportDataLoader.defaultReportType]);
			renderer.a(e.CIRCLE);
			renderer.a(true);
			renderer.a(4f);
			renderer.b(10f);

			a.a.b.d dataSeries = new a.a.b.d(fragment.trendData.getFirstLabel(valueIndexes.get(s)));
			chart.a(dataSeries);

			for (int j = 0; j < fragment.trendData.getRecordCount(); j++)
			{// 设置数据value

				 int type = valueIndexes.get(s);
				 double ss = fragment.trendData.getRecordValue(j,type);
				 double value = ss;
				 // Points sit at index + 0.5, the same x as the date labels below, so each value
				 // lines up with its date.
				 dataSeries.a(j+0.5, value);
				  
			}

		}

		{
			f renderer = new f();
			chartRenderer.a(renderer);

			renderer.a(AppCore.getColor2(R.color.limit_color));
			renderer.a(a.a.c.a_2.b);
			renderer.a(2f);
			a.a.b.d dataSeries = new a.a.b.d(AppCore.getString2(R.string.uplimit));
			chart.a(dataSeries);

			renderer = new f();
			chartRenderer.a(renderer);

			renderer.a(AppCore.getColor2(R.color.limit_color));
			renderer.a(a.a.c.a_2.b);
			renderer.a(2f);
			a.a.b.d dataSeries2 = new a.a.b.d(AppCore.getString2(R.string.lowlimit));
			chart.a(dataSeries2);

			fragment.trendData.reports.size();
			for (int i = 0; i < fragment.trendData.getRecordCount(); i++)
			{ //coordinate 
				String date = fragment.trendData.getRecordName(i);
				// Each label is reduced against the previous record's date. lastDate is only
				// updated after that, so the comparison is always with the neighbour.
				String date2 = FileUtils.stripSharedPrefix(lastDate, date);
				chartRenderer.a(i+0.5, date2);			  
				double d = ((LabResultItem) ((Record2) fragment.trendData.reports.get(i)).items.get(0)).upLimit;
				dataSeries.a(i +0.5, d);				      
			 	dataSeries2.a(i +0.5, ((LabResultItem) ((Record2) fragment.trendData.reports.get(i)).items.get(0)).lowLimit);				      
				 
				lastDate = date;
			}
		}
	}

	final void refresh()
	{
		chartRenderer.c();
		chart.a();

		// With no indexes the chart is left cleared and empty.
		if (valueIndexes.size() == 0)
			return;

		chartRenderer.c();

		// Ranges are set before series are added.
		computeYRange();

		configureXAxis();

		addChartSeries();

		if (chartView != null)
		{
			chartView.d();
		}
		System.gc();
	}

	private void attachTouchListener()
	{
		chartView.setOnTouchListener(new ChartTouchListener(this)); 
	}

	private void configureXAxis()
	{
		if (valueIndexes.size() < 0)
			return;

		int count = fragment.trendData.reports.size();  //分成多少天

		// With fewer than five reports, the 5.2 set in configureChart becomes count + 0.2, e.g. 3
		// reports give 3.2.
		if (count < 5)
		{
			chartRenderer.b(count + 0.2);
		}
	}

	private void computeYRange()
	{
		double yMin, yMax, max, min;

		int i;
		// Starts from the first index and widens to cover every series on this chart.
		max = fragment.trendData.getMaxValue(valueIndexes.get(0));
		min = fragment.trendData.getMinValue(valueIndexes.get(0));
	 
		//取得所有统计项中的最大最小值
		for (i = 1; i < valueIndexes.size(); i++)
		{
			double m = fragment.trendData.getMaxValue(valueIndexes.get(i));
			double mn = fragment.trendData.getMinValue(valueIndexes.get(i));
			if (m > max)
				max = m;
			if (mn < min)
				min = mn;
		}
		
		yMin = min; yMax=max;
		// Beyond ±1,000,000 the axis falls back to 0–100.
		if ((max < -1000000)||(min>1000000))
		{
			yMax = 100;
			yMin = 0;	
		}
		else
		{
			// Otherwise it adds 5% padding: min 80 and max 120 give 76 to 126.
			yMin = min*0.95;
			yMax = max*1.05 ;
				 	
		}
		 
		chartRenderer.d(yMax);
		chartRenderer.c(yMin);
	}

	public View createItemView()
	{
		itemView = LayoutInflater.from(AppCore.getContext()).inflate(R.layout.basic_trend_item, null);

		chartContainer = (FrameLayout) itemView.findViewById(R.id.layout_tendency_chart);
		cursorContainer = (FrameLayout) itemView.findViewById(R.id.layout_cursor_chart);;

       titleView = (TextView) itemView.findViewById(R.id.txtTitle);
       referenceView  = (TextView) itemView.findViewById(R.id.txtReference);

		bindTitleAndReference();
		configureChart();

		// The chart view is built after configureChart, so it starts with the configured renderer.
		chartView = a.a.a_2.a(fragment.getActivity(), chart, chartRenderer);

		chartContainer.addView(chartView);
		attachTouchListener();

		itemView.setVisibility(View.VISIBLE);
		return itemView;
	}

}
