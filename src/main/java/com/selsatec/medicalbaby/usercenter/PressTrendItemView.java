/*
 * Builds one pressure trend row. createView inflates the layout, fills the reference header,
 * styles the shared renderer and wraps renderer and dataset in an achartengine line chart with a
 * PressTrendTouchListener. refresh clears both objects and refills them from center.m_trendData
 * for the column at position, setting the Y and X ranges first. The chart keeps using the same
 * renderer and dataset, so refresh can run before or after createView. The touch listener reads
 * chartView and cursorContainer directly, which is why those two fields are package-visible.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;

/**
 * Same row as TrendItemView but fed by UserPressCenter. It sets no title, and data must exist at
 * pressItemNames index 0.
 */
class PressTrendItemView
{
    private XYMultipleSeriesRenderer               renderer;
    private XYMultipleSeriesDataset               dataset;
    GraphicalView                     chartView;
    /**
     * Overlay layer that holds the value popup added by PressTrendTouchListener.
     */
    FrameLayout             cursorContainer;

    private LinearLayout    legendContainer;
    private View            itemView;
    private FrameLayout     chartContainer;
    private TextView        titleView;
    private TextView        referenceView;

    /**
     * Index of this row's item in every report; a negative value makes refresh stop right after
     * clearing.
     */
    private int             position;

    final UserPressCenter center;

    public PressTrendItemView(UserPressCenter center, int pos)
    {
        this.center = center;
        itemView = null;
        position = -1;
        dataset = new XYMultipleSeriesDataset();
        renderer = new XYMultipleSeriesRenderer();
        legendContainer = null;
        cursorContainer = null;
        chartView = null;
        titleView = null;
        referenceView = null;

        this.position = pos;
    }

    /**
     * There is no empty check here, so reports needs at least one entry whose items list is longer
     * than position. With upLimit 120.0 and lowLimit 80.0 the text ends in 120.0-80.0, upper limit
     * first.
     */
    private void bindHeader( )
    {
        double low = center.m_trendData.reports.get(0).items.get(this.position).lowLimit;
        double high = center.m_trendData.reports.get(0).items.get(this.position).upLimit;

        if (!center.m_trendData.reports.get(0).items.get(this.position).hasRange)
        {
            referenceView.setVisibility(View.GONE);
        }
        else
        {
            referenceView.setText(AppCore.getString(R.string.trend_refrence) +
                            String.valueOf(high) + '-' +
                            String.valueOf(low));
        }
    }

    private void configureChart( )
    {
        renderer.setApplyBackgroundColor(true);

        renderer.setBackgroundColor(AppCore.getColor(R.color.trend_bg_color));
        renderer.setMarginsColor(Color.WHITE);
        renderer.setAxesColor(Color.GRAY);

        renderer.setXLabelsColor(AppCore.getColor(R.color.trend_bg_color));
        renderer.setYLabelsColor(0, AppCore.getColor(R.color.trend_bg_color));
        renderer.setAxisTitleTextSize(AppCore.getDimension(R.dimen.trend_text_size));
        renderer.setYLabelsAlign( Paint.Align.LEFT);
        renderer.setXLabelsAlign( Paint.Align.CENTER);
        renderer.setLabelsColor(Color.BLACK);
        renderer.setGridColor(AppCore.getColor(R.color.trend_line_color));
        renderer.setLabelsTextSize(AppCore.getDimension(R.dimen.trend_text_size));
        // Margins are top, left, bottom, right. With trend_text_size 12.5 the left value is cast
        // before doubling, giving 12*2+10 = 34. The bottom value is cast after multiplying, giving
        // (int)31.25 = 31, and the right value is 12.
        renderer.setMargins( new int[]{0,
                (int) AppCore.getDimension(R.dimen.trend_text_size)*2 + 10,
                (int) (AppCore.getDimension(R.dimen.trend_text_size)*2.5),
                (int) AppCore.getDimension(R.dimen.trend_text_size)} );
        renderer.setPointSize(5.0F);

        renderer.setShowGrid(true);
        renderer.setPanEnabled(true, false);
        renderer.setClickEnabled(true);
        renderer.setShowLegend(false);

        // The later setSelectableBuffer(30) below overrides this, so the touch radius ends up 30.
        renderer.setSelectableBuffer(20);

        // No numeric X labels are drawn; fillChartData adds one date text label per record
        // instead.
        renderer.setXLabels(0);
        // A window from 0 to 5.2 fits points at 0.5 through 4.5. Calling createView after refresh
        // resets this maximum and drops what adjustXRange set.
        renderer.setXAxisMax(5.2);
        renderer.setXAxisMin(0.0);			//宽度的原点位置
        renderer.setYLabels(5);	//Y轴刻度的多少

        renderer.setYLabelsVerticalPadding((float) ((int) AppCore.getDimension(R.dimen.trend_text_size) * 2));	//x轴刻度间隔
        renderer.setXLabelsPadding((AppCore.getDimension(R.dimen.trend_text_size) / 2)*(-1));		//设置数字位置偏移量
        renderer.setSelectableBuffer(30);														//偏移量
    }

