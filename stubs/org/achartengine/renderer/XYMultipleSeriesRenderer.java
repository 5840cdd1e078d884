/*
 * Small stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer, written
 * for this app: the settings of a whole line chart (colours, text sizes, margins, axis ranges,
 * label counts, grid, legend, touch) and its series renderers. GraphicalView reads them when it
 * draws. An axis bound left unset (NaN) is taken from the data.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final ArrayList<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();

    private String chartTitle = "";
    private float chartTitleTextSize = 15;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private float axisTitleTextSize = 12;
    private float pointSize = 3;
    private boolean applyBackgroundColor;
    private int backgroundColor = Color.BLACK;
    private int marginsColor = Color.TRANSPARENT;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private int[] margins = { 20, 30, 10, 20 };
    private boolean showGridX;
    private boolean showGridY;
    private boolean showCustomTextGridX;
    private boolean showCustomTextGridY;
    private boolean showLegend = true;
    private boolean fitLegend;
    private boolean panX = true;
    private boolean panY = true;
    private boolean clickEnabled;
    private int selectableBuffer = 15;
    private int xLabels = 5;
    private int yLabels = 5;
    private float xLabelsPadding;
    private float yLabelsVerticalPadding;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    /**
     * An unset bound is NaN here, whereas AChartEngine marks it with MathHelper.NULL_VALUE; to
     * unset a bound for GraphicalView, set it back to NaN.
     */
    private double xMin = Double.NaN;
    private double xMax = Double.NaN;
    private double yMin = Double.NaN;
    private double yMax = Double.NaN;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeAllRenderers() {
        renderers.clear();
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    /**
     * Returns the live map, so changes to it show on the next draw; AChartEngine offers
     * getXTextLabelLocations and getXTextLabel instead.
     */
    public TreeMap<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public void setChartTitle(String title) { chartTitle = title; }
    public String getChartTitle() { return chartTitle; }
    public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
    public float getChartTitleTextSize() { return chartTitleTextSize; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public void setLegendTextSize(float size) { legendTextSize = size; }
    public float getLegendTextSize() { return legendTextSize; }
    /** Kept only: the app sets no axis titles, so nothing is drawn at this size. */
    public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
    public void setPointSize(float size) { pointSize = size; }
    public float getPointSize() { return pointSize; }

    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setMarginsColor(int color) { marginsColor = color; }
    public int getMarginsColor() { return marginsColor; }
    public void setAxesColor(int color) { axesColor = color; }
    public int getAxesColor() { return axesColor; }
    public void setLabelsColor(int color) { labelsColor = color; }
    public int getLabelsColor() { return labelsColor; }
    public void setXLabelsColor(int color) { xLabelsColor = color; }
    public int getXLabelsColor() { return xLabelsColor; }
    /** The chart has one y scale, so only scale 0 is kept. */
    public void setYLabelsColor(int scale, int color) { if (scale == 0) yLabelsColor = color; }
    public int getYLabelsColor() { return yLabelsColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }

    /** top, left, bottom, right, in pixels */
    public void setMargins(int[] margins) { this.margins = margins; }
    public int[] getMargins() { return margins; }

    public void setShowGrid(boolean show) { showGridX = show; showGridY = show; }
    public boolean isShowGridX() { return showGridX; }
    public boolean isShowGridY() { return showGridY; }
    public void setShowCustomTextGrid(boolean show) { showCustomTextGridX = show; showCustomTextGridY = show; }
    public void setShowCustomTextGridX(boolean show) { showCustomTextGridX = show; }
    public boolean isShowCustomTextGridX() { return showCustomTextGridX; }
    public void setShowCustomTextGridY(boolean show) { showCustomTextGridY = show; }
    public boolean isShowCustomTextGridY() { return showCustomTextGridY; }
    public void setShowLegend(boolean show) { showLegend = show; }
    public boolean isShowLegend() { return showLegend; }
    public void setFitLegend(boolean fit) { fitLegend = fit; }
    public boolean isFitLegend() { return fitLegend; }

    public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }
    public boolean isPanXEnabled() { return panX; }
    public boolean isPanYEnabled() { return panY; }
    public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
    public boolean isClickEnabled() { return clickEnabled; }
    public void setSelectableBuffer(int buffer) { selectableBuffer = buffer; }
    public int getSelectableBuffer() { return selectableBuffer; }

    public void setXLabels(int count) { xLabels = count; }
    public int getXLabels() { return xLabels; }
    public void setYLabels(int count) { yLabels = count; }
    public int getYLabels() { return yLabels; }
    public void setXLabelsPadding(float padding) { xLabelsPadding = padding; }
    public float getXLabelsPadding() { return xLabelsPadding; }
    public void setYLabelsVerticalPadding(float padding) { yLabelsVerticalPadding = padding; }
    public float getYLabelsVerticalPadding() { return yLabelsVerticalPadding; }
    public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
    public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public Paint.Align getYLabelsAlign() { return yLabelsAlign; }

    public void setXAxisMin(double v) { xMin = v; }
    public double getXAxisMin() { return xMin; }
    public void setXAxisMax(double v) { xMax = v; }
    public double getXAxisMax() { return xMax; }
    public void setYAxisMin(double v) { yMin = v; }
    public double getYAxisMin() { return yMin; }
    public void setYAxisMax(double v) { yMax = v; }
    public double getYAxisMax() { return yMax; }
}
