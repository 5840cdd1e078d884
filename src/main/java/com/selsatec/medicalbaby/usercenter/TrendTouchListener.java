/*
 * Shows the touched chart value as a popup in the item's cursor layer. TrendItemView attaches one
 * instance to its chart, and this listener reads that item's chartView and cursorContainer.
 */
package com.selsatec.medicalbaby.usercenter;

import org.achartengine.model.SeriesSelection;

import android.view.MotionEvent;
import android.view.View;

import com.selsatec.medicalbaby.tools.TrendPopupView;

class TrendTouchListener implements View.OnTouchListener {
    final TrendItemView owner;

    TrendTouchListener( TrendItemView owner )
    {
        this.owner = owner;
    }

    /**
     * On down, any earlier popup is removed. On up, a popup with the touched value is shown where
     * the finger lifted, unless getSeriesIndex() is 2.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                owner.cursorContainer.removeAllViews();
                break;

            case MotionEvent.ACTION_UP:
                // achartengine returns null when no point lies within the selectable buffer of the
                // last touch, and then nothing is shown.
                SeriesSelection seriesSelection = owner.chartView.getCurrentSeriesAndPoint();
                if (seriesSelection != null)
                {
                    if (seriesSelection.getSeriesIndex() != 2)
                    {
                        TrendPopupView trendPopupView = new TrendPopupView(owner.activity.context);
                        trendPopupView.setStartX(event.getX());
                        trendPopupView.setStartY(event.getY());
                        // The value uses Java's default double format, so 36.5 reads 36.5 and 37
                        // reads 37.0.
                        String value = String.valueOf(seriesSelection.getValue());

                        trendPopupView.setValue(value);
                        owner.cursorContainer.addView(trendPopupView);
                    }
                }

                break;
        }

        // Returning false passes the event on to the chart view, so its panning and click handling
        // still run.
        return false;
    }
}
