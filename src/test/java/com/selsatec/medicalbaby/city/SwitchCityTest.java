/*
 * Robolectric tests of the hot-city switcher, opened with the current city under the "name" extra.
 * The list is read back through its adapter as City items. Searches are driven by typing into the
 * edit box and letter jumps by touch events on the letter bar; both idle the main looper so queued
 * UI work has run before anything is asserted. A tapped row finishes the screen and returns the
 * city name under "KEY_USER_ID".
 */
package com.selsatec.medicalbaby.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;

/** The city list of the hot cities, its letter bar, its search box and the city it returns. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCityTest {

    /**
     * A new screen is opened before every test, so no filter text or list scroll carries over from
     * one test to the next.
     */
    private SwitchCityActivity screen;

    @Before
    public void openFromGuide() {
        AppTestSupport.startApp();
        // The "name" extra is the current city, which the screen shows in tv_city.
        Intent intent = new Intent("com.selsatec.medicalbaby.city.SwitchCityActivity")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("name", "上海");
        screen = AppTestSupport.open(intent);
    }

    /**
     * Reads the adapter rather than the visible child views, so it returns every row of the
     * current filtered list, including off-screen rows, in list order.
     */
    private List<String> shown() {
        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((City) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private void search(String text) {
        ((EditText) screen.findViewById(R.id.editText)).setText(text);
        // Idling applies the filter's result before shown() reads the adapter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touchLetter(int index) {
        View bar = screen.findViewById(R.id.cityLetterListView);
        // The bar is split into 27 equal bands, and the touch goes to the middle of band index.
        // For example, N is index 13, so on a 540 px bar y = 540 × 13.5 / 27 = 270.
        float y = bar.getHeight() * (index + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        // A DOWN and UP pair at x = 5, a point inside the bar, acts as one tap on that letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsHotCitiesByLetterAndTapReturnsTheCity() {
        assertEquals("上海", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());
        // The 15 hot cities are grouped by first letter, B, C, H, J, N, Q, S, T, W, Y. Within a
        // letter they keep their stored order, for example 宁波 before 南京.
        assertEquals(Arrays.asList("北京", "常州", "杭州", "合肥", "济南", "宁波", "南京", "青岛", "上海", "苏州",
                "天津", "温州", "芜湖", "无锡", "烟台"), shown());

        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        // Position 6 in this full list is 南京.
        shadowOf(list).performItemClick(6);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("南京", shadow.getResultIntent().getStringExtra("KEY_USER_ID"));
    }

    @Test
    public void citiesOfTheSameLetterKeepTheirOrder() {
        List<City> cities = new ArrayList<City>();
        for (String name : new String[] {"Osaka", "Kyoto", "Nara"}) {
            City c = new City();
            c.setName(name);
            c.setLetter("#");
            cities.add(c);
        }
        // All three share the letter "#". The comparator ranks them as equal, and List.sort is
        // stable, so the input order Osaka, Kyoto, Nara survives.
        cities.sort(new CityComparator());
        assertEquals("Osaka", cities.get(0).getName());
        assertEquals("Nara", cities.get(2).getName());
    }

    @Test
    public void letterBarJumpsToTheLetterAndSkipsLettersWithoutCity() {
        TextView overlay = screen.overlayText;
        // No city starts with A, so the touch jumps nowhere and the overlay letter is never shown.
        touchLetter(0); // A: no city
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        touchLetter('N' - 'A');
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("N", overlay.getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        // The list scrolls to the first N city, 宁波 at position 5, because positions 0 to 4 hold
        // 北京, 常州, 杭州, 合肥 and 济南.
        assertEquals(5, list.getFirstVisiblePosition());

        // The overlay is hidden by delayed work. After 1.5 s of looper time it is GONE, not merely
        // INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void searchFiltersByNameAndPinyinAndTapReturnsTheFilteredCity() {
        // Chinese text matches by substring: the four cities with 州 anywhere in their name.
        search("州");
        assertEquals(Arrays.asList("常州", "杭州", "苏州", "温州"), shown());
        // Only pinyin that starts with the text matches. 济南 and 温州 contain an n but are not
        // listed.
        search("n");
        assertEquals(Arrays.asList("宁波", "南京"), shown());
        search("WU"); // pinyin is matched in lower case
        assertEquals(new ArrayList<String>(), shown());
        // Clearing the box restores all 15 rows.
        search("");
        assertEquals(15, shown().size());
        search("wu");
        assertEquals(Arrays.asList("芜湖", "无锡"), shown());

        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        // Position 1 is taken in the filtered list, 芜湖 then 无锡. In the full list the same position
        // would be 常州.
        shadowOf(list).performItemClick(1);
        assertEquals("无锡", shadowOf(screen).getResultIntent().getStringExtra("KEY_USER_ID"));
    }
}
