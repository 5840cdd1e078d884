/*
 * Robolectric tests of the trend center, where a user logged in through ReportJobsTest opens
 * UserTrendCenterActivity and its three tab buttons swap the fragment held in R.id.framgentholder.
 * Small helpers find the fragment on show, drain the main looper so posted fragment work finishes,
 * and open a tab's category list once it has rows. openTrend builds on that: it taps a category,
 * launches the TrendDisplayActivity the center asked for, and waits for its chart rows.
 * touchAPoint gives a chart an off-screen size and draw pass so that scripted touches can raise
 * its value popup. Every test depends on the @Before login and open; the asserted values are the
 * reports the session owner gets back.
 */
package com.selsatec.medicalbaby.usercenter;

import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Option;
import com.selsatec.medicalbaby.report.ReportJobsTest;
import com.selsatec.medicalbaby.tools.TrendPopupView;
import com.selsatec.medicalbaby.trend.UserHealthyTrendFragment;
import com.selsatec.medicalbaby.trend.UserMedicalTrendFragment;
import com.selsatec.medicalbaby.trend.UserSelfTrendFragment;

@RunWith(RobolectricTestRunner.class)
public class TrendJobsTest {
    /**
     * The screen opened before each test; opensWithoutAnAction replaces it with a second instance.
     */
    private UserTrendCenterActivity center;

    @Before
    public void openTrendCenter() {
        // Login must come first: the center loads reports for AppCore.getSession(), and
        // selfMeasurementTrends sends readings for that same user id.
        ReportJobsTest.loginAsReportOwner();
        // as the user centre's "my trend" row sends it
        center = open(new Intent(UserTrendCenterActivity.className).addCategory(Intent.CATEGORY_DEFAULT));
    }

    /**
     * Returns the fragment that currently holds the container; after a tab click it only sees the
     * new fragment once the looper has run, hence idle() after every click.
     */
    private Fragment shown() {
        return center.getSupportFragmentManager().findFragmentById(R.id.framgentholder);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so committed fragment transactions and posted
        // view work are done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the tab and idles so the new fragment's view exists before the list is looked up in
     * it; the wait needs at least one row, so a tab whose list stays empty keeps the test waiting.
     */
    private ListView categories(int tab) {
        center.findViewById(tab).performClick();
        idle();
        ListView list = (ListView) shown().getView().findViewById(R.id.listview);
        waitUntil(() -> list.getCount() > 0);
        return list;
    }

    /**
     * Collects each row's Option label in adapter position order, for comparison as one
     * List.toString string.
     */
    private static ArrayList<String> labels(ListView list) {
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            labels.add(((Option) list.getItemAtPosition(i)).label);
        }
        return labels;
    }

    /** The trend center opens on the self-measurement tab and its buttons switch the fragment. */
    @Test
    public void switchesTabs() {
        // With no tab clicked, the self-measurement fragment is shown and its button marked
        // selected.
        assertTrue(shown() instanceof UserSelfTrendFragment);
        assertTrue(center.findViewById(R.id.bt_healthy_selftrend).isSelected());
        center.findViewById(R.id.bt_healthy_trend).performClick();
        idle();
        assertTrue(shown() instanceof UserHealthyTrendFragment);
        assertTrue(center.findViewById(R.id.bt_healthy_trend).isSelected());
        center.findViewById(R.id.bt_treat_trend).performClick();
        idle();
        assertTrue(shown() instanceof UserMedicalTrendFragment);
        center.findViewById(R.id.bt_healthy_selftrend).performClick();
        idle();
        assertTrue(shown() instanceof UserSelfTrendFragment);
        // After going back to the self tab, the medical button must have lost its selected state.
        assertTrue(!center.findViewById(R.id.bt_treat_trend).isSelected());
    }

    /** Opened by its class, without an action, the trend center opens as from the user centre. */
    @Test
    public void opensWithoutAnAction() {
        // A plain class intent, with no action or category, still lands on the self-measurement
        // tab.
        center = open(new Intent(center, UserTrendCenterActivity.class));
        assertTrue(shown() instanceof UserSelfTrendFragment);
    }

