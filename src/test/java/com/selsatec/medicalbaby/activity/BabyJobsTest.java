/*
 * Robolectric tests that open each baby screen by its manifest action, act on its views and check
 * what reaches the test backend or what the screen starts next. Every test begins with startApp in
 * setUp. Tests that send user data sign in through GrowthJobsTest first. Stored rows, the trend
 * chart's dataset and the shared intent builder are read through the static helpers of
 * PregnancyJobsTest. Screens that load data fill their lists later, so each test waits on the
 * adapter count before reading a row.
 */
package com.selsatec.medicalbaby.activity;

import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.openNext;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.article.ArticlesDisplayActivity;
import com.selsatec.medicalbaby.model.ArticleItem;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.report.ReportDisplayActivity;
import com.selsatec.medicalbaby.usercenter.GrowthJobsTest;

/** The baby screens, each opened by the action the manifest gives it. */
@RunWith(RobolectricTestRunner.class)
public class BabyJobsTest {

    /**
     * startApp runs before every test, so no test relies on the state or the order of another.
     */
    @Before
    public void setUp() {
        startApp();
    }

    @Test
    public void babyRecordIsCreatedOnceTheFormIsComplete() throws Exception {
        // Sign-in has to come first, because the stored row is later found by this user's id.
        UserInfo user = GrowthJobsTest.signIn();
        // The hospital code travels in the extras built by buildIntent and must come back as
        // v_department_code in the stored row.
        Activity form = open(PregnancyJobsTest.buildIntent("com.selsatec.medicalbaby.BabyBuildActivity", "SH002"));
        View submit = form.findViewById(R.id.reservation_button);
        ((EditText) form.findViewById(R.id.editName)).setText("Xiao Bao");
        ((EditText) form.findViewById(R.id.editAge)).setText("1");
        ((EditText) form.findViewById(R.id.editHight)).setText("76");
        // Name, age and height are filled but weight is empty, so the button stays disabled; it
        // turns on only when all four fields hold text.
        assertFalse(submit.isEnabled());   // weight still empty
        ((EditText) form.findViewById(R.id.editHeavy)).setText("9.8");
        // Filling weight completes the form; clearing age on the next line turns the button off
        // again, so the check runs on every edit and is not set once for good.
        assertTrue(submit.isEnabled());
        ((EditText) form.findViewById(R.id.editAge)).setText("");
        assertFalse(submit.isEnabled());
        ((EditText) form.findViewById(R.id.editAge)).setText("1");

        // The click finishes the form at once, while the record reaches the backend later, hence
        // the wait that follows.
        submit.performClick();
        assertTrue(form.isFinishing());
        // storedRecord returns null until the backend holds a row with this user's id, so the wait
        // ends only once the upload has landed.
        waitUntil(() -> PregnancyJobsTest.storedRecord(user.userId) != null);
        JSONObject row = PregnancyJobsTest.storedRecord(user.userId);
        assertEquals("SH002", row.getString("v_department_code"));
        assertEquals("Xiao Bao", row.getString("name"));
        // Weight and height are compared as strings: the typed text must reach the backend
        // unchanged, for example "9.8" and not a reformatted number.
        assertEquals("9.8", row.getString("weight"));
        assertEquals("76", row.getString("height"));
    }

    @Test
    public void babyReportsAreListedAndOpened() {
        GrowthJobsTest.signIn();
        // The user signed in above owns the reports, so the list has rows to show.
        Activity screen = open(new Intent("com.selsatec.medicalbaby.BabyReportActivity"));
        ListView list = (ListView) screen.findViewById(R.id.report_listview);
        // The list fills after a reply; reading the adapter before the count is above zero would
        // find no rows.
        waitUntil(() -> list.getAdapter().getCount() > 0);

        // The last row is chosen; with three reports that is index 2.
        int last = list.getAdapter().getCount() - 1;
        ReportRecord report = (ReportRecord) list.getAdapter().getItem(last);
        shadowOf(list).performItemClick(last);
        // peekNextStartedActivity reads the started intent without taking it off the queue, so
        // openNext can still start it below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ReportDisplayActivity.ACTION, next.getAction());
        assertEquals(report.id, next.getStringExtra("id"));
        assertEquals(report.reportName, next.getStringExtra("name"));
        // The "date" extra carries the report's title field, not a separate date.
        assertEquals(report.title, next.getStringExtra("date"));
        Activity display = openNext();
        ListView items = (ListView) display.findViewById(R.id.listview);
        // More than two rows means result rows have arrived beside the fixed rows of the display
        // list.
        waitUntil(() -> items.getAdapter().getCount() > 2);
    }

    @Test
    public void babyTrendSwitchesItsMeasure() throws Exception {
        // No sign-in is done here, so the trend screen draws its chart without a session.
        Activity screen = open(new Intent("com.selsatec.medicalbaby.BabyTrendActivity"));
        FrameLayout chart = (FrameLayout) screen.findViewById(R.id.layout_tendency_chart);
        // The chart view is added as the first child of the frame, and the frame holds nothing
        // before it.
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);
        XYMultipleSeriesDataset data = PregnancyJobsTest.dataset(screen);
        // The first series' title names the measure shown when the screen opens.
        assertEquals("血压", data.getSeriesAt(0).getTitle());

        ((Spinner) screen.findViewById(R.id.spinner_items)).setSelection(1);
        // setSelection posts the spinner's callback; idling the main looper runs it before the
        // dataset is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The data reference was taken before the switch and now holds one series, so the screen
        // refills the same dataset object rather than making a new one.
        assertEquals(1, data.getSeriesCount());
        assertEquals("身高", data.getSeriesAt(0).getTitle());
        // The second point of the height series must be exactly 79.0; the delta of 0.0 allows no
        // rounding.
        assertEquals(79.0, data.getSeriesAt(0).getY(1), 0.0);
    }

    @Test
    public void babyArticlesOpen() {
        Activity screen = open(new Intent("com.selsatec.medicalbaby.BabyStandardActivity"));
        ListView list = (ListView) screen.findViewById(R.id.articlelistview);
        // The article list also fills after a reply, so the test waits before taking row 0.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        ArticleItem article = (ArticleItem) list.getAdapter().getItem(0);

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ArticlesDisplayActivity.actionName, next.getAction());
        assertEquals(article.title, next.getStringExtra("title"));
        // Only part of the url is checked, the information page with its Id parameter, since the
        // id value comes from the backend.
        assertTrue(next.getStringExtra("url").contains("v_text_information_msg.aspx?Id="));
        assertTrue(openNext() instanceof ArticlesDisplayActivity);
    }
}
