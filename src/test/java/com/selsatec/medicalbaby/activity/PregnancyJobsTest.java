/*
 * Robolectric tests that open each pregnancy screen by its manifest action and check the record it
 * sends, the reports it lists, the chart it draws and the articles it opens. The package-level
 * static helpers are shared with BabyJobsTest. buildIntent makes the intent a hospital pick would
 * send. storedRecords and storedRecord read the rows the test backend keeps by reflection. dataset
 * reads a trend screen's chart data the same way. The form tests go through fill, which types
 * three fields, taps submit and runs the main looper, so later checks see the toasts and started
 * activities that the click produced.
 */
package com.selsatec.medicalbaby.activity;

import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.openNext;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.activity.article.ArticlesDisplayActivity;
import com.selsatec.medicalbaby.model.ArticleItem;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.report.ReportDisplayActivity;
import com.selsatec.medicalbaby.report.ReportJobsTest;
import com.selsatec.medicalbaby.usercenter.GrowthJobsTest;

/** Q1-Q4: the pregnancy screens, each opened by the action the manifest gives it. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyJobsTest {

    /**
     * startApp runs before every test, so each test begins from the app's start-up state and not
     * from another test's state.
     */
    @Before
    public void setUp() {
        startApp();
    }

    /** The intent the hospital search sends for a hospital picked for a pregnancy record. */
    static Intent buildIntent(String action, String hospitalCode) {
        // The hospital code and a display name are put in a Bundle and copied into the intent's
        // extras; the name is "hospital " plus the code, for example "hospital SH001".
        Bundle data = new Bundle();
        data.putString("hospitalCode", hospitalCode);
        data.putString("name", "hospital " + hospitalCode);
        // CATEGORY_DEFAULT is added so the implicit intent matches activity filters that declare
        // the default category.
        return new Intent(action).addCategory(Intent.CATEGORY_DEFAULT).putExtras(data);
    }

    /** The rows the backend replacement keeps for v_user_registed.aspx. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> storedRecords() throws Exception {
        // Two reflective steps reach the rows: the backend's private field "pages", then that
        // object's field "pregnancies".
        Field pages = AppTestSupport.backend().getClass().getDeclaredField("pages");
        pages.setAccessible(true);
        Object store = pages.get(AppTestSupport.backend());
        Field rows = store.getClass().getDeclaredField("pregnancies");
        rows.setAccessible(true);
        // The list held by the field is returned itself, so rows the backend adds later show up in
        // it; this is why the tests can poll it.
        return (List<JSONObject>) rows.get(store);
    }

    /**
     * Searches the rows in order and returns the first whose v_user_id equals userId, so with
     * duplicates the earliest row wins.
     */
    static JSONObject storedRecord(String userId) throws Exception {
        for (JSONObject row : storedRecords()) {
            // optString yields an empty string for a row without v_user_id, so such a row never
            // matches a real user id.
            if (row.optString("v_user_id").equals(userId)) {
                return row;
            }
        }
        // null means the backend holds no row for this user yet, or never stored one; the tests
        // poll or assert on this.
        return null;
    }

    private static Activity fill(Activity form, String name, String age, String date) {
        ((EditText) form.findViewById(R.id.editName)).setText(name);
        ((EditText) form.findViewById(R.id.editAge)).setText(age);
        ((EditText) form.findViewById(R.id.editDate)).setText(date);
        // The date field is filled before the click; fill covers only name, age and date, unlike
        // the baby form, which also needs height and weight.
        form.findViewById(R.id.reservation_button).performClick();
        // Idling runs the work the click posted, such as toasts and started activities, before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        // The form is returned so that a call can open, fill and check a screen in one expression.
        return form;
    }

    @Test
    public void pregnancyRecordIsCreated() throws Exception {
        UserInfo user = GrowthJobsTest.signIn();
        Activity form = fill(open(buildIntent("com.selsatec.medicalbaby.PregantBuildActivity", "SH001")),
                "Li Na", "29", "2025-01-20");
        // The form finishes only after the send succeeds, so waiting on isFinishing also waits for
        // the reply.
        waitUntil(form::isFinishing);
        // The success toast is checked after the finish, since it is shown when the reply arrives.
        assertEquals(AppCore.getString(R.string.pregant_build_commit_success), ShadowToast.getTextOfLatestToast());
        JSONObject row = storedRecord(user.userId);
        assertEquals("SH001", row.getString("v_department_code"));
        assertEquals("Li Na", row.getString("name"));
        assertEquals("2025-01-20", row.getString("date"));
    }

    @Test
    public void pregnancyFormRefusesWhatItCannotSend() throws Exception {
        // With no session the form does not send; it starts the login action instead.
        AppCore.setSession(null);
        Activity anonymous = fill(open(buildIntent("com.selsatec.medicalbaby.PregantBuildActivity", "SH001")),
                "Li Na", "29", "2025-01-20");
        // getNextStartedActivity takes the intent off the queue, so later checks in this test do
        // not see it again.
        assertEquals(LoginActivity.ACTION_LOGIN, shadowOf(anonymous).getNextStartedActivity().getAction());

        UserInfo user = GrowthJobsTest.signIn();
        // Age is left empty: the form stays open and shows the incomplete-info toast rather than
        // sending.
        Activity empty = fill(open(buildIntent("com.selsatec.medicalbaby.PregantBuildActivity", "SH001")), "Li Na", "", "2025-01-20");
        assertFalse(empty.isFinishing());
        assertEquals(AppCore.getString(R.string.preganant_uncomplete_info), ShadowToast.getTextOfLatestToast());

        // XX999 is a code the backend does not accept, so the send fails.
        Activity unknown = fill(open(buildIntent("com.selsatec.medicalbaby.PregantBuildActivity", "XX999")), "Li Na", "29", "2025-01-20");
        waitUntil(() -> ShadowToast.showedToast(AppCore.getString(R.string.pregant_build_commit_failed)));
        assertFalse(unknown.isFinishing());
        // No row exists for the user after either refused attempt, so neither the empty form nor
        // the unknown code stored anything.
        assertEquals(null, storedRecord(user.userId));
    }

    @Test
    public void pregnancyReportsAreListedQueriedAndOpened() {
        // Signs in as the user who owns the reports, whose five reports the history query below
        // must return.
        ReportJobsTest.loginAsReportOwner();
        Activity screen = open(new Intent("com.selsatec.medicalbaby.PregantReportActivity"));
        ListView list = (ListView) screen.findViewById(R.id.report_listview);

        // history: pick the third period and confirm; the list is asked for again, with the user's
        // five reports and none of another patient's
        screen.findViewById(R.id.btHistory).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The history dialog offers six periods to pick from.
        assertEquals(6, dialog.getListView().getAdapter().getCount());
        // Index 2 picks the third period; the positive button then confirms it and the list is
        // asked for again.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A count of exactly 5 shows that only this user's reports came back.
        waitUntil(() -> list.getAdapter().getCount() == 5);

        ReportRecord report = (ReportRecord) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ReportDisplayActivity.ACTION, next.getAction());
        assertEquals(report.id, next.getStringExtra("id"));
        // The "date" extra carries the report's title, as on the baby report screen.
        assertEquals(report.title, next.getStringExtra("date"));
        Activity display = openNext();
        ListView items = (ListView) display.findViewById(R.id.listview);
        // header and footer rows, then the report's result rows from request 22
        waitUntil(() -> items.getAdapter().getCount() > 2);
    }

    @Test
    public void pregnancyTrendSwitchesItsMeasure() throws Exception {
        // No sign-in: the trend screen draws its chart without a session.
        Activity screen = open(new Intent("com.selsatec.medicalbaby.PregantTrendActivity"));
        FrameLayout chart = (FrameLayout) screen.findViewById(R.id.layout_tendency_chart);
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);
        XYMultipleSeriesDataset data = dataset(screen);
        assertEquals("血压", data.getSeriesAt(0).getTitle());
        // The first measure's series holds five points.
        assertEquals(5, data.getSeriesAt(0).getItemCount());

        Spinner spinner = (Spinner) screen.findViewById(R.id.spinner_items);
        // Index 2 picks the third measure.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The dataset read before the switch now holds one series, so the screen refills the same
        // object.
        assertEquals(1, data.getSeriesCount());
        assertEquals("体重", data.getSeriesAt(0).getTitle());
    }

    /**
     * Reads the screen's private chartData field by reflection; NoSuchFieldException comes if the
     * screen's own class declares no such field.
     */
    static XYMultipleSeriesDataset dataset(Activity screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("chartData");
        field.setAccessible(true);
        return (XYMultipleSeriesDataset) field.get(screen);
    }

    @Test
    public void pregnancyArticlesOpen() {
        Activity screen = open(new Intent("com.selsatec.medicalbaby.PregantStandardActivity"));
        ListView list = (ListView) screen.findViewById(R.id.articlelistview);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // The last article is used here, while the baby test uses the first, so both ends of the
        // list are covered.
        ArticleItem article = (ArticleItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertNotNull(article.title);

        // Clicks the same last position whose item was read above, so the extras can be compared
        // with it.
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ArticlesDisplayActivity.actionName, next.getAction());
        assertEquals(article.title, next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").contains("v_text_information_msg.aspx?Id="));
        assertTrue(openNext() instanceof ArticlesDisplayActivity);
    }
}
