/*
 * Drives the search screen: it opens SearchCenterActivity, types a query into one of its pager
 * pages, presses the search button and reads the pull-to-refresh result list. Item results lead to
 * a detail screen, where a booking is made after logging in, and then to the hospital screen.
 * Package results start their detail with type 1. View lookup, looper draining and the capture of
 * started activities come from PhysicalExamJobsTest and AppTestSupport. setUp clears the session,
 * so the first reserve click is always routed to login.
 */
package com.selsatec.medicalbaby.resv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.hospital.PhysicalResvCenterActivity;
import com.selsatec.medicalbaby.search.SearchCenterActivity;

/** Search exam items and packages: SearchCenterActivity's two SearchPageFragments, tap opens the item or package detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.startApp();
        // With no session, a reserve click has to go through login first, and the first test
        // depends on that.
        AppCore.setSession(null);
    }

    private static SearchCenterActivity openSearch() {
        // The DEFAULT category is added because an implicit intent only matches activities whose
        // filters declare it.
        return AppTestSupport.open(new Intent(SearchCenterActivity.activityName).addCategory(Intent.CATEGORY_DEFAULT));
    }

    /**
     * Looper work is drained after the click, but the search reply can arrive later, so callers
     * still wait on the row count.
     */
    private static PullToRefreshListView search(Fragment page, String text) {
        ((EditText) page.getView().findViewById(R.id.editsearchcontent)).setText(text);
        page.getView().findViewById(R.id.btsearch_hospital).performClick();
        PhysicalExamJobsTest.idle();
        return (PullToRefreshListView) page.getView().findViewById(R.id.listview);
    }

    /**
     * The adapter count includes the header and footer views the pull-to-refresh list adds. For
     * example, a count of 4 with one header and one footer gives 2 data rows.
     */
    private static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
                - list.getRefreshableView().getFooterViewsCount();
    }

    @Test
    public void searchedItemOpensItsDetailIsReservedAndShowsTheHospital() {
        SearchCenterActivity center = openSearch();
        Fragment items = PhysicalExamJobsTest.tab(center, 0);
        PullToRefreshListView list = search(items, "血常规");
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // While results are shown, the empty-result bar must be hidden.
        assertEquals(View.GONE, items.getView().findViewById(R.id.noreport_bar).getVisibility());
        assertEquals("[血常规, 血常规]", PhysicalExamJobsTest.rowTexts(list, R.id.txtname).toString());
        assertEquals("[上海市妇婴保健示范医院, 北京和平综合医院]", PhysicalExamJobsTest.rowTexts(list, R.id.txthospital).toString());

        // Row 1 is the second hospital's item. Its intent names the item and hospital code, and
        // type 0 marks an item, where packages use 1.
        PhysicalExamJobsTest.tapRow(list, 1);
        Intent next = PhysicalExamJobsTest.nextStarted();
        assertEquals(InspectAndMenuDescActivity.SEARCH_ACTIVITY_NAME, next.getAction());
        assertEquals("604", next.getStringExtra("id"));
        assertEquals("BJ001", next.getStringExtra("hospitalCode"));
        assertEquals(0, next.getIntExtra("type", -1));

        InspectAndMenuDescActivity detail = AppTestSupport.open(next);
        Spinner times = (Spinner) detail.findViewById(R.id.spinner_time);
        // The time spinner and the price are each filled asynchronously, so the wait covers both
        // before anything is read.
        AppTestSupport.waitUntil(() -> times.getAdapter().getCount() == 2
                && ((TextView) detail.findViewById(R.id.txtprice)).getText().length() > 0);
        assertEquals("25", ((TextView) detail.findViewById(R.id.txtprice)).getText().toString());
        assertEquals("无需空腹", ((TextView) detail.findViewById(R.id.txtdesc)).getText().toString());
        String slot = times.getAdapter().getItem(1).toString();
        // Only the time range is fixed. The part before the first space changes with the day, so
        // the booking check below cuts the slot at that space.
        assertTrue(slot, slot.endsWith(" 08:00-11:00"));
        // The account is made before the first click. That click starts login, logIn finishes it
        // with this phone, and the second click sends the reservation.
        String phone = PhysicalExamJobsTest.newAccount();
        times.setSelection(1);
        PhysicalExamJobsTest.idle();
        detail.reserveButton.performClick();
        PhysicalExamJobsTest.logIn(PhysicalExamJobsTest.nextStarted(), phone);
        detail.reserveButton.performClick();
        String success = AppCore.getString(R.string.reservation_commit_success);
        AppTestSupport.waitUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        // bookings(65) lists name@date strings, so a slot of "D 08:00-11:00" is expected to appear
        // as the item name followed by "@D".
        assertEquals("[血常规@" + slot.substring(0, slot.indexOf(' ')) + "]", PhysicalExamJobsTest.bookings(65).toString());

        // The visit button only appears after the booking. It opens the hospital centre on its
        // first page, titled with the booked hospital.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_visit).getVisibility());
        detail.findViewById(R.id.bt_visit).performClick();
        Intent visit = PhysicalExamJobsTest.nextStarted();
        assertEquals(PhysicalResvCenterActivity.actionFromInspect, visit.getAction());
        PhysicalResvCenterActivity hospital = AppTestSupport.open(visit);
        assertEquals(0, ((ViewPager) hospital.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("北京和平综合医院", ((TextView) hospital.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void packageTabSearchesPackagesAndBlankInputKeepsTheList() {
        SearchCenterActivity center = openSearch();
        // The menu button moves the pager to page 1, the package search.
        center.findViewById(R.id.bt_menu).performClick();
        PhysicalExamJobsTest.idle();
        assertEquals(1, ((ViewPager) center.findViewById(R.id.view_pager)).getCurrentItem());
        Fragment packages = PhysicalExamJobsTest.tab(center, 1);
        PullToRefreshListView list = search(packages, "检查");
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        assertEquals("[680, 450]", PhysicalExamJobsTest.rowTexts(list, R.id.txtPrice).toString());

        // Two spaces search for nothing. The list keeps its two rows right after idle, so a blank
        // query leaves earlier results in place.
        search(packages, "  ");
        assertEquals(2, rows(list));

        PhysicalExamJobsTest.tapRow(list, 0);
        Intent next = PhysicalExamJobsTest.nextStarted();
        // A package row carries id 501, type 1 and the hospital name instead of a hospital code.
        assertEquals("501", next.getStringExtra("id"));
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("上海市妇婴保健示范医院", next.getStringExtra("hospital"));
    }

    /** Paging end: after the last page a pull up asks for nothing more, and leaving before it settles is fine. */
    @Test
    public void pullAfterTheLastPageSendsNoRequest() throws Exception {
        SearchCenterActivity center = openSearch();
        Fragment items = PhysicalExamJobsTest.tab(center, 0);
        // This query gives three rows, which is the whole result, so any further page would be
        // visible as extra rows.
        PullToRefreshListView list = search(items, "常规");
        AppTestSupport.waitUntil(() -> rows(list) == 3);
        PhysicalExamJobsTest.pullUp(list);
        // The pause gives any request started by the pull time to post a reply before idle runs.
        // The count staying at 3 shows nothing was appended.
        Thread.sleep(300);
        PhysicalExamJobsTest.idle();
        assertEquals(3, rows(list));

        FragmentManager fm = center.getSupportFragmentManager();
        // The page is detached while the clock moves 1100 ms, so any delayed callback from the
        // pull runs with the page's view gone. The test passes if none throws.
        fm.beginTransaction().detach(items).commit();
        fm.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The system recreates the screen: each page keeps its kind of search. */
    @Test
    public void recreatedScreenKeepsThePackageSearch() {
        Intent intent = new Intent(SearchCenterActivity.activityName).addCategory(Intent.CATEGORY_DEFAULT);
        // recreate destroys the activity and rebuilds it, as the system does on a configuration
        // change, so the pager's fragments come back from saved state.
        SearchCenterActivity center = Robolectric.buildActivity(SearchCenterActivity.class, intent).setup().recreate().get();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Position 1
        // is the package page, and package prices prove it kept its search kind.
        Fragment packages = center.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        PullToRefreshListView list = search(packages, "检查");
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        assertEquals("[680, 450]", PhysicalExamJobsTest.rowTexts(list, R.id.txtPrice).toString());
    }
}
