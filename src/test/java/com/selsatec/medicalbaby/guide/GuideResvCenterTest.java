/*
 * Checks the guided hospital screen as a specialty list opens it: how many tabs it has, and how
 * its buttons move the pager, for a hospital with registration and for one without. open starts
 * the app, puts the hospital code, id, name, a fixed type of 5 and the hospital_type under test
 * into one Bundle, and passes the intent to AppTestSupport.open. pager returns the ViewPager, so
 * each test can read the adapter's page count and current item.
 */
package com.selsatec.medicalbaby.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;

/** The guided hospital page as the specialty list opens it; no registration tab for hospital_type 0. */
@RunWith(RobolectricTestRunner.class)
public class GuideResvCenterTest {

    private static GuideResvCenterActivity open(String code, String id, String name, int hospitalType) {
        AppTestSupport.startApp();
        // CATEGORY_DEFAULT is added because an implicit intent resolved by action only matches
        // activities whose intent filter declares the default category.
        Intent intent = new Intent(GuideResvCenterActivity.ACTION).addCategory(Intent.CATEGORY_DEFAULT);
        Bundle b = new Bundle();
        b.putString("hospitalCode", code);
        b.putString("hospital_id", id);
        // "type" is always 5 here; only hospital_type changes between the two tests.
        b.putInt("type", 5);
        b.putString("name", name);
        b.putInt("hospital_type", hospitalType);
        intent.putExtras(b);
        return AppTestSupport.open(intent);
    }

    private static ViewPager pager(GuideResvCenterActivity screen) {
        return (ViewPager) screen.findViewById(R.id.view_pager);
    }

    @Test
    public void hospitalPageHasFourTabsAndTheButtonsTurnThePages() {
        GuideResvCenterActivity screen = open("SH001", "1", "上海市妇婴保健示范医院", 2);
        assertEquals(4, pager(screen).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_hospital_resgister).getVisibility());
        assertTrue(screen.findViewById(R.id.bt_hospital_desc).isSelected());
        screen.findViewById(R.id.bt_hospital_resgister).performClick();
        // The main looper is idled after each click so that page changes posted to it have run
        // before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With four pages, the register button moves to index 2 and the physical-exam button to
        // index 3.
        assertEquals(2, pager(screen).getCurrentItem());
        screen.findViewById(R.id.bt_hospital_phy_desc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager(screen).getCurrentItem());
        assertTrue(screen.findViewById(R.id.bt_hospital_phy_desc).isSelected());
    }

    @Test
    public void hospitalTypeZeroHidesRegistrationAndItsPage() {
        GuideResvCenterActivity screen = open("SH002", "2", "上海市儿童健康中心医院", 0);
        assertEquals(3, pager(screen).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.bt_hospital_resgister).getVisibility());
        screen.findViewById(R.id.bt_hospital_phy_desc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the registration page, the same physical-exam button moves to index 2 of three
        // pages: every tab after the removed one shifts down by one.
        assertEquals(2, pager(screen).getCurrentItem());
        assertTrue(screen.findViewById(R.id.bt_hospital_phy_desc).isSelected());
    }
}