    /**
     * With no readings the self-measurement tab says there are no reports; readings added later
     * show as one chart per measure for the week, month and year.
     */
    @Test
    public void selfMeasurementTrends() {
        View page = shown().getView();
        // Empty state: the no-report bar shows and the report_no_items toast is the latest one.
        waitUntil(() -> page.findViewById(R.id.noreport_bar).getVisibility() == View.VISIBLE);
        assertEquals(center.getString(R.string.report_no_items), ShadowToast.getTextOfLatestToast());

        // Two readings are added after the page has loaded; each reply must carry result code 0,
        // and only the period clicks below reload them.
        assertEquals(0, ReportJobsTest.request(75, "v_user_id", AppCore.getSession().userId, "systolic", "118", "pressure", "76"));
        assertEquals(0, ReportJobsTest.request(75, "v_user_id", AppCore.getSession().userId, "systolic", "142", "pressure", "95"));
        ViewGroup charts = (ViewGroup) page.findViewById(R.id.trend_linear);
        for (int period : new int[] {R.id.rb_week, R.id.rb_month, R.id.rb_year}) {
            // Clearing first means the wait for two children only counts rows built by this
            // period's reload, not those left by the previous period.
            charts.removeAllViews();
            page.findViewById(period).performClick();
            // Two charts for the two measures sent: press_up first, then press_down.
            waitUntil(() -> charts.getChildCount() == 2);
            assertEquals(center.getString(R.string.press_up), ((TextView) charts.getChildAt(0).findViewById(R.id.txtTitle)).getText());
            assertEquals(center.getString(R.string.press_down), ((TextView) charts.getChildAt(1).findViewById(R.id.txtTitle)).getText());
            assertEquals(View.VISIBLE, charts.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.noreport_bar).getVisibility());
        }
        // touchAPoint scans column by column from x 0, so the value it returns belongs to the
        // leftmost point of the first chart.
        assertEquals("118.0", touchAPoint(charts.getChildAt(0))); // the older reading is the leftmost point
    }

    /** The health-check and medical-test tabs list the item groups of the year's reports; a tap opens their trend. */
    @Test
    public void trendCategoriesOpenTheirTrend() {
        ListView healthy = categories(R.id.bt_healthy_trend);
        // The self_test row comes first, then the one health-check group.
        assertEquals("[" + center.getString(R.string.self_test) + ", 生长发育评估]", labels(healthy).toString());
        shadowOf(healthy).performItemClick(1);
        Intent sent = shadowOf(center).getNextStartedActivity();
        assertEquals(TrendDisplayActivity.ACTION_TREND_DISPLAY, sent.getAction());
        // The name, id and type extras are joined with spaces; health-check rows carry type 1,
        // while the medical row checked below carries type 2.
        assertEquals("生长发育评估 605 1", sent.getStringExtra("name") + " " + sent.getStringExtra("id") + " " + sent.getIntExtra("type", -1));

        // the self-test row has no report items: its trend says so
        shadowOf(healthy).performItemClick(0);
        // The started intent is launched for real, so the trend screen's own empty state can be
        // checked.
        TrendDisplayActivity selfTest = open(shadowOf(center).getNextStartedActivity());
        waitUntil(() -> selfTest.findViewById(R.id.noreport_bar).getVisibility() == View.VISIBLE);
        assertEquals(center.getString(R.string.report_no_items), ShadowToast.getTextOfLatestToast());

        // Clicks the medical tab on the same center, so its list replaces the health-check one.
        ListView medical = categories(R.id.bt_treat_trend);
        assertEquals("[血常规, 肝功能]", labels(medical).toString());
        shadowOf(medical).performItemClick(0);
        sent = shadowOf(center).getNextStartedActivity();
        assertEquals("血常规 601 2", sent.getStringExtra("name") + " " + sent.getStringExtra("id") + " " + sent.getIntExtra("type", -1));
    }

    private TrendDisplayActivity openTrend(int tab, int position) {
        // Groups default to three items, so the wait needs three chart rows.
        return openTrend(tab, position, 3);
    }

    /**
     * Taps a category, launches the intent it started, and waits for exactly items chart rows; a
     * wrong count keeps the test waiting.
     */
    private TrendDisplayActivity openTrend(int tab, int position, int items) {
        ListView list = categories(tab);
        shadowOf(list).performItemClick(position);
        TrendDisplayActivity trend = open(shadowOf(center).getNextStartedActivity());
        ViewGroup charts = (ViewGroup) trend.findViewById(R.id.trend_linear);
        waitUntil(() -> charts.getChildCount() == items);
        return trend;
    }

    /** Touches the chart of a row all over until a popup shows a point's value, and returns that value. */
    private static String touchAPoint(View row) {
        // The chart is the first child of layout_tendency_chart; a popup is expected as a child of
        // layout_cursor_chart.
        View chart = ((ViewGroup) row.findViewById(R.id.layout_tendency_chart)).getChildAt(0);
        ViewGroup cursor = (ViewGroup) row.findViewById(R.id.layout_cursor_chart);
        // An exact 480 by 300 measure, a layout and one draw on a bitmap give the chart the size
        // and drawn state it would have on screen, in the same space the touches below use.
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
        // The grid steps every 15 pixels, 32 columns by 20 rows, so at most 640 down and up pairs
        // are sent; both loops stop once the cursor layout gains a child.
        for (int x = 0; x < 480 && cursor.getChildCount() == 0; x += 15) {
            for (int y = 0; y < 300 && cursor.getChildCount() == 0; y += 15) {
                // Each down and up pair shares one time for its down time and event time, with no
                // meta state.
                long t = SystemClock.uptimeMillis();
                chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Exactly one popup must be present, whether or not the scan hit a point.
        assertEquals(1, cursor.getChildCount());
        return ((TrendPopupView) cursor.getChildAt(0)).getValue();
    }

    /** A medical-test trend draws one line chart per item of its group with its reference range; a touched point shows its value. */
    @Test
    public void trendDetailCharts() {
        TrendDisplayActivity trend = openTrend(R.id.bt_treat_trend, 0);
        ViewGroup charts = (ViewGroup) trend.findViewById(R.id.trend_linear);
        assertEquals("血常规", ((TextView) trend.findViewById(R.id.txt_title)).getText().toString());
        // trendItems follows the group's item order, which is also the order of the chart rows.
        assertEquals("[白细胞计数, 血红蛋白, 血小板计数]", trend.trendItems.toString());
        View hgb = charts.getChildAt(1);
        assertEquals("血红蛋白", ((TextView) hgb.findViewById(R.id.txtTitle)).getText().toString());
        // Reference text is trend_refrence followed by the high and low bounds, here 150.0-110.0.
        assertEquals(trend.getString(R.string.trend_refrence) + "150.0-110.0",
                ((TextView) hgb.findViewById(R.id.txtReference)).getText().toString());
        // the year holds two reports, oldest first
        assertEquals(2, trend.trendManager.getRecordCount());
        // getRecordValue takes the record index, then the item index: item 1 is haemoglobin and
        // item 0 white cells.
        assertEquals(105.0, trend.trendManager.getRecordValue(0, 1), 0);
        assertEquals(118.0, trend.trendManager.getRecordValue(1, 1), 0);
        assertEquals(6.5, trend.trendManager.getRecordValue(1, 0), 0);
        String touched = touchAPoint(hgb);
        // Either haemoglobin value is accepted, since which point the grid scan hits first depends
        // on the drawn layout.
        assertTrue(touched, touched.equals("105.0") || touched.equals("118.0"));

        // another group of the same report type shows its own items and reports only
        trend.finish();
        // The second medical group has only two items, so two chart rows are expected.
        TrendDisplayActivity liver = openTrend(R.id.bt_treat_trend, 1, 2);
        assertEquals("[谷丙转氨酶, 谷草转氨酶]", liver.trendItems.toString());
        assertEquals(1, liver.trendManager.getRecordCount());
        assertEquals(32.0, liver.trendManager.getRecordValue(0, 0), 0);

        // its only report is older than a month: the month shows its rows without points or range
        ViewGroup rows = (ViewGroup) liver.findViewById(R.id.trend_linear);
        rows.removeAllViews();
        liver.findViewById(R.id.rb_month).performClick();
        waitUntil(() -> rows.getChildCount() == 2);
        // No records are left for the month, yet one row per item is still drawn, so rows track
        // items, not reports.
        assertEquals(0, liver.trendManager.getRecordCount());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.txtReference).getVisibility());
    }

    /** The period switch sets the date range of the reload; values outside the reference range widen the chart's scale. */
    @Test
    public void periodSwitchAndReferenceRange() {
        TrendDisplayActivity trend = openTrend(R.id.bt_healthy_trend, 1);
        ViewGroup charts = (ViewGroup) trend.findViewById(R.id.trend_linear);
        assertEquals("[身长, 体重, 头围]", trend.trendItems.toString());
        assertEquals(2, trend.trendManager.getRecordCount()); // 10 and 70 days ago

        charts.removeAllViews();
        trend.findViewById(R.id.rb_month).performClick();
        waitUntil(() -> charts.getChildCount() == 3);
        assertEquals(1, trend.trendManager.getRecordCount());
        // Record dates are formatted yyyy/MM/dd; only the 10-day-old report falls within the
        // month.
        assertEquals(ReportJobsTest.daysAgo(10, "yyyy/MM/dd"), trend.trendManager.getRecordDate(0));

        charts.removeAllViews();
        // The rb_quater period brings both reports back.
        trend.findViewById(R.id.rb_quater).performClick();
        waitUntil(() -> charts.getChildCount() == 3);
        assertEquals(2, trend.trendManager.getRecordCount());

        // height 63 and 68 lie inside 60-75: the band sets the scale; head 41 and 43 inside 39-46 likewise
        assertEquals(75.0, trend.trendManager.getMaxValue(0), 0);
        assertEquals(60.0, trend.trendManager.getMinValue(0), 0);

        trend.finish();
        TrendDisplayActivity lab = openTrend(R.id.bt_treat_trend, 0);
        // haemoglobin 105 lies below 110-150: the value, not the band, is the bottom of the scale
        assertEquals(105.0, lab.trendManager.getMinValue(1), 0);
        assertEquals(150.0, lab.trendManager.getMaxValue(1), 0);
        // The first report holds an entry for item 1.
        assertNotNull(lab.trendManager.reports.get(0).items.get(1));
    }
}
