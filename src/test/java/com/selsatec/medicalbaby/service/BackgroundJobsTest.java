/*
 * Covers work that runs outside screens: MonitorService's first-run import and auto-login, the
 * connectivity receiver restarting the report poll, and push binding with notification clicks.
 * Accounts are made on the test backend through BaseRequest with numeric request types: 57 for the
 * SMS code and 2 for registration. Replies come back through a ResultListener into a one-element
 * array that waitUntil polls. Each test builds the service with Robolectric and destroys it at the
 * end, and setUp clears the session so an earlier login cannot leak in.
 */
package com.selsatec.medicalbaby.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.baidu.android.pushservice.PushManager;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.model.CenterItem;
import com.selsatec.medicalbaby.model.Province;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.Session;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.push.PushReceiver;
import com.selsatec.medicalbaby.tools.NetworkUtils;
import com.selsatec.medicalbaby.tools.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * This is the application returned by startApp. It is used for package info, broadcast sending
     * and shadow inspection.
     */
    private Application app;

    @Before
    public void start() {
        app = AppTestSupport.startApp();
        AppCore.setSession(null);
    }

    /** Registers an account on the backend with the app's own request classes, as the register screen does. */
    private static void register(String phone, String password) {
        // A one-element array lets the anonymous listener write the code. -1 means no reply yet,
        // and it is reset between the two requests so the second wait cannot see the first code.
        final int[] result = {-1};
        ResultListener listener = new ResultListener() {
            public void setResult(int type, int code, String msg) {
                result[0] = code;
            }

            public void setData(int type, Object data) {
            }
        };
        // Request 57 makes the backend send an SMS code. sentCode then reads that code back for
        // the registration.
        BaseRequest code = BaseRequest.create(57);
        code.addParam(new BasicNameValuePair("phone", phone));
        code.setListener(listener);
        code.validateAndEncrypt();
        AppTestSupport.waitUntil(() -> result[0] != -1);
        result[0] = -1;
        BaseRequest reg = BaseRequest.create(2);
        reg.addParam(new BasicNameValuePair("phone", phone));
        reg.addParam(new BasicNameValuePair("login_pass", password));
        reg.addParam(new BasicNameValuePair("phone_code", AppTestSupport.backend().sentCode(phone)));
        reg.addParam(new BasicNameValuePair("real_name", "李四"));
        reg.addParam(new BasicNameValuePair("sex", "1"));
        // The id number is a fixed prefix plus the phone's last four digits, so 13900900011 gives
        // one ending in 0011. This keeps it unique per phone.
        reg.addParam(new BasicNameValuePair("id_no", "11010119800101" + phone.substring(7)));
        reg.setListener(listener);
        reg.validateAndEncrypt();
        AppTestSupport.waitUntil(() -> result[0] != -1);
        // Code 0 is the registration success result.
        assertEquals(0, result[0]);
    }

    @Test
    public void firstRunFillsCitiesAndPromptedHospitals() throws Exception {
        // The service sets the firstrun preference to the version code once first-run work is
        // done, so waiting for that value marks the end of the import.
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        AppTestSupport.waitUntil(() -> PreferenceUtils.getInt("firstrun", 0) == versionCode);
        ArrayList<Province> provinces = new ArrayList<Province>();
        AppCore.dataStore.getProvinces(provinces);
        assertTrue(provinces.size() > 1);

        ArrayList<CenterItem> recommended = new ArrayList<CenterItem>();
        AppTestSupport.waitUntil(() -> {
            recommended.clear();
            AppCore.dataStore.getShortCuts(1, 1, recommended);
            return !recommended.isEmpty();
        });
        // Reserve types 2 to 4 must each have shortcuts too. type is copied into a final local for
        // the lambda.
        for (int reserveType = 2; reserveType <= 4; reserveType++) {
            final int type = reserveType;
            AppTestSupport.waitUntil(() -> {
                ArrayList<CenterItem> list = new ArrayList<CenterItem>();
                AppCore.dataStore.getShortCuts(1, type, list);
                return !list.isEmpty();
            });
        }
        service.onDestroy();
    }

    /** A registered account stored on the phone as the active user, to be logged in automatically. */
    private static void storeAutoLoginUser(String phone, String password) {
        // The account must exist on the backend and be stored locally with its password. An active
        // user plus auto-login makes the service log in on create.
        register(phone, password);
        UserInfo local = new UserInfo();
        local.account = phone;
        local.password = password;
        AppCore.dataStore.addAccount(local);
        Session.setActiveUser(phone);
        Session.setAutoLogin(true);
    }

    @Test
    public void autoLoginOfTheStoredUserThenReportPoll() {
        storeAutoLoginUser("13900900011", "pass0011");

        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        AppTestSupport.waitUntil(() -> AppCore.getSession() != null);
        UserInfo session = AppCore.getSession();
        assertEquals("13900900011", session.account);
        assertEquals("pass0011", session.password);
        assertEquals("13900900011", Session.getActiveUser());

        // the login starts the report poll: today's report is stored and its count broadcast
        AppTestSupport.waitUntil(() -> newReportBroadcast() != null);
        assertEquals(1, newReportBroadcast().getIntExtra("count", 0));
        assertEquals(1, AppCore.dataStore.getUnReadReportCount());
        service.onDestroy();
    }

    /**
     * Scans every broadcast sent so far and returns the first with the new-report action, or null.
     */
    private Intent newReportBroadcast() {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.selsatec.medicalbaby.MonitorServiceNewReport".equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }

    @Test
    public void autoLoginOfAnUnknownUserLogsNobodyIn() {
        // This user was never registered or stored, so three seconds of looper time still leave no
        // session.
        Session.setActiveUser("13900900012");
        Session.setAutoLogin(true);
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(AppCore.getSession());
        service.onDestroy();
    }

    @Test
    public void destroyedBeforeAnyReportPollStopsTheLoginTimer() {
        storeAutoLoginUser("13900900015", "pass0015");
        // The service is created and destroyed at once. Waiting well past the first check shows
        // that destroy stopped the login timer.
        Robolectric.buildService(MonitorService.class).create().destroy();
        // the login timer's first check would come after 2 s and log the stored user in
        long end = System.currentTimeMillis() + 4000;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(AppCore.getSession());
    }

    @Test
    public void connectivityChangeRestartsReportPollForAValidSession() {
        // The session has an account, name and id number. The connectivity broadcast then starts
        // MonitorService with loginAction.
        UserInfo user = new UserInfo();
        user.account = "13900900013";
        user.realName = "王五";
        user.idNo = "310101199001011234";
        AppCore.setSession(user);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MonitorService.loginAction, started.getAction());
        assertTrue(NetworkUtils.isNetworkAvailable());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // With no active network the receiver sees no connection and starts no service.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(NetworkUtils.isNetworkAvailable());
        assertNull(shadowOf(app).getNextStartedService());
        // setNetworkAvailable is a static flag, so it is restored for later tests.
        NetworkUtils.setNetworkAvailable(true);
    }

    @Test
    public void pushBindKeepsIdsAndClickedNotificationOpensMessages() {
        UserInfo user = new UserInfo();
        user.account = "13900900014";
        user.password = "pass0014";
        AppCore.setSession(user);
        PushManager.startWork(app, 0, "stand-in");
        // Binding is asynchronous. AppCore's push ids are filled once the bind reply arrives.
        AppTestSupport.waitUntil(() -> AppCore.pushUserId != null && AppCore.pushUserId.length() > 0);
        assertTrue(AppCore.pushChannelId.length() > 0);

        // A clicked notification opens the message screen and stores one record, counted under 11.
        new PushReceiver().onNotificationClicked(app, "通知", "报告已出", "");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.selsatec.medicalbaby.UserMessageActivity", open.getAction());
        assertEquals(1, AppCore.dataStore.countRecords(11, null));
    }
}
