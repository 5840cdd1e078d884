/*
 * Tests the basic-profile editor, BasicInfoActivity, for a freshly registered and logged-in
 * account that has no ID number. A good save must reach both the server record, read back through
 * serverAccount, and the local account and session, and then close the screen with RESULT_OK. A
 * missing network, a server refusal or a failed field check leaves the screen open with the
 * matching toast. The last test also pins AppCore.isValidIdNumber down directly: 15 or 18
 * characters, all digits except the last, which may also be X or x.
 */
package com.selsatec.medicalbaby.account;

import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.account.AccountSteps.action;
import static com.selsatec.medicalbaby.account.AccountSteps.awaitToast;
import static com.selsatec.medicalbaby.account.AccountSteps.logIn;
import static com.selsatec.medicalbaby.account.AccountSteps.newPhone;
import static com.selsatec.medicalbaby.account.AccountSteps.register;
import static com.selsatec.medicalbaby.account.AccountSteps.serverAccount;
import static com.selsatec.medicalbaby.account.AccountSteps.text;
import static com.selsatec.medicalbaby.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.tools.NetworkUtils;

/** Editing the basic profile and its ID-number rule. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Phone of the account setUp registers; newPhone gives each test its own, so tests never share
     * a server record.
     */
    private String phone;

    @Before
    public void setUp() {
        startApp();
        AppCore.setSession(null);
        phone = newPhone();
        // Registering with an empty ID number means the editor starts without one, so the empty-ID
        // check in the last test is reachable.
        register(phone, "secret1", "");
        logIn(phone, "secret1");
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndLocally() {
        BasicInfoActivity info = open(action(BasicInfoActivity.ACTION_BASIC_INFO_EDIT));
        type(info, R.id.editName, "Wang Li");
        type(info, R.id.editId, "11010119900101123X");
        type(info, R.id.editmedicalid, "M-77");
        // Picking the woman button is what makes male false in both the local and the server
        // record.
        info.findViewById(R.id.womanradioButton).performClick();
        info.findViewById(R.id.btSave).performClick();

        awaitToast(R.string.change_basicuserinfo_success);
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        UserInfo stored = AppCore.dataStore.getAccount(phone);
        assertEquals("Wang Li", stored.realName);
        assertEquals("11010119900101123X", stored.idNo);
        assertFalse(stored.male);
        // The password must still be the one registration set, so saving the profile does not
        // blank other fields of the local account.
        assertEquals("secret1", stored.password);
        assertEquals("11010119900101123X", AppCore.getSession().idNo);
        // Reads the account back from the server with its credentials, so these checks cover what
        // was sent, not only local state.
        UserInfo server = serverAccount(phone, "secret1");
        assertEquals("11010119900101123X", server.idNo);
        assertEquals("M-77", server.medicareNo);
        assertFalse(server.male);
    }

    @Test
    public void profileThatIsNotSavedKeepsTheScreenOpen() {
        BasicInfoActivity info = open(action(BasicInfoActivity.ACTION_BASIC_INFO_EDIT));
        type(info, R.id.editName, "Wang Li");
        type(info, R.id.editId, "11010119900101123X");
        // The network switch is global, and the finally restores it even if the click throws, so
        // later steps and tests have a network again.
        NetworkUtils.setNetworkAvailable(false);
        try {
            info.findViewById(R.id.btSave).performClick();
        } finally {
            NetworkUtils.setNetworkAvailable(true);
        }
        // The no-connection toast is already there after the click, without waiting for a reply.
        assertEquals(text(R.string.network_no_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        // the server refuses the change for an account it does not hold
        UserInfo unknown = AppCore.getSession();
        // Changing the userId to one the server does not hold is how the refusal is provoked while
        // every field stays valid.
        unknown.userId = "nobody";
        AppCore.setSession(unknown);
        info.findViewById(R.id.btSave).performClick();
        awaitToast(R.string.change_basicuserinfo_fail);
        assertFalse(info.isFinishing());
    }

    @Test
    public void idNumberRuleKeepsTheProfileScreenOpen() {
        BasicInfoActivity info = open(action(BasicInfoActivity.ACTION_BASIC_INFO_EDIT));
        // Checks run in a fixed order and stop at the first failure: name first, then an empty ID
        // number, then its format.
        type(info, R.id.editName, " ");
        info.findViewById(R.id.btSave).performClick();
        assertEquals(text(R.string.name_check_error), ShadowToast.getTextOfLatestToast());

        type(info, R.id.editName, "Wang Li");
        info.findViewById(R.id.btSave).performClick();
        assertEquals(text(R.string.identity_empty_error), ShadowToast.getTextOfLatestToast());

        // 16 digits fits neither allowed length, so the format check refuses it.
        type(info, R.id.editId, "1101011990010112");
        info.findViewById(R.id.btSave).performClick();
        assertEquals(text(R.string.identity_check_error), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        // 15 digits, and 15 characters ending in X, are both accepted.
        assertTrue(AppCore.isValidIdNumber("110101900101123"));
        assertTrue(AppCore.isValidIdNumber("11010190010112X"));
        // 18 digits, and 18 characters ending in a lowercase x, are both accepted.
        assertTrue(AppCore.isValidIdNumber("110101199001011234"));
        assertTrue(AppCore.isValidIdNumber("11010119900101123x"));
        // 14 and 16 digits are refused, as is 19 below.
        assertFalse(AppCore.isValidIdNumber("11010190010112"));
        assertFalse(AppCore.isValidIdNumber("1101011990010112"));
        assertFalse(AppCore.isValidIdNumber("1101011990010112345"));
        // A letter anywhere but the last place is refused, even when the length is 18.
        assertFalse(AppCore.isValidIdNumber("1101011990A1011234"));
    }
}
