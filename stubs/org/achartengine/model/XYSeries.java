/*
 * Small stand-in for AChartEngine's org.achartengine.model.XYSeries, written for this app:
 * a titled list of (x, y) points in the order they were added.
 */
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
    private final String title;
    private final ArrayList<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
        this.title = title;
    }

    /**
     * Points stay in call order; AChartEngine's XYSeries keeps them sorted by x.
     */
    public void add(double x, double y) {
        points.add(new double[] { x, y });
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }
}
