/*
 * Small stand-in for AChartEngine's org.achartengine.GraphicalView, written for this app
 * (AChartEngine is not served): a View that draws a line chart of an XYMultipleSeriesDataset as
 * its XYMultipleSeriesRenderer says (margins, background, grid, axes, y labels, x text labels,
 * lines with fill and point markers, legend, title), pans along the enabled axes, and reports the
 * point nearest the last touch.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws the line chart itself and pans on touch only; AChartEngine's GraphicalView hands drawing
 * to a chart object and can also zoom, by pinch or by zoom buttons.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // geometry of the last drawing, used to map touches back to data
    private boolean drawn;
    private float left, top, right, bottom;
    private double xMin, xMax, yMin, yMax;
    private float touchX, touchY, panLastX, panLastY;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    /** The series point nearest the last touch, if it lies within the selectable buffer. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (!drawn)
            return null;
        SeriesSelection best = null;
        double bestDistance = renderer.getSelectableBuffer();
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double d = Math.hypot(toScreenX(series.getX(i)) - touchX, toScreenY(series.getY(i)) - touchY);
                if (d <= bestDistance) {
                    bestDistance = d;
                    best = new SeriesSelection(s, series.getY(i));
                }
            }
        }
        return best;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // recorded before the app's OnTouchListener runs, so it can ask for the touched point
        touchX = event.getX();
        touchY = event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pan = renderer.isPanXEnabled() || renderer.isPanYEnabled();
        // Panning has no bounds here, while AChartEngine's renderer can cap it with pan limits.
        if (event.getAction() == MotionEvent.ACTION_MOVE && pan && drawn) {
            if (renderer.isPanXEnabled()) {
                double dx = (panLastX - event.getX()) * (xMax - xMin) / (right - left);
                xMin += dx;
                xMax += dx;
                renderer.setXAxisMin(xMin);
                renderer.setXAxisMax(xMax);
            }
            if (renderer.isPanYEnabled()) {
                double dy = (event.getY() - panLastY) * (yMax - yMin) / (bottom - top);
                yMin += dy;
                yMax += dy;
                renderer.setYAxisMin(yMin);
                renderer.setYAxisMax(yMax);
            }
            invalidate();
        }
        panLastX = event.getX();
        panLastY = event.getY();
        return pan || renderer.isClickEnabled() || super.onTouchEvent(event);
    }

    private float toScreenX(double x) {
        return (float) (left + (x - xMin) * (right - left) / (xMax - xMin));
    }

    private float toScreenY(double y) {
        return (float) (bottom - (y - yMin) * (bottom - top) / (yMax - yMin));
    }

    private static String format(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    /** Axis bounds from the renderer; a bound left unset comes from the data. */
    private void computeRanges() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = minY = 0;
            maxX = maxY = 1;
        }
        xMin = Double.isNaN(renderer.getXAxisMin()) ? minX : renderer.getXAxisMin();
        xMax = Double.isNaN(renderer.getXAxisMax()) ? maxX : renderer.getXAxisMax();
        yMin = Double.isNaN(renderer.getYAxisMin()) ? minY : renderer.getYAxisMin();
        yMax = Double.isNaN(renderer.getYAxisMax()) ? maxY : renderer.getYAxisMax();
        if (xMax <= xMin)
            xMax = xMin + 1;
        if (yMax <= yMin)
            yMax = yMin + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        int[] margins = renderer.getMargins();
        boolean legend = renderer.isShowLegend();
        float legendHeight = legend && renderer.isFitLegend() ? renderer.getLegendTextSize() * 2 : 0;
        top = margins[0];
        left = margins[1];
        bottom = height - margins[2] - legendHeight;
        right = width - margins[3];
        if (right <= left || bottom <= top)
            return;
        computeRanges();
        drawn = true;

        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(0, 0, width, height, paint);
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }

        paint.setStrokeWidth(1);
        paint.setTextSize(renderer.getLabelsTextSize());
        // y labels and horizontal grid lines
        int yCount = renderer.getYLabels();
        // Label values split the range into yLabels equal steps, so they need not be round
        // numbers: 0 to 7 with 5 labels gives 0, 1.4, 2.8, 4.2, 5.6 and 7. AChartEngine picks
        // rounded step values near the requested count instead.
        for (int i = 0; yCount > 0 && i <= yCount; i++) {
            double v = yMin + i * (yMax - yMin) / yCount;
            float y = toScreenY(v);
            if (renderer.isShowGridY() || renderer.isShowCustomTextGridY()) {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            Paint.Align align = renderer.getYLabelsAlign();
            paint.setTextAlign(align);
            paint.setColor(renderer.getYLabelsColor());
            float x = align == Paint.Align.RIGHT ? left - 4 : align == Paint.Align.LEFT ? 4 : left / 2;
            canvas.drawText(format(v), x, y + paint.getTextSize() / 3 - renderer.getYLabelsVerticalPadding(), paint);
        }
        // numeric x labels, then the app's x text labels, with vertical grid lines
        float labelY = bottom + paint.getTextSize() * 4 / 3 + renderer.getXLabelsPadding();
        paint.setTextAlign(renderer.getXLabelsAlign());
        int xCount = renderer.getXLabels();
        // The x labels use the same equal steps: 0 to 10 with 3 labels gives 0, 3.33, 6.67 and 10
        // once format rounds to two decimals.
        for (int i = 0; xCount > 0 && i <= xCount; i++) {
            double v = xMin + i * (xMax - xMin) / xCount;
            drawXLabel(canvas, toScreenX(v), format(v), labelY, renderer.isShowGridX());
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            if (label.getKey() >= xMin && label.getKey() <= xMax)
                drawXLabel(canvas, toScreenX(label.getKey()), label.getValue(), labelY,
                        renderer.isShowCustomTextGridX());
        }

        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int s = 0; s < count; s++)
            drawSeries(canvas, dataset.getSeriesAt(s), (XYSeriesRenderer) renderer.getSeriesRendererAt(s));
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(renderer.getLabelsColor());
        if (legend) {
            paint.setTextSize(renderer.getLegendTextSize());
            paint.setTextAlign(Paint.Align.LEFT);
            float x = left, y = height - renderer.getLegendTextSize() / 2;
            for (int s = 0; s < count; s++) {
                String title = dataset.getSeriesAt(s).getTitle();
                paint.setColor(renderer.getSeriesRendererAt(s).getColor());
                canvas.drawRect(x, y - paint.getTextSize() / 2, x + 20, y - paint.getTextSize() / 2 + 3, paint);
                paint.setColor(renderer.getLabelsColor());
                canvas.drawText(title, x + 25, y, paint);
                x += 40 + paint.measureText(title);
            }
        }
        if (renderer.getChartTitle().length() > 0) {
            paint.setTextSize(renderer.getChartTitleTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(renderer.getChartTitle(), width / 2f, top / 2 + paint.getTextSize() / 3, paint);
        }
    }

    private void drawXLabel(Canvas canvas, float x, String text, float labelY, boolean grid) {
        if (grid) {
            paint.setColor(renderer.getGridColor());
            canvas.drawLine(x, top, x, bottom, paint);
        }
        paint.setColor(renderer.getXLabelsColor());
        canvas.drawText(text, x, labelY, paint);
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer r) {
        int n = series.getItemCount();
        if (n == 0)
            return;
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            float x = toScreenX(series.getX(i)), y = toScreenY(series.getY(i));
            if (i == 0)
                line.moveTo(x, y);
            else
                line.lineTo(x, y);
        }
        paint.setPathEffect(null);
        for (XYSeriesRenderer.FillOutsideLine fill : r.getFillOutsideLine()) {
            // Only BOUNDS_ALL is filled; AChartEngine's other fill types, such as BELOW or ABOVE,
            // draw nothing here.
            if (fill.getType() == XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL) {
                // the band between the line and the bottom bound
                Path band = new Path(line);
                band.lineTo(toScreenX(series.getX(n - 1)), bottom);
                band.lineTo(toScreenX(series.getX(0)), bottom);
                band.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fill.getColor());
                canvas.drawPath(band, paint);
            }
        }
        paint.setColor(r.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r.getLineWidth());
        if (r.getStroke() != null)
            paint.setPathEffect(new DashPathEffect(r.getStroke().getIntervals(), 0));
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        if (r.getPointStyle() == PointStyle.CIRCLE) {
            paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(r.getPointStrokeWidth());
            for (int i = 0; i < n; i++)
                canvas.drawCircle(toScreenX(series.getX(i)), toScreenY(series.getY(i)), renderer.getPointSize(), paint);
        }
        paint.setStrokeWidth(1);
    }
}
