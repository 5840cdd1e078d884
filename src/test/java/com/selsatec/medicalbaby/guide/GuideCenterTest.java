/*
 * Robolectric tests of the guide hub. It is a three-page pager (map of nearby hospitals,
 * recommended experts, hospitals by specialty), switched by buttons, and it has a city name that
 * opens the city switcher. openHub mounts storage for the image files, starts the app and opens
 * the hub by its action. Pages are taken from the pager adapter and their public fields (map,
 * location client, list adapters) are read directly. Results from other screens are fed back with
 * receiveResult, and started screens are checked through the shadow's next-started intent. The
 * baidu.location property chooses the device location, and it is cleared after each test.
 */
package com.selsatec.medicalbaby.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.city.SwitchCityActivity;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.model.Doctor;
import com.selsatec.medicalbaby.model.Hospital;

/** The guide hub, its map of nearby hospitals, its recommended experts and its hospitals by specialty. */
@RunWith(RobolectricTestRunner.class)
public class GuideCenterTest {

    @After
    public void defaultLocation() {
        // Runs after every test, so a location set by one test never reaches the next.
        System.clearProperty("baidu.location");
    }

    private static GuideCenterActivity openHub() {
        // the phone's storage, where the app keeps its images
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        AppTestSupport.startApp();
        return AppTestSupport.open(new Intent(GuideCenterActivity.actionName).addCategory(Intent.CATEGORY_DEFAULT));
    }

    private static ViewPager pager(GuideCenterActivity hub) {
        return (ViewPager) hub.findViewById(R.id.view_pager);
    }

