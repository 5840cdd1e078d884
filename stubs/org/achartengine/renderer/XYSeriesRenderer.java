/*
 * Small stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer, written for this
 * app: how one line series is drawn (line width, point markers, fill between line and bounds).
 */
package org.achartengine.renderer;

import java.util.ArrayList;

import org.achartengine.chart.PointStyle;

/**
 * Stores one line series' drawing settings as plain fields with accessors.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    /**
     * Starts null here, unlike AChartEngine, which defaults to PointStyle.POINT.
     */
    private PointStyle pointStyle;
    private boolean fillPoints;
    private float pointStrokeWidth = 1;
    private float lineWidth = 1;
    private final ArrayList<FillOutsideLine> fillOutsideLines = new ArrayList<FillOutsideLine>();

    /** Fills the area between the series line and the chart bounds. */
    public static class FillOutsideLine {
        public enum Type {
            /**
             * Only BOUNDS_ALL here; AChartEngine also defines NONE, BOUNDS_BELOW, BOUNDS_ABOVE,
             * BELOW and ABOVE.
             */
            BOUNDS_ALL
        }

        private final Type type;
        private int color;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setPointStrokeWidth(float width) {
        pointStrokeWidth = width;
    }

    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillOutsideLines.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return fillOutsideLines.toArray(new FillOutsideLine[fillOutsideLines.size()]);
    }
}
