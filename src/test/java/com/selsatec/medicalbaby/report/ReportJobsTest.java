/*
 * Tests the report screens: the lab and physical tabs, the filter screen with its date range and
 * hospital, and the display of one report. Before each test, loginAsReportOwner registers (if
 * needed) and logs in the account tied to OWNER_ID_NO through the login screen, and the report
 * screen opens by its action. Every test waits until both tabs have loaded rows before asserting.
 * Expected rows are built with daysAgo, so the backend's report dates are measured back from
 * today. The static helpers are public so other test classes can log in and send requests the same
 * way.
 */
package com.selsatec.medicalbaby.report;

import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.adapter.TestResultItem;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /** The person the backend's data file holds the reports of. */
    public static final String OWNER_ID_NO = "310101199001011234";
    /**
     * The hospital of the lab reports, used both in the expected rows and as the filter's hospital
     * text.
     */
    static final String HOSPITAL = "上海市妇婴保健示范医院";

    /**
     * The report query screen opened before each test; the rotation test replaces it with the
     * recreated one.
     */
    private ReportQueryActivity screen;

    /**
     * Logs in, through the login screen, as the account registered with the reports' ID number. The
     * backend takes an ID number once, so all report and trend tests share this account.
     */
    public static void loginAsReportOwner() {
        AppTestSupport.startApp();
        final String phone = "13900500001";
        // Registration (request 2) runs only when request 57 for the phone answers 0; with any
        // other answer the account is taken as existing and the login goes ahead.
        if (request(57, "phone", phone) == 0) {
            assertEquals(0, request(2, "phone", phone, "login_pass", "report1", "phone_code",
                    AppTestSupport.backend().sentCode(phone), "real_name", "报告", "sex", "1", "img", "0",
                    "id_no", OWNER_ID_NO, "medical_no", "", "phone_sos", "", "name_sos", "", "address ", ""));
        }
        LoginActivity login = open(new Intent(LoginActivity.ACTION_LOGIN).addCategory(Intent.CATEGORY_DEFAULT));
        ((EditText) login.findViewById(R.id.editUsername)).setText(phone);
        ((EditText) login.findViewById(R.id.editpassword)).setText("report1");
        login.findViewById(R.id.login_button).performClick();
        // The login completes asynchronously, so the test waits for AppCore's session before
        // checking that it carries the owner's ID number.
        waitUntil(() -> AppCore.getSession() != null);
        assertEquals(OWNER_ID_NO, AppCore.getSession().idNo);
    }

    /** Sends a request as the app's screens do and returns the result code of its reply. */
    public static int request(int type, String... params) {
        // -1 marks that no reply has come yet; the wait below ends when the listener stores any
        // other code.
        final int[] result = {-1};
        BaseRequest request = BaseRequest.create(type);
        // Parameters come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(new BasicNameValuePair(params[i], params[i + 1]));
        }
        request.setListener(new ResultListener() {
            @Override
            public void setResult(int t, int code, String param) {
                // Only the result code is kept; setData is ignored, so callers learn nothing of
                // the reply's payload.
                result[0] = code;
            }

            @Override
            public void setData(int t, Object data) {
            }
        });
        // validateAndEncrypt must return 0 before the reply is awaited, so a rejected request
        // fails the test at once instead of waiting.
        assertEquals(0, request.validateAndEncrypt());
        waitUntil(() -> result[0] != -1);
        return result[0];
    }

    /**
     * For example daysAgo(3, "yyyy/MM/dd") is the date three days before today in that pattern, in
     * the default time zone.
     */
    public static String daysAgo(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * The tag FragmentPagerAdapter gives its page fragments; the result is null until the pager
     * has added that page.
     */
    private ReportListFragment tab(int index) {
        return (ReportListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
    }

    /**
     * Each row is flattened to title, report name and department, so a whole tab compares as one
     * string such as [date 血常规 hospital].
     */
    private static ArrayList<String> rows(ReportListFragment list) {
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            ReportRecord r = (ReportRecord) list.adapter.getItem(i);
            rows.add(r.title + " " + r.reportName + " " + r.departmentName);
        }
        return rows;
    }

    @Before
    public void openReports() {
        loginAsReportOwner();
        // as the user centre's "report search" row sends it
        screen = open(new Intent(ReportQueryActivity.ACTION).addCategory(Intent.CATEGORY_DEFAULT));
        waitUntil(() -> tab(0) != null && tab(1) != null && tab(0).adapter.getCount() > 0 && tab(1).adapter.getCount() > 0);
    }

    /** The lab tab and the physical tab each list the reports of the last 30 days, newest first. */
    @Test
    public void browsesLabAndPhysicalReportsOfTheLast30Days() {
        // By default the lab tab holds one report from 3 days ago and the physical tab one from 10
        // days ago at another hospital; a lab report from 40 days ago is outside the 30-day range.
        assertEquals("[" + daysAgo(3, "yyyy/MM/dd") + " 血常规 " + HOSPITAL + "]", rows(tab(0)).toString());
        assertEquals("[" + daysAgo(10, "yyyy/MM/dd") + " 生长发育评估 上海市儿童健康中心医院]", rows(tab(1)).toString());

        screen.findViewById(R.id.bt_physical_report).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The physical-report button moves the pager to page 1 and marks itself selected.
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(screen.findViewById(R.id.bt_physical_report).isSelected());
        // one page only: pulling for more sends nothing and leaves the list as it is
        assertTrue(tab(1).reportLoader.tryLoadNextPage());
        assertEquals(1, tab(1).adapter.getCount());
    }

    /** Rotation: the system recreates both tabs, and each lists its own kind of report again. */
    @Test
    public void tabsComeBackAfterRotation() {
        // A new activity is built with the same intent and recreated; tab() now reads from it.
        screen = Robolectric.buildActivity(ReportQueryActivity.class, screen.getIntent()).setup().recreate().get();
        waitUntil(() -> tab(0) != null && tab(1) != null && tab(0).adapter.getCount() > 0 && tab(1).adapter.getCount() > 0);
        assertEquals("[" + daysAgo(3, "yyyy/MM/dd") + " 血常规 " + HOSPITAL + "]", rows(tab(0)).toString());
        assertEquals("[" + daysAgo(10, "yyyy/MM/dd") + " 生长发育评估 上海市儿童健康中心医院]", rows(tab(1)).toString());
    }

    private ReportFilterActivity openFilter() {
        // peekNextStartedActivityForResult leaves the request queued, so returnFilter can take it
        // later with getNextStartedActivityForResult.
        screen.findViewById(R.id.advance_select).performClick();
        return open(shadowOf(screen).peekNextStartedActivityForResult().intent);
    }

    private static void pickDate(ReportFilterActivity filter, int viewId, String yyyyMMdd) {
        filter.findViewById(viewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date comes as yyyy-MM-dd; the month is lowered by one because DatePickerDialog
        // counts months from 0, so a month of 3 is passed as 2.
        String[] parts = yyyyMMdd.split("-");
        dialog.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        // The positive button commits the date, and idling lets the dialog's listener write it
        // into the field before the caller reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void returnFilter(ReportFilterActivity filter) {
        assertTrue(filter.isFinishing());
        // Hands the filter's result code and intent back to the report screen, as the system would
        // on its return.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /** A date range picked in the filter screen and a hospital go back to the list, which reloads. */
    @Test
    public void filtersByDateRangeAndHospital() {
        ReportFilterActivity filter = openFilter();
        // The start date defaults to 30 days ago.
        assertEquals(daysAgo(30, "yyyy-MM-dd"), ((TextView) filter.findViewById(R.id.editStart)).getText().toString());
        // Moving the start back to 60 days and naming the hospital brings in the lab report from
        // 40 days ago: two rows, newest first, while the physical tab keeps its one.
        pickDate(filter, R.id.editStart, daysAgo(60, "yyyy-MM-dd"));
        assertEquals(daysAgo(60, "yyyy-MM-dd"), ((TextView) filter.findViewById(R.id.editStart)).getText().toString());
        ((EditText) filter.findViewById(R.id.editHospital)).setText(HOSPITAL);
        filter.findViewById(R.id.filter_button).performClick();
        returnFilter(filter);

        waitUntil(() -> tab(0).adapter.getCount() == 2);
        assertEquals("[" + daysAgo(3, "yyyy/MM/dd") + " 血常规 " + HOSPITAL + ", " + daysAgo(40, "yyyy/MM/dd") + " 血常规 "
                + HOSPITAL + "]", rows(tab(0)).toString());
        assertEquals(1, tab(1).adapter.getCount());
    }

    /** The query's date range: a start after the end is refused; a range with no reports shows the empty bar. */
    @Test
    public void dateRangeRules() {
        ReportFilterActivity filter = openFilter();
        // A start of 1 day ago with an end of 2 days ago puts the start after the end, so the
        // filter shows report_wrong and stays open.
        pickDate(filter, R.id.editStart, daysAgo(1, "yyyy-MM-dd"));
        pickDate(filter, R.id.editEnd, daysAgo(2, "yyyy-MM-dd"));
        filter.findViewById(R.id.filter_button).performClick();
        assertEquals(filter.getString(R.string.report_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(!filter.isFinishing());

        // start and end the same day are allowed: the day before the only lab report holds none
        pickDate(filter, R.id.editStart, daysAgo(4, "yyyy-MM-dd"));
        pickDate(filter, R.id.editEnd, daysAgo(4, "yyyy-MM-dd"));
        filter.findViewById(R.id.filter_button).performClick();
        returnFilter(filter);
        // Looked up once before the wait; the empty bar shows while the list is hidden.
        View empty = tab(0).getView().findViewById(R.id.noreport_bar);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, tab(0).adapter.getCount());
        assertEquals(View.GONE, tab(0).listView.getVisibility());
    }

    /** Tapping a report opens it with its header, result rows with units and reference ranges, and the explanation. */
    @Test
    public void readsOneReport() {
        ReportFilterActivity filter = openFilter();
        // A window from 45 to 35 days ago holds only the report from 40 days ago; the wait also
        // needs its note to be non-empty before the tap.
        pickDate(filter, R.id.editStart, daysAgo(45, "yyyy-MM-dd"));
        pickDate(filter, R.id.editEnd, daysAgo(35, "yyyy-MM-dd"));
        filter.findViewById(R.id.filter_button).performClick();
        returnFilter(filter);
        waitUntil(() -> tab(0).adapter.getCount() == 1 && ((ReportRecord) tab(0).adapter.getItem(0)).note.length() > 0);

        ListView list = tab(0).listView.getRefreshableView();
        shadowOf(list).performItemClick(1); // the pull-to-refresh header sits at 0
        // Peeking checks the action without taking the intent, which openNext then opens.
        Intent sent = shadowOf(screen).peekNextStartedActivity();
        assertEquals(ReportDisplayActivity.ACTION, sent.getAction());
        ReportDisplayActivity report = AppTestSupport.openNext();
        ListView rows = (ListView) report.findViewById(R.id.listview);
        waitUntil(() -> rows.getAdapter().getCount() == 5); // header, 3 results, explanation

        assertEquals("血常规", ((TextView) report.findViewById(R.id.txt_title)).getText().toString());
        // Position 0 is the header and 1 to 3 the results, so position 2 is the second result.
        TestResultItem hgb = (TestResultItem) rows.getAdapter().getItem(2);
        assertEquals("血红蛋白 105g/L 110.0-150.0g/L", hgb.itemName + " " + hgb.result + " " + hgb.reference);
        View shown = rows.getAdapter().getView(2, null, rows);
        assertEquals("105g/L", ((TextView) shown.findViewById(R.id.txttestresult)).getText().toString());
        assertEquals("110.0-150.0g/L", ((TextView) shown.findViewById(R.id.txtreference)).getText().toString());
        // a row drawn over normal, drawn again for a result of status 1, loses the over-normal look
        hgb.status = 2;
        ((TestResultItem) rows.getAdapter().getItem(3)).status = 1;
        // Status 2 draws the indicator with a background; passing that same row as convertView for
        // position 3, of status 1, must clear it.
        View row = rows.getAdapter().getView(2, null, rows);
        assertTrue(row.findViewById(R.id.imgindicate).getBackground() != null);
        rows.getAdapter().getView(3, row, rows);
        assertNull(row.findViewById(R.id.imgindicate).getBackground());
        // Position 4, after the three results, holds the explanation text.
        View footer = rows.getAdapter().getView(4, null, rows);
        assertEquals("血红蛋白偏低，注意补铁。", ((TextView) footer.findViewById(R.id.txtexplain)).getText().toString());
        // No toast was shown along the way, so no load reported an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
