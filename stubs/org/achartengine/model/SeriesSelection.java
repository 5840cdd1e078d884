/*
 * Small stand-in for AChartEngine's org.achartengine.model.SeriesSelection, written for this app:
 * the series point GraphicalView found nearest to the last touch.
 */
package org.achartengine.model;

public class SeriesSelection {
    private final int seriesIndex;
    private final double value;

    /**
     * AChartEngine's version also carries the point index and x value.
     */
    public SeriesSelection(int seriesIndex, double value) {
        this.seriesIndex = seriesIndex;
        this.value = value;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public double getValue() {
        return value;
    }
}
