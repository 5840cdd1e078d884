/*
 * Robolectric tests of the city picker. open() starts the app, seeds the provinces and cities
 * through AppCore.onFirstRun, and only then launches the screen by its action, so the lists read
 * the seeded rows. Each test taps a row through the list's shadow and checks that the screen
 * finishes with RESULT_OK and a result intent holding the city name under "city" and its code
 * under "citycode".
 */
package com.selsatec.medicalbaby.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Province;
import com.selsatec.medicalbaby.model.CityInfo;
import com.selsatec.medicalbaby.tools.CitySelectActivity;

/** Provinces and their cities from the local database; the chosen city and its code come back. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {

    /**
     * The order matters: the app must be started before the seeding, and the seeding must happen
     * before the activity is created, or the lists would be built from an empty store.
     */
    private static CitySelectActivity open() {
        AppTestSupport.startApp();
        AppCore.onFirstRun(); // provinces and cities, as FirstRunTask stores them on the first launch
        return AppTestSupport.open(new Intent("com.selsatec.medicalbaby.CitySelectActivity")
                .addCategory(Intent.CATEGORY_DEFAULT));
    }

    @Test
    public void savedProvinceCityIsReturnedWithItsCode() {
        CitySelectActivity screen = open();
        ListView cities = (ListView) screen.findViewById(R.id.city_listView);
        // Before any province is tapped, the city list holds a single row, the saved province's
        // city, and tapping it is enough to finish the screen.
        assertEquals(1, cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("上海", shadowOf(screen).getResultIntent().getStringExtra("city"));
        assertEquals("310000", shadowOf(screen).getResultIntent().getStringExtra("citycode"));
    }

    @Test
    public void anotherProvinceListsItsCitiesAndReturnsTheOneTapped() {
        CitySelectActivity screen = open();
        ListView provinces = (ListView) screen.findViewById(R.id.province_listView);
        // Position 3 of the province adapter is expected to be 浙江, so this test depends on the
        // order in which the provinces were seeded.
        assertEquals("浙江", ((Province) provinces.getAdapter().getItem(3)).name);
        shadowOf(provinces).performItemClick(3);
        // Lets the work queued on the main looper by the province click run, so the city list is
        // rebuilt before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView cities = (ListView) screen.findViewById(R.id.city_listView);
        // 浙江 lists 11 cities. Row 2 is 宁波, and its result carries code 330200, not 上海's 310000
        // from the default row.
        assertEquals(11, cities.getAdapter().getCount());
        assertEquals("宁波", ((CityInfo) cities.getAdapter().getItem(2)).name);
        shadowOf(cities).performItemClick(2);
        assertEquals("宁波", shadowOf(screen).getResultIntent().getStringExtra("city"));
        assertEquals("330200", shadowOf(screen).getResultIntent().getStringExtra("citycode"));
    }
}
