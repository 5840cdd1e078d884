/*
 * Opens the bus line and cloud search screens through their manifest actions and checks what they
 * put on the Baidu map: markers, polylines, map centre and info window, along with the toasts they
 * show. Each search is a button click followed by idle(), and the results are read by counting the
 * map's overlays by type.
 */
package com.selsatec.medicalbaby.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;

/** The bus line and LBS cloud search screens on the map stand-ins, opened by their manifest actions. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * The result is cast to whatever type the caller assigns it to, so an action that resolves to
     * another activity fails with ClassCastException at the caller.
     */
    private static <T extends Activity> T open(String action) {
        AppTestSupport.startApp();
        return AppTestSupport.open(new Intent(action).addCategory(Intent.CATEGORY_DEFAULT));
    }

    // The location client of the bus line screen repeats every second: run only what is due now.
    private static void idle() {
        // idle() runs only the tasks due at the current clock and never advances it, so a task
        // that reschedules itself a second ahead does not run again here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first Button whose text equals the given text exactly; it returns
     * null when none matches, and the callers would then fail on performClick.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts the map's overlays that are instances of kind, subclasses included.
     */
    private static int count(BaiduMap map, Class<?> kind) {
        int n = 0;
        for (Overlay overlay : map.getOverlays()) {
            if (kind.isInstance(overlay)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void busLineSearchShowsTheLineAndStepsThroughItsStations() {
        BusLineSearchDemo screen = open("com.selsatec.medicalbaby.BusLineSearchDemo");
        View root = screen.getWindow().getDecorView();
        // Before any search the map is centred at latitude 39.915.
        assertEquals(39.915, screen.baiduMap.getMapStatus().target.latitude, 1e-6);
        ((EditText) screen.findViewById(R.id.city)).setText("北京");
        ((EditText) screen.findViewById(R.id.searchkey)).setText("1");
        button(root, "开始").performClick();
        idle();
        assertEquals("1路", ShadowToast.getTextOfLatestToast());
        assertEquals(4, count(screen.baiduMap, Marker.class));
        assertEquals(1, count(screen.baiduMap, Polyline.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next).getVisibility());

        View next = screen.findViewById(R.id.next);
        View prev = screen.findViewById(R.id.pre);
        // Two next clicks and one previous click move the map centre between stations, compared by
        // latitude to within 1e-6; stepping also leaves an info window open.
        next.performClick();
        next.performClick();
        assertEquals(39.9141, screen.baiduMap.getMapStatus().target.latitude, 1e-6); // 王府井
        prev.performClick();
        assertEquals(39.9150, screen.baiduMap.getMapStatus().target.latitude, 1e-6); // 东华门
        assertNotNull(screen.baiduMap.getInfoWindow());

        // The next-line button shows the following result, a line with three stations, so the
        // markers drop from four to three.
        button(root, "下一条").performClick();
        idle();
        assertEquals("地铁1号线", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count(screen.baiduMap, Marker.class));
    }

    @Test
    public void busLineSearchWithoutMatchSaysSoAndKeepsTheMap() {
        // With no matching line a toast says so, the map keeps no overlays, next stays invisible,
        // and clicking it anyway opens no info window.
        BusLineSearchDemo screen = open("com.selsatec.medicalbaby.BusLineSearchDemo");
        ((EditText) screen.findViewById(R.id.city)).setText("北京");
        ((EditText) screen.findViewById(R.id.searchkey)).setText("99路");
        button(screen.getWindow().getDecorView(), "开始").performClick();
        idle();
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.baiduMap.getOverlays().size());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.next).getVisibility());
        screen.findViewById(R.id.next).performClick();
        assertNull(screen.baiduMap.getInfoWindow());
    }

    @Test
    public void busLineScreenShowsThePositionAgainWhenTheUserComesBack() {
        AppTestSupport.startApp();
        // The activity goes through pause, stop, restart, start and resume; after idling, the
        // map's my-location layer is enabled again.
        BusLineSearchDemo screen = Robolectric.buildActivity(BusLineSearchDemo.class).setup()
                .pause().stop().restart().start().resume().get();
        idle();
        assertTrue(screen.baiduMap.isMyLocationEnabled());
    }

    @Test
    public void cloudSearchesMarkTheirPlacesAndDetailShowsTheTitle() {
        CloudSearchActivity screen = open("com.selsatec.medicalbaby.CloudSearchActivity");
        BaiduMap map = ((com.baidu.mapapi.map.MapView) screen.findViewById(R.id.bmapView)).getMap();
        // Each search replaces the previous markers rather than adding to them: the counts go 3,
        // 2, 3, where adding would give 3, 5, 8. The details search shows the place's title as a
        // toast.
        screen.findViewById(R.id.regionSearch).performClick();
        idle();
        assertEquals(3, count(map, Marker.class));
        screen.findViewById(R.id.nearbySearch).performClick();
        idle();
        assertEquals(2, count(map, Marker.class));
        screen.findViewById(R.id.boundsSearch).performClick();
        idle();
        assertEquals(3, count(map, Marker.class));
        screen.findViewById(R.id.detailsSearch).performClick();
        idle();
        assertEquals("东城中心医院", ShadowToast.getTextOfLatestToast());
    }
}
