package com.selsatec.medicalbaby.usercenter;

import a.a.a_2;
import a.a.b_2;

import a.a.a.e;
import a.a.b.c;
import a.a.c.d;
import a.a.c.f;
import a.a.c.g;
import a.a.c.h;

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
 * pressRecords index 0.
 */
class PressTrendItemView
{
    private d               renderer;
    private c               dataset;
    b_2                     chartView;
    FrameLayout             cursorContainer;

    private LinearLayout    legendContainer;
    private View            itemView;
    private FrameLayout     chartContainer;
    private TextView        titleView;
    private TextView        referenceView;

    private int             position;

    final UserPressCenter center;

    public PressTrendItemView(UserPressCenter center, int pos)
    {
        this.center = center;
        itemView = null;
        position = -1;
        dataset = new c();
        renderer = new d();
        legendContainer = null;
        cursorContainer = null;
        chartView = null;
        titleView = null;
        referenceView = null;

        this.position = pos;
    }

    /**
     * Reads the first report only, so reports must hold an entry with more than position items.
     */
    private void bindHeader( )
    {
        double low = center.trendData.reports.get(0).items.get(this.position).low;
        double height = center.trendData.reports.get(0).items.get(this.position).high;

        if (!center.trendData.reports.get(0).items.get(this.position).hasRange)
        {
            referenceView.setVisibility(View.GONE);
        }
        else
        {
            referenceView.setText(AppCore.getString(R.string.trend_refrence) +
                            String.valueOf(height) + '-' +
                            String.valueOf(low));
        }
    }

    private void configureChart( )
    {
        renderer.a(true);

        renderer.b(AppCore.getColor(R.color.trend_bg_color));
        renderer.v(Color.WHITE);
        renderer.c(Color.GRAY);

        renderer.B(AppCore.getColor(R.color.trend_bg_color));
        renderer.b(0, AppCore.getColor(R.color.trend_bg_color));
        renderer.e(AppCore.getDimension(R.dimen.trend_text_size));
        renderer.b( Paint.Align.LEFT);
        renderer.a( Paint.Align.CENTER);
        renderer.f(Color.BLACK);
        renderer.x(AppCore.getColor(R.color.trend_line_color));
        renderer.b(AppCore.getDimension(R.dimen.trend_text_size));
        // With a text size of 20.6 the array is {0, 50, 51, 20}, since the cast binds before the
        // multiply in the second entry.
        renderer.a( new int[]{0,
                (int) AppCore.getDimension(R.dimen.trend_text_size)*2 + 10,
                (int) (AppCore.getDimension(R.dimen.trend_text_size)*2.5),
                (int) AppCore.getDimension(R.dimen.trend_text_size)} );
        renderer.f(5.0F);

        renderer.d(true);
        renderer.a(true, false);
        renderer.j(true);
        renderer.h(false);

        renderer.g(20);

        renderer.s(0);
        renderer.b(5.2);
        renderer.a(0.0);			//宽度的原点位置
        renderer.u(5);	//Y轴刻度的多少

        // The size is truncated before doubling, so 20.6 gives 40.0.
        renderer.h((float) ((int) AppCore.getDimension(R.dimen.trend_text_size) * 2));	//x轴刻度间隔
        // With a text size of 20 this passes -10.
        renderer.g((AppCore.getDimension(R.dimen.trend_text_size) / 2)*(-1));		//设置数字位置偏移量
        renderer.g(30);														//偏移量
    }

    /**
     * A line is added only when there are records. With none, the chart keeps no series after
     * refresh.
     */
    private void fillChartData( )
    {
        if(center.trendData.getRecordCount() != 0)
        {
            f series = new f();             	//定义线条
            renderer.a(series); 					//添加进渲染器
            // The modulo wraps positions past the palette onto reused colors. defaultReportType
            // must be above zero and not exceed the chartColors length.
            series.a(ReportDataLoader.chartColors[position % ReportDataLoader.defaultReportType]); 	//设置颜色
            series.a(e.CIRCLE); 			//设置点类型
            series.a(true);
            series.a(4.0F);	//设置点大小
            series.b(10.0F);

            //初始化数据
            a.a.b.d serie = new a.a.b.d(center.trendData.getItemName(position));
            dataset.a(serie);

            String xAlall = center.pressRecords.get(0);
            int seriesLength = xAlall.length();
            int rendererLength = renderer.d();
            // Every series in the renderer gets the 1.5f call. Only the last also gets the
            // BOUNDS_ALL g.
            for (int i = 0; i < rendererLength; i++) {
                f renderSer = (f) renderer.a(i);
                if (i == (rendererLength - 1)) {
                    g m = new g(h.BOUNDS_ALL);//设置X轴边上边框颜色
                    m.a(AppCore.getColor(R.color.trend_buttom_color));
                    renderSer.a(m);
                }
                renderSer.a(1.5f);
            }

            int datecount = center.trendData.reports.size();
            String previousDate = "";
            // Record i sits at x = i + 0.5, so record 2 is at 2.5, with its label at the same x.
            for (int i = 0; i < center.trendData.getRecordCount(); i++)
            {
                serie.a(i + 0.5, center.trendData.getValue(i, position));
                String str = center.trendData.getDate(i);//日期
                String currentDate = FileUtils.stripSharedPrefix(previousDate, str);
                renderer.a(i + 0.5, currentDate);//设置X轴的每个数据刻度
                // Updated after the label, so each date is passed along with the one just before
                // it.
                previousDate = str;

            }
        }
    }

    /**
     * renderer.c and dataset.a run before the ranges are set and a series is added. With a
     * negative position nothing else runs.
     */
    final void refresh( )
    {
        renderer.c();
        dataset.a();

        if (position >= 0)
        {
            renderer.c();
            adjustYRange();
            adjustXRange();
            fillChartData();

            // chartView is null until createView has run.
            if (chartView != null)
                chartView.d();

            System.gc();
        }
    }

    private void bindTouchListener( )
    {
        chartView.setOnTouchListener(new PressTrendTouchListener(this));
    }

    private void adjustXRange( )
    {
        if (position >= 0)
        {
            int count = center.trendData.reports.size();

            // With fewer than 5 reports the value is count + 0.2, e.g. 2 reports give 2.2.
            if (count < 5)
            {
                renderer.b(count + 0.2);
            }
        }
    }

    /**
     * No position check here, so callers must pass a non-negative position, as refresh does.
     */
    private void adjustYRange( )
    {
        double maxValue = center.trendData.getMaxValue(position);
        double minValue = center.trendData.getMinValue(position);

        for (int index = 1; index < position; ++index)
        {
            double value1 = center.trendData.getMaxValue(position);
            double value2 = center.trendData.getMinValue(position);

            if (value1 > maxValue)
            {
                maxValue = value1;
            }

            if (value2 < minValue)
            {
                minValue = value2;
            }
        }

        // A max below -1E6 or a min above 1E6 gives a fixed 0 to 100 range. Otherwise max 120
        // becomes 126 and min 60 becomes 57.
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

        renderer.d(maxValue);
        renderer.c(minValue);
    }

    /**
     * The views are looked up before bindHeader uses them. The renderer is configured before the
     * chart is built. The listener is bound only once chartView exists.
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

        chartView = a_2.a(center.context, dataset, renderer);
        chartContainer.addView(chartView);
        bindTouchListener();

        itemView.setVisibility(View.VISIBLE);

        return itemView;
    }
}
