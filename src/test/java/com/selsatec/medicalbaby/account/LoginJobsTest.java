/*
 * Drives the login screen end to end: each test starts the app with no session, registers an
 * account through AccountSteps and logs in through LoginActivity. A successful login is checked
 * for everything it leaves behind: the local account in AppCore.dataStore, the active user in
 * Session, the AppCore session and the intent that starts MonitorService. The result-code test
 * shows which outcomes close the screen with RESULT_OK and which keep it open with a toast. The
 * session is static in AppCore, so setUp clears it before every test.
 */
package com.selsatec.medicalbaby.account;

import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.account.AccountSteps.awaitToast;
import static com.selsatec.medicalbaby.account.AccountSteps.idNumber;
import static com.selsatec.medicalbaby.account.AccountSteps.logIn;
import static com.selsatec.medicalbaby.account.AccountSteps.newPhone;
import static com.selsatec.medicalbaby.account.AccountSteps.register;
import static com.selsatec.medicalbaby.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.Session;
import com.selsatec.medicalbaby.service.MonitorService;

/** Logging in, and the result codes the login screen acts on. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Kept so the test can read which services the application started during the login.
     */
    private Application app;

    @Before
    public void setUp() {
        app = startApp();
        // The static session survives from one test to the next in the same process, so without
        // this the assertNull after a failed login could pass or fail depending on test order.
        AppCore.setSession(null);
    }

    @Test
    public void logInStoresTheAccountTellsTheServiceAndReturnsOk() {
        String phone = newPhone();
        // The empty third argument registers the account without an ID number, which is what makes
        // the login answer with the fill-profile toast below.
        register(phone, "secret1", "");

        LoginActivity login = logIn(phone, "secret1");

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // no ID number on the account yet: code 8 asks for the profile
        assertEquals(text(R.string.loginin_account_success_fill_user), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, Session.getActiveUser());
        UserInfo stored = AppCore.dataStore.getAccount(phone);
        assertEquals("secret1", stored.password);
        // The userId is filled in by the login, and the session must carry the same value as the
        // stored account.
        assertFalse(stored.userId.isEmpty());
        assertEquals(phone, AppCore.getSession().account);
        assertEquals(stored.userId, AppCore.getSession().userId);
        // getNextStartedService pops the oldest started service intent, so the login's
        // MonitorService start must be the first one since setUp.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MonitorService.loginAction, service.getAction());
    }

    @Test
    public void resultCodesDecideWhetherTheScreenCloses() {
        String phone = newPhone();
        register(phone, "secret1", idNumber(phone));

        // A password of one space is refused on the screen itself: the toast is already there
        // without awaitToast.
        LoginActivity noPassword = logIn(phone, " ");
        assertEquals(text(R.string.login_failed_no_password), ShadowToast.getTextOfLatestToast());
        assertFalse(noPassword.isFinishing());

        // An unknown phone and a wrong password are answered by the server, so the test waits for
        // the toast instead of reading it at once.
        LoginActivity noAccount = logIn(newPhone(), "secret1");
        awaitToast(R.string.loginin_no_account_fail);
        assertFalse(noAccount.isFinishing());

        LoginActivity wrongPassword = logIn(phone, "secret2");
        awaitToast(R.string.loginin_account_fail);
        assertFalse(wrongPassword.isFinishing());
        // None of the three failures may leave a session behind.
        assertNull(AppCore.getSession());

        // Clears earlier toasts so the zero count below belongs only to this login; an account
        // that has an ID number closes the screen without a toast.
        ShadowToast.reset();
        LoginActivity ok = logIn(phone, "secret1");
        assertTrue(ok.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(idNumber(phone), AppCore.getSession().idNo);
        // the account's personal data stays out of the system log
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains(idNumber(phone)));
        }
    }
}
