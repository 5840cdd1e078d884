/*
 * Small stand-in for AChartEngine's org.achartengine.renderer.BasicStroke, written for this app:
 * the dash pattern a series line is drawn with. The app uses the dashed stroke only.
 */
package org.achartengine.renderer;

public class BasicStroke {
    public static final BasicStroke DASHED = new BasicStroke(new float[] { 10, 10 });

    private final float[] intervals;

    private BasicStroke(float[] intervals) {
        this.intervals = intervals;
    }

    public float[] getIntervals() {
        return intervals;
    }
}
