package com.selsatec.medicalbaby.account;

import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static com.selsatec.medicalbaby.account.AccountSteps.action;
import static com.selsatec.medicalbaby.account.AccountSteps.awaitToast;
import static com.selsatec.medicalbaby.account.AccountSteps.logIn;
import static com.selsatec.medicalbaby.account.AccountSteps.newPhone;
import static com.selsatec.medicalbaby.account.AccountSteps.register;
import static com.selsatec.medicalbaby.account.AccountSteps.send;
import static com.selsatec.medicalbaby.account.AccountSteps.serverAccount;
import static com.selsatec.medicalbaby.account.AccountSteps.text;
import static com.selsatec.medicalbaby.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.BloodPressureRecord;
import com.selsatec.medicalbaby.model.Draft;
import com.selsatec.medicalbaby.usercenter.UserHeightWeightCenter;
import com.selsatec.medicalbaby.usercenter.UserPressCenter;

/** A3 editing the basic profile and its ID-number rule; the height/weight and blood-pressure add screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private String phone;

    @Before
    public void setUp() {
        startApp();
        AppCore.setSession(null);
        phone = newPhone();
        register(phone, "secret1", "");
        logIn(phone, "secret1");
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndLocally() {
        BasicInfoActivity info = open(action(BasicInfoActivity.ACTION_BASIC_INFO_EDIT));
        type(info, R.id.editName, "Wang Li");
        type(info, R.id.editId, "11010119900101123X");
        type(info, R.id.editmedicalid, "M-77");
        info.findViewById(R.id.womanradioButton).performClick();
        info.findViewById(R.id.btSave).performClick();

        assertTrue(info.isFinishing());
        awaitToast(R.string.change_basicuserinfo_success);
        Draft stored = AppCore.dataStore.getAccount(phone);
        assertEquals("Wang Li", stored.birthday);
        assertEquals("11010119900101123X", stored.doctor);
        assertFalse(stored.complete);
        assertEquals("secret1", stored.gender);
        assertEquals("11010119900101123X", AppCore.getSession().doctor);
        Draft server = serverAccount(phone, "secret1");
        assertEquals("11010119900101123X", server.doctor);
        assertEquals("M-77", server.hospital);
        assertFalse(server.complete);
    }

    @Test
    public void idNumberRuleKeepsTheProfileScreenOpen() {
        BasicInfoActivity info = open(action(BasicInfoActivity.ACTION_BASIC_INFO_EDIT));
        type(info, R.id.editName, " ");
        info.findViewById(R.id.btSave).performClick();
        assertEquals(text(R.string.name_check_error), ShadowToast.getTextOfLatestToast());

        type(info, R.id.editName, "Wang Li");
        info.findViewById(R.id.btSave).performClick();
        assertEquals(text(R.string.identity_empty_error), ShadowToast.getTextOfLatestToast());

        type(info, R.id.editId, "1101011990010112");
        info.findViewById(R.id.btSave).performClick();
        assertEquals(text(R.string.identity_check_error), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        assertTrue(AppCore.isValidIdNumber("110101900101123"));
        assertTrue(AppCore.isValidIdNumber("11010190010112X"));
        assertTrue(AppCore.isValidIdNumber("110101199001011234"));
        assertTrue(AppCore.isValidIdNumber("11010119900101123x"));
        assertFalse(AppCore.isValidIdNumber("11010190010112"));
        assertFalse(AppCore.isValidIdNumber("1101011990010112"));
        assertFalse(AppCore.isValidIdNumber("1101011990010112345"));
        assertFalse(AppCore.isValidIdNumber("1101011990A1011234"));
    }

    @Test
    public void addedHeightAndWeightReturnToTheRecordsScreen() {
        Intent center = action(UserHeightWeightCenter.heightWeightAction);
        UserHeightWeightCenter records = open(center);
        records.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(records).getNextStartedActivity();
        BasicHealthyActivity basic = open(new Intent(add));

        type(basic, R.id.edittall, "172");
        basic.findViewById(R.id.btSave).performClick();
        assertEquals(text(R.string.basic_healty_incomplete), ShadowToast.getTextOfLatestToast());

        type(basic, R.id.editheavy, "61.5");
        basic.findViewById(R.id.btSave).performClick();
        waitUntil(basic::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(basic).getResultCode());
        Intent result = shadowOf(basic).getResultIntent();
        assertEquals("172", result.getStringExtra("height"));
        assertEquals("61.5", result.getStringExtra("weight"));

        shadowOf(records).receiveResult(add, Activity.RESULT_OK, result);
        ListView list = (ListView) records.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        ListView reloaded = (ListView) ((UserHeightWeightCenter) open(center)).findViewById(R.id.listview);
        waitUntil(() -> reloaded.getAdapter().getCount() == 1);
    }

    @Test
    public void addedBloodPressureReturnsToThePressureScreen() {
        UserPressCenter press = open(action(UserPressCenter.className).putExtra("type", 0));
        press.findViewById(R.id.rl_add_press).performClick();
        Intent add = shadowOf(press).getNextStartedActivity();
        PressHealthyActivity adding = open(new Intent(add));

        type(adding, R.id.editpressh, "128");
        adding.findViewById(R.id.btSave).performClick();
        assertEquals(text(R.string.basic_healty_incomplete), ShadowToast.getTextOfLatestToast());

        type(adding, R.id.editpressl, "84");
        adding.findViewById(R.id.btSave).performClick();
        waitUntil(adding::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        Intent result = shadowOf(adding).getResultIntent();
        assertEquals("128", result.getStringExtra("systolic"));
        assertEquals("84", result.getStringExtra("pressure"));
        shadowOf(press).receiveResult(add, Activity.RESULT_OK, result);

        @SuppressWarnings("unchecked")
        List<BloodPressureRecord> stored = (List<BloodPressureRecord>) send(74, "v_user_id",
                AppCore.getSession().department)[1];
        assertEquals(1, stored.size());
        assertEquals("128", stored.get(0).pressHigh);
        assertEquals("84", stored.get(0).pressLow);
    }
}
