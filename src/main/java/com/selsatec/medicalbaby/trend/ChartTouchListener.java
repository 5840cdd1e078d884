/*
 * Shows a popup with a chart point's value when a touch on that point is released. The listener
 * works through its holder's chart view and cursor overlay. A press clears any earlier popup from
 * the overlay, and a release asks the chart which series point was touched.
 */
package com.selsatec.medicalbaby.trend;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.selsatec.medicalbaby.tools.TrendPopupView;

class ChartTouchListener implements OnTouchListener 
{
	final TrendChartItem holder;

	ChartTouchListener(TrendChartItem holder)
	{
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction())
		 {
		 case MotionEvent.ACTION_DOWN:		 
			 holder.cursorContainer.removeAllViews();
			break;
		 
		 case MotionEvent.ACTION_UP:

			org.achartengine.model.SeriesSelection seriesPoint = holder.chartView.getCurrentSeriesAndPoint();
			 
			 // A popup appears at the release point showing the point's value, except when getSeriesIndex()
			 // returns 2.
			 if (seriesPoint != null && seriesPoint.getSeriesIndex() != 2)
			 {//屏幕坐标点  , 弹出数据
				 TrendPopupView popup = new TrendPopupView(holder.fragment.getActivity());
				 popup.setStartX(event.getX());
				 popup.setStartY(event.getY());
		 
				 String value =String.valueOf(seriesPoint.getValue());
				 popup.setValue(value);
				 holder.cursorContainer.addView(popup) ;					 
			 }
			 break;
		 default:
			 break;
		 }
		 
		// Returning false leaves the event unconsumed, so the chart view's own touch handling,
		// such as panning, still runs.
		return false;
	}
}
