// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (v3.x), the map widget inflated from
// layouts. It draws no base map: it fills its area and draws the overlays of its BaiduMap (lines,
// marker icons, the info window) at their Web Mercator positions for the current centre and zoom.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom controls, shown or not. */
    public void showZoomControls(boolean show) {
    }

    /** The stand-in draws only when its map changes, so there is nothing to resume or pause. */
    public final void onResume() {
    }

    public final void onPause() {
    }

    /**
     * In this stub onDestroy only clears the overlays, while the SDK's MapView.onDestroy also
     * releases the map view itself.
     */
    public final void onDestroy() {
        map.clear();
    }

    int getWidthOrDefault() {
        return getWidth() > 0 ? getWidth() : 480;
    }

    int getHeightOrDefault() {
        return getHeight() > 0 ? getHeight() : 800;
    }

    /** Web Mercator y of a latitude, as a fraction of the world's height (0 north, 1 south). */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private float[] toScreen(LatLng point, MapStatus status) {
        double worldSize = 256 * Math.pow(2, status.zoom);
        double x = (point.longitude - status.target.longitude) / 360 * worldSize;
        double y = (mercatorY(point.latitude) - mercatorY(status.target.latitude)) * worldSize;
        return new float[] {(float) (getWidth() / 2 + x), (float) (getHeight() / 2 + y)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEAE6DE);
        MapStatus status = map.getMapStatus();
        if (status.target == null) {
            return;
        }
        paint.setStrokeWidth(6);
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                // In this stub every line gets this one colour and a width of 6; the SDK draws
                // each polyline with the colour and width set on its PolylineOptions, which this
                // stub's PolylineOptions does not offer.
                paint.setColor(0xAA3F51B5);
                List<LatLng> points = ((Polyline) overlay).getPoints();
                for (int i = 1; points != null && i < points.size(); i++) {
                    float[] a = toScreen(points.get(i - 1), status);
                    float[] b = toScreen(points.get(i), status);
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            }
        }
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                Marker marker = (Marker) overlay;
                float[] p = toScreen(marker.getPosition(), status);
                Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
                if (icon != null) {
                    canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2, p[1] - icon.getHeight(), paint);
                } else {
                    paint.setColor(0xFFE53935);
                    canvas.drawCircle(p[0], p[1], 10, paint);
                }
            }
        }
        InfoWindow infoWindow = map.getInfoWindow();
        if (infoWindow != null && infoWindow.position != null) {
            View view = infoWindow.view;
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            float[] p = toScreen(infoWindow.position, status);
            canvas.save();
            canvas.translate(p[0] - view.getMeasuredWidth() / 2,
                    p[1] - infoWindow.yOffset - view.getMeasuredHeight());
            view.draw(canvas);
            canvas.restore();
        }
    }
}
