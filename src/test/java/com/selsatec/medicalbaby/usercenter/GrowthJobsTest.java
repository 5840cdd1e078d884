/*
 * Tests height/weight and blood-pressure records end to end. signIn registers a fresh account
 * through request types 57, 2 and 0 and makes the login reply the session; other tests also use
 * it. The centre screens start measurement forms for a result with request code 1000. save fills a
 * form, closes it and feeds its result back into the caller, so the centre reacts as after a real
 * return. ReportDataLoader is also tested directly: prepared lists are passed to setData, and the
 * statuses it reports are recorded through a listener.
 */
package com.selsatec.medicalbaby.usercenter;

import static com.selsatec.medicalbaby.AppTestSupport.backend;
import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.openNext;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.BasicHealthyActivity;
import com.selsatec.medicalbaby.account.PressHealthyActivity;
import com.selsatec.medicalbaby.adapter.BloodPressureRecord;
import com.selsatec.medicalbaby.adapter.GrowthRecord;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;
import com.selsatec.medicalbaby.tools.report.ReportStatusListener;

/** Height/weight records and blood-pressure records, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class GrowthJobsTest {

    /**
     * This counter is never reset, so every signIn in the run gets a new phone: the first is
     * 13900600000.
     */
    private static int nextPhone = 0;

    @Before
    public void setUp() {
        startApp();
    }

    /**
     * Registers a fresh account (SMS code, register, login, as NewAccountActivity and LoginActivity
     * send them) and makes its login reply the session. Phone numbers start with 139006.
     */
    public static UserInfo signIn() {
        final String phone = String.format("139006%05d", nextPhone++);
        final UserInfo[] user = new UserInfo[1];
        final int[] registered = {-1};
        // Only type 2 results are kept. setData treats any data as the login reply's UserInfo,
        // which relies on only request 0 delivering data here.
        ResultListener listener = new ResultListener() {
            @Override
            public void setResult(int type, int result, String message) {
                if (type == 2) {
                    registered[0] = result;
                }
            }

            @Override
            public void setData(int type, Object data) {
                user[0] = (UserInfo) data;
            }
        };
        send(57, listener, "phone", phone);
        // Registration needs the SMS code, so the wait is for the backend to record it.
        waitUntil(() -> backend().sentCode(phone) != null);
        // The id number is a fixed prefix plus the phone's last six digits, so 13900600000 gives
        // one ending in 600000.
        send(2, listener, "phone", phone, "login_pass", "123456", "phone_code", backend().sentCode(phone),
                "real_name", "Test " + phone, "sex", "2", "img", "0", "id_no", "310101199001" + phone.substring(5),
                "medical_no", "", "phone_sos", "", "name_sos", "", "address ", "");
        waitUntil(() -> registered[0] == 0);
        send(0, listener, "phone", phone, "login_pass", "123456");
        waitUntil(() -> user[0] != null);
        AppCore.setSession(user[0]);
        return user[0];
    }

    /**
     * pairs alternate name and value. validateAndEncrypt must return 0, meaning the request was
     * accepted and sent.
     */
    private static void send(int type, ResultListener listener, String... pairs) {
        BaseRequest request = BaseRequest.create(type);
        for (int i = 0; i < pairs.length; i += 2) {
            request.addParam(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        request.setListener(listener);
        assertEquals(0, request.validateAndEncrypt());
    }

    /** Fills a measurement screen, saves, and waits until it closes with its result. */
    private static ShadowActivity.IntentForResult save(Activity caller, int first, String a, int second, String b) {
        // The caller must have just started the form for a result. Taking it here consumes that
        // record.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        Activity form = open(new Intent(started.intent));
        ((EditText) form.findViewById(first)).setText(a);
        ((EditText) form.findViewById(second)).setText(b);
        form.findViewById(R.id.btSave).performClick();
        // The form closes only after its save reply, so the wait is on finishing.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's result is delivered to the caller's onActivityResult, and idle then runs
        // whatever that posts.
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /**
     * The row view is built straight from the adapter, without a convertView, so no layout pass is
     * needed.
     */
    private static String row(ListView list, int position, int textId) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(textId)).getText().toString();
    }

    @Test
    public void heightWeightRecordsAreAddedAndListed() {
        signIn();
        Intent intent = new Intent(UserHeightWeightCenter.heightWeightAction).putExtra("type", 0);
        UserHeightWeightCenter center = open(intent);
        center.findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult started = save(center, R.id.edittall, "172", R.id.editheavy, "64");
        assertEquals(BasicHealthyActivity.ACTION_HEALTHY_ADD, started.intent.getAction());
        ListView list = (ListView) center.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // Heights are shown with a "cm" suffix.
        assertEquals("172cm", row(list, 0, R.id.txthight));

        center.findViewById(R.id.tv_add).performClick();
        save(center, R.id.edittall, "173", R.id.editheavy, "66");

        // the records are the backend's: a new screen lists both from request 31
        UserHeightWeightCenter again = open(intent);
        ListView reloaded = (ListView) again.findViewById(R.id.listview);
        waitUntil(() -> reloaded.getAdapter().getCount() == 2);
        assertEquals("64kg", row(reloaded, 0, R.id.txtheavy));
        assertEquals("66kg", row(reloaded, 1, R.id.txtheavy));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), row(reloaded, 1, R.id.txtdate));
    }

    @Test
    public void pressureReadingsAreChartedAndListed() {
        signIn();
        Intent intent = new Intent(UserPressCenter.className).addCategory(Intent.CATEGORY_DEFAULT).putExtra("type", 0);
        UserPressCenter center = open(intent);
        center.findViewById(R.id.rl_add_press).performClick();
        ShadowActivity.IntentForResult started = save(center, R.id.editpressh, "121", R.id.editpressl, "79");
        assertEquals(PressHealthyActivity.className, started.intent.getAction());
        center.findViewById(R.id.rl_add_press).performClick();
        save(center, R.id.editpressh, "134", R.id.editpressl, "88");

        // week: one chart per measure (systolic, diastolic), each with both readings
        LinearLayout charts = (LinearLayout) center.findViewById(R.id.trend_linear);
        center.findViewById(R.id.rb_week).performClick();
        waitUntil(() -> charts.getChildCount() == 2);
        assertEquals(View.VISIBLE, charts.getVisibility());
        assertEquals(2, center.m_trendData.getRecordCount());
        assertEquals(134.0, center.m_trendData.getRecordValue(1, 0), 0.0);
        assertEquals(79.0, center.m_trendData.getRecordValue(0, 1), 0.0);

        center.findViewById(R.id.rl_press_all).performClick();
        // The full list shows the readings as records, and the first one saved comes first.
        UserHealthyPressAll all = openNext();
        ListView list = (ListView) all.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        BloodPressureRecord first = (BloodPressureRecord) list.getAdapter().getItem(0);
        assertEquals("121", first.pressHigh);
        assertEquals("79", first.pressLow);
    }

    @Test
    public void periodSwitchKeepsTheReadingsOfItsRange() {
        // Statuses are kept in the order the loader reports them.
        final List<Integer> statuses = new ArrayList<Integer>();
        ReportDataLoader loader = new ReportDataLoader(0, new ReportStatusListener() {
            @Override
            public void TrendDataStatus(int type, int status) {
                statuses.add(status);
            }
        });
        SimpleDateFormat slashes = new SimpleDateFormat("yyyy/MM/dd");
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_MONTH, -20);
        ArrayList<BloodPressureRecord> readings = new ArrayList<BloodPressureRecord>();
        readings.add(reading(slashes.format(old.getTime()), "140"));
        readings.add(reading(slashes.format(new Date()), "120"));
        // A row with an empty value is not counted: the week has two of today's rows but only one
        // record.
        readings.add(reading(slashes.format(new Date()), ""));   // a height/weight row of the same list

        String today = com.selsatec.medicalbaby.tools.FileUtils.getToday();
        // The range runs from a week ago to today, so the reading from 20 days ago falls outside
        // it.
        loader.setDateRange(com.selsatec.medicalbaby.tools.FileUtils.getDateOneWeekAgo(), today);
        loader.setData(74, readings);   // first reply names the measures
        // Two replies are needed: the first reports status 3, and the reload reports 4 with the
        // data.
        loader.setData(74, readings);   // the reload gives the week's readings
        assertEquals(3, statuses.get(0).intValue());
        assertEquals(4, statuses.get(1).intValue());
        assertEquals(1, loader.getRecordCount());
        assertEquals(120.0, loader.getRecordValue(0, 0), 0.0);

        // A month includes the older reading. It comes first, so the records are oldest first.
        loader.setDateRange(com.selsatec.medicalbaby.tools.FileUtils.getDateOneMonthAgo(), today);
        loader.setData(74, readings);
        assertEquals(2, loader.getRecordCount());
        assertEquals(140.0, loader.getRecordValue(0, 0), 0.0);

        Calendar future = Calendar.getInstance();
        future.add(Calendar.DAY_OF_MONTH, 1);
        // The range starts tomorrow, so no reading falls in it and the last status is 5.
        loader.setDateRange(new SimpleDateFormat("yyyy-MM-dd").format(future.getTime()), "9999-12-31");
        loader.setData(74, readings);
        assertEquals(5, statuses.get(statuses.size() - 1).intValue());
    }

    /**
     * An empty high value also empties the low one, making a row with no pressure. Otherwise the
     * low value is 80.
     */
    private static BloodPressureRecord reading(String date, String high) {
        BloodPressureRecord r = new BloodPressureRecord();
        r.date = date;
        r.pressHigh = high;
        r.pressLow = high.length() == 0 ? "" : "80";
        return r;
    }

    /** Request 41's reply (growth entries, as GrowthChartHandler makes them): every height and weight is kept, decimals too. */
    @Test
    public void growthReplyKeepsEveryReading() {
        final List<Integer> statuses = new ArrayList<Integer>();
        ReportDataLoader loader = new ReportDataLoader(0, (type, status) -> statuses.add(status));
        ArrayList<GrowthRecord> growth = new ArrayList<GrowthRecord>();
        for (String[] g : new String[][] {{"2024/01/05", "70", "8"}, {"2024/02/05", "74", "9.5"}}) {
            GrowthRecord r = new GrowthRecord();
            r.date = g[0];
            r.height = g[1];
            r.weight = g[2];
            growth.add(r);
        }
        // Request 41 reports status 4 after a single reply, unlike the two replies request 74
        // needs.
        loader.setData(41, growth);
        assertEquals("[4]", statuses.toString());
        assertEquals(70.0, loader.getRecordValue(0, 0), 0.0);
        // A decimal weight of 9.5 comes through unrounded.
        assertEquals(9.5, loader.getRecordValue(0, 3), 0.0);
    }

    @Test
    public void pressureCenterWithoutReadingsSaysSo() {
        signIn();
        UserPressCenter center = open(new Intent(UserPressCenter.className).putExtra("type", 0));
        LinearLayout charts = (LinearLayout) center.findViewById(R.id.trend_linear);
        // A year with no readings hides the charts, draws none and shows the no-items toast.
        center.findViewById(R.id.rb_year).performClick();
        waitUntil(() -> charts.getVisibility() == View.INVISIBLE);
        assertEquals(0, charts.getChildCount());
        assertEquals(AppCore.getString(R.string.report_no_items), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteMeasurementsAreRefused() {
        signIn();
        BasicHealthyActivity growth = open(new Intent(BasicHealthyActivity.ACTION_HEALTHY_ADD));
        ((EditText) growth.findViewById(R.id.edittall)).setText("170");
        growth.findViewById(R.id.btSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(growth.isFinishing());
        assertEquals(AppCore.getString(R.string.basic_healty_incomplete), ShadowToast.getTextOfLatestToast());

        PressHealthyActivity press = open(new Intent(PressHealthyActivity.className));
        ((EditText) press.findViewById(R.id.editpressl)).setText("80");
        press.findViewById(R.id.btSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(press.isFinishing());
        assertTrue(ShadowToast.showedToast(AppCore.getString(R.string.basic_healty_incomplete)));
    }
}
