/*
 * Exercises the school hospital hub and the screens it opens. The hub test checks that the pager
 * tabs and the bottom buttons stay selected together, then clicks each of the five grid cells and
 * reads the intent the app started. The reimbursement, health education and blood donation screens
 * are reached through the grid with openNext, and each is closed with its back button. The experts
 * fragment is hosted on a bare FragmentActivity with a hospital code argument. idle drains the
 * paused main looper, so posted work runs before assertions.
 */
package com.selsatec.medicalbaby.schoolhosp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.content.Intent;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.archive.ArchiveJobsTest;

/** School hospital: the hub and its grid, reimbursement, health education, blood donation, experts. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHospitalJobsTest {

    @Before
    public void setUp() {
        // Storage is reported as mounted before the app starts, so code that checks the external
        // storage state sees a usable card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage card
        AppTestSupport.startApp();
    }

    @Test
    public void hubShowsFourTabsAndItsGridOpensEachFunction() {
        // With no session, grid cell 1 leads to login instead of the health record.
        AppCore.setSession(null);
        SchoolHospitalCenterActivity hub = AppTestSupport.open(new Intent(SchoolHospitalCenterActivity.ACTION_SCHOOL_HOSP));
        ViewPager pager = (ViewPager) hub.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(hub.findViewById(R.id.bt_school_hosp_function).isSelected());
        // Selection follows the pager both ways: a button click moves the pager to page 3, and
        // setting page 0 reselects the function button.
        hub.findViewById(R.id.bt_school_hosp_medical).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(hub.findViewById(R.id.bt_school_hosp_medical).isSelected());
        pager.setCurrentItem(0);
        idle();
        assertTrue(hub.findViewById(R.id.bt_school_hosp_function).isSelected());

        GridView grid = (GridView) hub.findViewById(R.id.gridview);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(SchHosReimbursActivity.ACTION_REIMBURS, click(grid, 0).getAction());
        // Not signed in: the health record asks for a login first.
        assertEquals("com.selsatec.medicalbaby.LoginActivity", click(grid, 1).getAction());
        assertEquals(SchHosHealthyEduActivity.ACTION_HEALTHY_EDU, click(grid, 2).getAction());
        // Cell 3 starts no activity, so the shadow has no next started intent.
        shadowOf(grid).performItemClick(3);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SchHosBloodDonascheduleActivity.ACTION_BLOOD_DONA_SCHEDULE, click(grid, 4).getAction());

        // Once a session exists, the same cell 1 opens the archive centre directly.
        ArchiveJobsTest.signIn("13900820001");
        shadowOf(grid).performItemClick(1);
        assertTrue(AppTestSupport.openNext() instanceof com.selsatec.medicalbaby.archive.MedicalArchiveCenterActivity);
    }

    @Test
    public void reimbursementOpensFromTheGridWithItsEmptyListAndGoesBack() {
        SchoolHospitalCenterActivity hub = AppTestSupport.open(new Intent(SchoolHospitalCenterActivity.ACTION_SCHOOL_HOSP));
        shadowOf((GridView) hub.findViewById(R.id.gridview)).performItemClick(0);
        SchHosReimbursActivity screen = AppTestSupport.openNext();
        // The reimbursement list is asserted to have no rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_medicare)).getAdapter().getCount());
        screen.findViewById(R.id.bt_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void healthEducationListsArticlesAndBloodDonationShowsItsSchedule() {
        SchoolHospitalCenterActivity hub = AppTestSupport.open(new Intent(SchoolHospitalCenterActivity.ACTION_SCHOOL_HOSP));
        GridView grid = (GridView) hub.findViewById(R.id.gridview);
        shadowOf(grid).performItemClick(2);
        SchHosHealthyEduActivity edu = AppTestSupport.openNext();
        PullToRefreshListView articles = (PullToRefreshListView) edu.findViewById(R.id.articlelistview);
        ListView inner = articles.getRefreshableView();
        // Header and footer views are counted by the adapter, so they are subtracted to get the
        // two articles.
        AppTestSupport.waitUntil(() -> inner.getAdapter().getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount() == 2);
        // Item positions include the headers, so header count + 1 is the second article.
        shadowOf(inner).performItemClick(inner.getHeaderViewsCount() + 1);
        Intent article = shadowOf(edu).getNextStartedActivity();
        assertEquals("com.selsatec.medicalbaby.ArticlesDisplayActivity", article.getAction());
        assertEquals("儿童预防接种须知", article.getStringExtra("title"));
        // The article's url must point at the article page with an Id query parameter.
        assertTrue(article.getStringExtra("url").contains("v_text_information_msg.aspx?Id="));
        edu.findViewById(R.id.bt_back).performClick();
        assertTrue(edu.isFinishing());

        // The hub and its grid stay usable after the education screen finishes, because the test
        // still holds them.
        shadowOf(grid).performItemClick(4);
        SchHosBloodDonascheduleActivity blood = AppTestSupport.openNext();
        assertEquals(0, ((ListView) blood.findViewById(R.id.lv_blood_dona)).getAdapter().getCount());
        blood.findViewById(R.id.bt_back).performClick();
        assertTrue(blood.isFinishing());
    }

    @Test
    public void expertsOfAHospitalAreListedAndATapOpensTheDoctor() {
        // The fragment is built directly and given its hospital code as an argument, so no hub or
        // pager is needed.
        SchHosExpertsFragment experts = new SchHosExpertsFragment();
        Bundle args = new Bundle();
        args.putString("hospitalCode", "SH001");
        experts.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Adding the fragment to android.R.id.content puts its layout in the host's window, where
        // findViewById can reach the doctor list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, experts).commit();
        idle();
        PullToRefreshListView list = (PullToRefreshListView) host.findViewById(R.id.doctor_listView);
        ListView inner = list.getRefreshableView();
        // The wait is for exactly one doctor row on top of the headers and footers.
        AppTestSupport.waitUntil(() -> inner.getAdapter().getCount() == inner.getHeaderViewsCount() + inner.getFooterViewsCount() + 1);
        // findText walks the rendered child views, so this proves the name is on screen and not
        // only in the adapter.
        assertEquals("王丽", ((TextView) findText(inner, "王丽")).getText().toString());
        // Position = header count selects the first doctor. Its intent carries the doctor code and
        // name.
        shadowOf(inner).performItemClick(inner.getHeaderViewsCount());
        Intent doctor = shadowOf(host).getNextStartedActivity();
        assertEquals("com.selsatec.medicalbaby.DoctorCenterActivity", doctor.getAction());
        assertEquals("101", doctor.getStringExtra("doctorCode"));
        assertEquals("王丽", doctor.getStringExtra("name"));
    }

    /**
     * Every grid target is started with the DEFAULT category. Reading the next started activity
     * consumes it, so each call sees only the start its own click caused.
     */
    private static Intent click(GridView grid, int position) {
        shadowOf(grid).performItemClick(position);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_DEFAULT));
        return next;
    }

    /**
     * Depth-first in child order, it returns the first TextView whose whole text equals the given
     * text, or null if none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only work already due on the paused main looper runs, because the clock is not advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
