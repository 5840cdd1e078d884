/*
 * Builds one trend row for TrendDisplayActivity. createView inflates the layout, sets the title
 * and reference range, styles the shared renderer and wraps renderer and dataset in an
 * achartengine line chart with a TrendTouchListener. refresh clears both objects and refills them
 * from trendManager for the item column at position, setting the Y and X ranges before adding the
 * series. Because the chart keeps the same renderer and dataset, data filled before createView
 * still shows. TrendTouchListener reads chartView and cursorContainer directly, so those fields
 * are package-visible.
 */
package com.selsatec.medicalbaby.usercenter;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;

class TrendItemView
{
    private XYMultipleSeriesRenderer               renderer;
    private XYMultipleSeriesDataset               dataset;
    GraphicalView                     chartView;
    FrameLayout             cursorContainer;

    private View            itemView;
    private FrameLayout     chartContainer;
    private TextView        titleView;
    private TextView        referenceView;

    /**
     * Column index into every report's items and into trendItems; a negative value makes refresh
     * stop after clearing.
     */
    private int             position;

    final TrendDisplayActivity activity;

    public TrendItemView(TrendDisplayActivity activity, int pos)
    {
        this.activity = activity;
        itemView = null;
        position = -1;
        dataset = new XYMultipleSeriesDataset();
        renderer = new XYMultipleSeriesRenderer();
        chartContainer = null;
        cursorContainer = null;
        chartView = null;
        titleView = null;
        referenceView = null;

        this.position = pos;
    }

    /**
     * Reads the range from the first report only, so reports must hold an entry with more than
     * position items, or get throws. With no reports in the range the reference line is hidden.
     */
    private void bindHeader( )
    {
        // trendItems must hold an entry at position, or get throws before the record check below.
        titleView.setText(activity.trendItems.get(position));

        if (activity.trendManager.getRecordCount() == 0)
        {
            referenceView.setVisibility(View.GONE);
            return;
        }

        double low = activity.trendManager.reports.get(0).items.get(this.position).lowLimit;
        double high = activity.trendManager.reports.get(0).items.get(this.position).upLimit;

        if (!activity.trendManager.reports.get(0).items.get(this.position).hasRange)
        {
            referenceView.setVisibility(View.GONE);
        }
        else
        {
            // The upper limit comes first: upLimit 120.0 and lowLimit 80.0 give the reference text
            // followed by 120.0-80.0.
            referenceView.setText(AppCore.getString(R.string.trend_refrence) +
                            String.valueOf(high) + '-' +
                            String.valueOf(low));
        }
    }

    private void configureChart( )
    {
        renderer.setApplyBackgroundColor(true);

        renderer.setBackgroundColor(AppCore.getColor(R.color.white_background));
        renderer.setMarginsColor(Color.WHITE);

        renderer.setXLabelsColor(AppCore.getColor(R.color.trend_bg_color));
        renderer.setYLabelsColor(0, AppCore.getColor(R.color.trend_bg_color));
        renderer.setAxisTitleTextSize(AppCore.getDimension(R.dimen.trend_text_size));
        renderer.setYLabelsAlign( Paint.Align.LEFT);
        renderer.setXLabelsAlign( Paint.Align.CENTER);
        renderer.setGridColor(AppCore.getColor(R.color.trend_line_color));
        renderer.setLabelsTextSize(AppCore.getDimension(R.dimen.trend_text_size));
        // Margins are top, left, bottom, right. With trend_text_size 12.5 the left value casts
        // first, giving 12*2+10 = 34. The bottom value casts last, giving (int)31.25 = 31, and the
        // right value is 12.
        renderer.setMargins( new int[]{0,
                (int) AppCore.getDimension(R.dimen.trend_text_size)*2 + 10,
                (int) (AppCore.getDimension(R.dimen.trend_text_size)*2.5),
                (int) AppCore.getDimension(R.dimen.trend_text_size)} );
        renderer.setPointSize(4.0F);

        renderer.setShowGrid(true);
        renderer.setPanEnabled(true, false);
        renderer.setClickEnabled(true);
        renderer.setShowLegend(false);

        // setSelectableBuffer(30) at the end overrides this, so the touch radius is 30.
        renderer.setSelectableBuffer(20);

        // Numeric X labels are turned off; fillChartData supplies one date text label per record.
        renderer.setXLabels(0);
        // The 0 to 5.2 window fits points at 0.5 through 4.5. Running createView after refresh
        // resets this maximum and drops adjustXRange's value.
        renderer.setXAxisMax(5.2);
        renderer.setXAxisMin(0.0);			//宽度的原点位置
        renderer.setYLabels(5);	//Y轴刻度的多少

        renderer.setYLabelsVerticalPadding((float) ((int) AppCore.getDimension(R.dimen.trend_text_size) * 2));	//x轴刻度间隔
        // The negative padding offsets the X labels; a text size of 12 gives -6.
        renderer.setXLabelsPadding((AppCore.getDimension(R.dimen.trend_text_size) / 2)*(-1));		//设置数字位置偏移量
        renderer.setSelectableBuffer(30);														//偏移量
    }