    /**
     * Index 0 is the map page, 1 the experts page and 2 the specialty page, as the casts in the
     * tests assume.
     */
    private static Object page(GuideCenterActivity hub, int index) {
        return ((TabPagerAdapter) pager(hub).getAdapter()).getItem(index);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<Marker>();
        // Only Marker overlays are kept, in the map's overlay order.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    @Test
    public void hubSwitchesTabsAndTheChosenCityComesBack() {
        GuideCenterActivity hub = openHub();
        assertEquals(3, pager(hub).getAdapter().getCount());
        // The hospital button starts selected. The specialty button selects page 2, and the
        // experts button selects page 1.
        assertTrue(hub.findViewById(R.id.bt_hospital).isSelected());
        hub.findViewById(R.id.bt_hospital_depart).performClick();
        idle();
        assertEquals(2, pager(hub).getCurrentItem());
        assertTrue(hub.findViewById(R.id.bt_hospital_depart).isSelected());
        hub.findViewById(R.id.bt_hospital_experts).performClick();
        idle();
        assertEquals(1, pager(hub).getCurrentItem());

        hub.findViewById(R.id.tv_cityname).performClick();
        // Tapping the city name starts the switcher. Here the test opens it from that same intent,
        // taps 济南 and hands the switcher's code and intent back to the hub.
        Intent asked = shadowOf(hub).getNextStartedActivity();
        assertEquals(SwitchCityActivity.CLASS_NAME, asked.getAction());
        SwitchCityActivity cities = AppTestSupport.open(new Intent(asked));
        ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
        shadowOf(list).performItemClick(4); // 济南
        shadowOf(hub).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("济南", ((TextView) hub.findViewById(R.id.tv_cityname)).getText().toString());

        hub.findViewById(R.id.tv_cityname).performClick();
        // A second tap passes the current city, now 济南, under "name".
        assertEquals("济南", shadowOf(hub).getNextStartedActivity().getStringExtra("name"));
        // A cancelled result with no data leaves the city name as it was.
        shadowOf(hub).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals("济南", ((TextView) hub.findViewById(R.id.tv_cityname)).getText().toString());
    }

    @Test
    public void nearbyHospitalsAreNumberedMarkersAndATapShowsTheHospital() {
        GuideCenterActivity hub = openHub();
        BaiduMap map = ((GuideHospitalListFragment) page(hub, 0)).baiduMap;
        // the nearest hospitals within 1000 m, nearest first, each with a marker
        List<Marker> markers = markers(map);
        assertEquals(3, markers.size());
        // Each marker's extra "index" numbers it in list order, 0 for the nearest, up to 2.
        assertEquals(0, markers.get(0).getExtraInfo().getInt("index"));
        assertEquals(2, markers.get(2).getExtraInfo().getInt("index"));

        // performMarkerClick returning true means the hub handled the click. The toast names that
        // marker's hospital.
        assertTrue(map.performMarkerClick(markers.get(0)));
        assertEquals("当前位置：东城中心医院", ShadowToast.getTextOfLatestToast());
        assertTrue(map.performMarkerClick(markers.get(2)));
        assertEquals("当前位置：景山儿童医院", ShadowToast.getTextOfLatestToast());
    }

    private static int spinnerCount(Object page, int id) {
        return ((Spinner) ((Fragment) page).getView().findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void pagesShownAgainKeepTheirSpinnersAndTheMapLocatesOnlyWhileShown() {
        GuideCenterActivity hub = openHub();
        // The expected spinner sizes come from the same string arrays that fill the spinners.
        int types = hub.getResources().getStringArray(R.array.hospital_type).length;
        int departs = hub.getResources().getStringArray(R.array.depart_lists).length;
        LocationClient client = ((GuideHospitalListFragment) page(hub, 0)).locationClient;
        // setCurrentItem(…, false) switches pages without animation, and idling lets the pager
        // drop page 0's view.
        pager(hub).setCurrentItem(2, false); // the map page's view goes
        idle();
        // While the map page is not shown, its location client is stopped.
        assertFalse(client.isStarted());
        pager(hub).setCurrentItem(0, false); // and comes back
        idle();
        // The client is read again from the page after its view comes back, because the page may
        // hold a new client.
        assertTrue(((GuideHospitalListFragment) page(hub, 0)).locationClient.isStarted());
        // Each rebuilt page must fill its spinner exactly once: page 0 with the hospital types,
        // pages 1 and 2 with the departments.
        assertEquals(types, spinnerCount(page(hub, 0), R.id.expert_spinner));
        pager(hub).setCurrentItem(2, false);
        idle();
        assertEquals(departs, spinnerCount(page(hub, 2), R.id.hospital_spinner));
        FragmentManager fm = hub.getSupportFragmentManager();
        // Detaching and attaching page 1 rebuilds its view, and executePendingTransactions runs
        // each commit at once, so the spinner count is checked after a real rebuild.
        fm.beginTransaction().detach((Fragment) page(hub, 1)).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach((Fragment) page(hub, 1)).commit();
        fm.executePendingTransactions();
        assertEquals(departs, spinnerCount(page(hub, 1), R.id.expert_spinner));
    }

    @Test
    public void noHospitalNearbyLeavesTheMapEmpty() {
        // At this location no hospital is in range. The map still centres on latitude 30 and shows
        // no overlay at all.
        System.setProperty("baidu.location", "30.0,120.0");
        GuideCenterActivity hub = openHub();
        BaiduMap map = ((GuideHospitalListFragment) page(hub, 0)).baiduMap;
        assertEquals(30.0, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(0, map.getOverlays().size());
    }

    @Test
    public void recommendedExpertsByDepartmentWithAvatarsAndTapOpensTheDoctor() {
        GuideCenterActivity hub = openHub();
        final GuideExpertListFragment experts = (GuideExpertListFragment) page(hub, 1);
        // Waiting for at least 3 and then asserting exactly 3 makes an over-full list fail at once
        // rather than time out.
        AppTestSupport.waitUntil(() -> experts.doctorAdapter.getCount() >= 3);
        assertEquals(3, experts.doctorAdapter.getCount());
        // Avatars are saved in the images folder as doctor plus the doctor code plus .png.
        AppTestSupport.waitUntil(() -> new File(AppCore.getImagesPath() + "doctor101.png").exists()
                && new File(AppCore.getImagesPath() + "doctor301.png").exists());

        Spinner spinner = (Spinner) experts.getView().findViewById(R.id.expert_spinner);
        spinner.setSelection(1); // 儿科
        // A Spinner reports a changed selection during layout, so this layout call fires the
        // page's selection listener.
        spinner.layout(0, 0, spinner.getWidth(), spinner.getHeight());
        idle();
        AppTestSupport.waitUntil(() -> experts.doctorAdapter.getCount() == 1);
        Doctor doctor = (Doctor) experts.doctorAdapter.getItem(0);
        assertEquals("张伟", doctor.getName());

        // The inner list has one row ahead of the adapter items, so position 1 is adapter item 0,
        // 张伟.
        shadowOf(experts.listView.getRefreshableView()).performItemClick(1);
        // The doctor page is started through the application, so the intent is found on the
        // application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.selsatec.medicalbaby.DoctorCenterActivity", open.getAction());
        assertEquals("201", open.getStringExtra("doctorCode"));
        assertEquals("张伟", open.getStringExtra("name"));
    }

    @Test
    public void hospitalsBySpecialtyOfTheCityAndTapOpensTheGuidedHospital() {
        AppTestSupport.startApp();
        AppCore.onFirstRun(); // the cities the monitor service fills at first run: the current city is 上海
        GuideCenterActivity hub = openHub();
        hub.findViewById(R.id.bt_hospital_depart).performClick();
        idle();
        final GuideSpecialDepartListFragment departs = (GuideSpecialDepartListFragment) page(hub, 2);
        // 上海 has two hospitals in the default specialty.
        AppTestSupport.waitUntil(() -> departs.listAdapter.getCount() == 2);
        assertEquals("上海市妇婴保健示范医院", ((Hospital) departs.listAdapter.getItem(0)).getName());

        // With the same one-row offset, position 2 is adapter item 1, and the guided booking
        // screen receives its code, id, name, type and hospital type.
        shadowOf(departs.listView.getRefreshableView()).performItemClick(2);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideResvCenterActivity.ACTION, open.getAction());
        Bundle extras = open.getExtras();
        assertEquals("SH002", extras.getString("hospitalCode"));
        assertEquals("2", extras.getString("hospital_id"));
        assertEquals(5, extras.getInt("type"));
        assertEquals("上海市儿童健康中心医院", extras.getString("name"));
        assertEquals(2, extras.getInt("hospital_type"));

        Spinner spinner = (Spinner) departs.getView().findViewById(R.id.hospital_spinner);
        spinner.setSelection(5); // 眼科: no hospital
        spinner.layout(0, 0, spinner.getWidth(), spinner.getHeight());
        idle();
        final View empty = departs.getView().findViewById(R.id.noreport_bar);
        // An empty result shows the noreport_bar and leaves the list with no rows.
        AppTestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, departs.listAdapter.getCount());
        // Null shows that nothing was started after the earlier tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
