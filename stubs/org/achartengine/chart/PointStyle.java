/*
 * Small stand-in for AChartEngine's org.achartengine.chart.PointStyle, written for this app.
 * The app marks its points with circles only.
 */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