    private void fillChartData( )
    {
        // With no records no series is added, so the chart stays empty inside the ranges refresh
        // already set.
        if(activity.trendManager.getRecordCount() != 0)
        {
            XYSeriesRenderer series = new XYSeriesRenderer();             	//定义线条
            renderer.addSeriesRenderer(series); 					//添加进渲染器
            // The modulo wraps position into chartColors, so rows past defaultReportType reuse
            // colours.
            series.setColor(ReportDataLoader.chartColors[position % ReportDataLoader.defaultReportType]); 	//设置颜色
            series.setPointStyle(PointStyle.CIRCLE); 			//设置点类型
            series.setFillPoints(true);
            series.setPointStrokeWidth(2.0F);	//设置点大小
            series.setLineWidth(10.0F);

            //初始化数据
            org.achartengine.model.XYSeries valueSeries = new org.achartengine.model.XYSeries(activity.trendManager.getItemCode(position));
            dataset.addSeries(valueSeries);

            // trendItems needs at least one entry here, or get(0) throws.
            String firstItemName = activity.trendItems.get(0);
            int seriesLength = firstItemName.length();
            // refresh removes all renderers first, so normally only the renderer added above
            // exists. It gets both the fill and the 1.5f stroke, which replaces the 2.0F set
            // earlier.
            int rendererLength = renderer.getSeriesRendererCount();
            // Every series already in the renderer gets the 1.5f call. Only the last one also gets
            // the BOUNDS_ALL FillOutsideLine with trend_buttom_color.
            for (int i = 0; i < rendererLength; i++) {
                XYSeriesRenderer renderSer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
                if (i == (rendererLength - 1)) {
                    FillOutsideLine fillLine = new FillOutsideLine(FillOutsideLine.Type.BOUNDS_ALL);//设置X轴边上边框颜色
                    fillLine.setColor(AppCore.getColor(R.color.trend_buttom_color));
                    renderSer.addFillOutsideLine(fillLine);
                }
                renderSer.setPointStrokeWidth(1.5f);
            }

            String previousDate = "";
            for (int i = 0; i < activity.trendManager.getRecordCount(); i++)
            {
                // Record i is plotted at i + 0.5, so record 2 lands at 2.5, between grid lines.
                valueSeries.add(i + 0.5, activity.trendManager.getRecordValue(i, position));
                String date = activity.trendManager.getRecordDate(i);//日期
                // Each label is stripSharedPrefix of the previous record's date and this one; the
                // first record is paired with an empty string.
                String dateLabel = FileUtils.stripSharedPrefix(previousDate, date);
                renderer.addXTextLabel(i + 0.5, dateLabel);//设置X轴的每个数据刻度
                previousDate = date;

            }
        }
    }

    /**
     * removeAllRenderers and clear run before the ranges are set and a series is added. With a
     * negative position nothing else runs.
     */
    final void refresh( )
    {
        renderer.removeAllRenderers();
        dataset.clear();

        if (position >= 0)
        {
            renderer.removeAllRenderers();
            adjustYRange();
            adjustXRange();
            fillChartData();

            // Before createView, chartView is null and only the shared dataset and renderer are
            // filled.
            if (chartView != null)
                chartView.repaint();

            System.gc();
        }
    }

    private void bindTouchListener( )
    {
        chartView.setOnTouchListener(new TrendTouchListener(this));
    }

    /**
     * Two reports give a maximum of 2.2, just past the last point at 1.5. With five or more, the
     * maximum keeps its current value: 5.2 from configureChart, or a smaller one from an earlier
     * refresh.
     */
    private void adjustXRange( )
    {
        if (position >= 0)
        {
            int count = activity.trendManager.reports.size();

            if (count < 5)
            {
                renderer.setXAxisMax(count + 0.2);
            }
        }
    }

    /**
     * Pads the extremes by 5 percent, so 120 and 80 become 126 and 76. A negative minimum such as
     * -10 becomes -9.5, moving toward zero.
     */
    private void adjustYRange( )
    {
        if (position >= 0)
        {
            double maxValue = activity.trendManager.getMaxValue(position);
            double minValue = activity.trendManager.getMinValue(position);

            // A maximum below -1E6 or a minimum above 1E6 gives a fixed 0 to 100 axis instead.
            if (maxValue < -1E6 || minValue > 1E6)
            {
                maxValue = 100.0;
                minValue = 0.0;
            }
            else
            {
                maxValue *= 1.05;
                minValue *= 0.95;
            }

            renderer.setYAxisMax(maxValue);
            renderer.setYAxisMin(minValue);
        }
    }

    /**
     * The views are found before bindHeader uses titleView and referenceView, and the touch
     * listener is bound only after chartView exists. The row is inflated without a parent, so the
     * caller adds it.
     */
    public View createView( )
    {
        itemView = LayoutInflater.from(AppCore.getContext()).inflate(R.layout.basic_trend_item, null);

        chartContainer = (FrameLayout)itemView.findViewById(R.id.layout_tendency_chart);
        cursorContainer = (FrameLayout)itemView.findViewById(R.id.layout_cursor_chart);
        titleView = (TextView)itemView.findViewById(R.id.txtTitle);
        referenceView = (TextView)itemView.findViewById(R.id.txtReference);

        bindHeader();
        configureChart();

        chartView = ChartFactory.getLineChartView(activity.context, dataset, renderer);
        chartContainer.addView(chartView);
        bindTouchListener();

        itemView.setVisibility(View.VISIBLE);

        return itemView;
    }
}