    private void fillChartData( )
    {
        // With no records nothing is added, and the chart stays empty with the ranges refresh
        // already set.
        if(center.m_trendData.getRecordCount() != 0)
        {
            XYSeriesRenderer series = new XYSeriesRenderer();             	//定义线条
            renderer.addSeriesRenderer(series); 					//添加进渲染器
            series.setColor(ReportDataLoader.chartColors[position % ReportDataLoader.defaultReportType]); 	//设置颜色
            series.setPointStyle(PointStyle.CIRCLE); 			//设置点类型
            series.setFillPoints(true);
            series.setPointStrokeWidth(4.0F);	//设置点大小
            series.setLineWidth(10.0F);

            //初始化数据
            org.achartengine.model.XYSeries valueSeries = new org.achartengine.model.XYSeries(center.m_trendData.getItemCode(position));
            dataset.addSeries(valueSeries);

            String firstItemName = center.pressItemNames.get(0);
            int seriesLength = firstItemName.length();
            // refresh removes all renderers first, so normally only the renderer added above is
            // present. That renderer alone gets the fill, and its 4.0F stroke is replaced by 1.5f.
            int rendererLength = renderer.getSeriesRendererCount();
            // Every series in the renderer gets the 1.5f call. Only the last also gets the
            // BOUNDS_ALL FillOutsideLine.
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
            for (int i = 0; i < center.m_trendData.getRecordCount(); i++)
            {
                // Points sit at i + 0.5, so record 0 is at 0.5 and record 3 at 3.5, centred
                // between grid lines.
                valueSeries.add(i + 0.5, center.m_trendData.getRecordValue(i, position));
                String date = center.m_trendData.getRecordDate(i);//日期
                // Each label comes from stripSharedPrefix applied to the previous record's date
                // and this one; the first record is compared against an empty string.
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

            // chartView is null until createView runs; data filled earlier is drawn once the chart
            // is created.
            if (chartView != null)
                chartView.repaint();

            System.gc();
        }
    }

    private void bindTouchListener( )
    {
        chartView.setOnTouchListener(new PressTrendTouchListener(this));
    }

    /**
     * Three reports give a maximum of 3.2, just past the last point at 2.5. With five or more, the
     * maximum stays as it was: 5.2 from configureChart, or a smaller value left by an earlier
     * refresh.
     */
    private void adjustXRange( )
    {
        if (position >= 0)
        {
            int count = center.m_trendData.reports.size();

            if (count < 5)
            {
                renderer.setXAxisMax(count + 0.2);
            }
        }
    }

    /**
     * Pads the column's extremes by 5 percent, so max 120 and min 80 become 126 and 76. Negative
     * values move toward zero under this scaling: a min of -10 becomes -9.5.
     */
    private void adjustYRange( )
    {
        double maxValue = center.m_trendData.getMaxValue(position);
        double minValue = center.m_trendData.getMinValue(position);

        for (int index = 1; index < position; ++index)
        {
            double itemMax = center.m_trendData.getMaxValue(position);
            double itemMin = center.m_trendData.getMinValue(position);

            if (itemMax > maxValue)
            {
                maxValue = itemMax;
            }

            if (itemMin < minValue)
            {
                minValue = itemMin;
            }
        }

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

    /**
     * The views are looked up before bindHeader needs referenceView, and the touch listener is
     * bound last because it needs chartView. The row is inflated without a parent, so the caller
     * must add the returned view.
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

        chartView = ChartFactory.getLineChartView(center.context, dataset, renderer);
        chartContainer.addView(chartView);
        bindTouchListener();

        itemView.setVisibility(View.VISIBLE);

        return itemView;
    }
}
