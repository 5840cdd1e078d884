/*
 * Robolectric tests of the doctor page and its tabs. setUp mounts shared storage, starts the app
 * and clears the session, so every test starts signed out and a test that books signs in itself.
 * Doctor data, avatars and duty rows arrive after the page opens, so the tests poll with waitUntil
 * before reading views. The booking checks redraw rows through the adapter, because a row's button
 * shows that row's booking state. The last tests build DoctorReleaseTask and the remark fragment
 * directly and check what their code produces.
 */
package com.selsatec.medicalbaby.doctor;

import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.model.ReleaseDoctor;
import com.selsatec.medicalbaby.net.DoctorReleaseTask;
import com.selsatec.medicalbaby.resv.PhysicalExamJobsTest;
import com.selsatec.medicalbaby.model.DoctorRemark;
import com.selsatec.medicalbaby.tools.NetworkUtils;

/** A doctor's page, booking with the doctor, the remarks tab. */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {

    @Before
    public void setUp() {
        // A device's shared storage is mounted before the app makes its folders in it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        startApp();
        // A null session is the signed-out state that bookingWithoutLoginOnlyTellsSo depends on.
        AppCore.setSession(null);
    }

    private static DoctorCenterActivity openDoctor(String code, String name) {
        // The page is found by its action and the DEFAULT category. The doctorCode extra picks the
        // doctor, and the test checks that the shown name matches the loaded data.
        Intent i = new Intent(DoctorCenterActivity.CLASS_NAME);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra("doctorCode", code);
        i.putExtra("name", name);
        return open(i);
    }

    private static DoctorReserveFragment reserveTab(DoctorCenterActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Tab 1 of the pager is the booking tab, and getItem returns its fragment, whose view must
        // already exist when callers read it.
        return (DoctorReserveFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(1);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The reserve button of a duty row as the list draws it. */
    private static Button rowButton(ListView list, int position) {
        // A null convertView builds a fresh row each call, so the button reflects the adapter's
        // data for that position and no earlier drawing.
        return (Button) list.getAdapter().getView(position, null, list).findViewById(R.id.btReserver);
    }

    @Test
    public void doctorPageShowsTheDoctor() {
        DoctorCenterActivity activity = openDoctor("101", "王丽");
        TextView name = (TextView) activity.findViewById(R.id.txtname);
        // The doctor's details fill in after the page opens, so the wait ends once the name has
        // text.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("王丽", name.getText().toString());
        assertEquals("妇产科", ((TextView) activity.findViewById(R.id.txtdepart)).getText().toString());
        assertEquals("主任医师", ((TextView) activity.findViewById(R.id.txttitle)).getText().toString());
        assertEquals("高危妊娠管理、产前诊断", ((TextView) activity.findViewById(R.id.txtExperience)).getText().toString());
        assertEquals("从事产科临床工作二十余年。", ((TextView) activity.findViewById(R.id.txtGoodat)).getText().toString());
        ImageView avatar = (ImageView) activity.findViewById(R.id.imageView1);
        waitUntil(() -> avatar.getDrawable() != null);
        // Status 2 reaches the description tab, which has no button to disable, and it stays up.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        ((DoctorDesFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(0)).NotifyStatus(2);

        // A second page for another doctor has to load its own details, here a different title.
        DoctorCenterActivity other = openDoctor("202", "陈静");
        TextView otherName = (TextView) other.findViewById(R.id.txtname);
        waitUntil(() -> otherName.getText().length() > 0);
        assertEquals("住院医师", ((TextView) other.findViewById(R.id.txttitle)).getText().toString());
    }

    /** Picture bytes that decode to no image leave no file behind (native graphics, as on a phone). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadablePictureIsNotSaved() {
        // With native graphics the bytes are really decoded. Bytes that decode to no image must
        // leave no file in the images folder.
        AppCore.saveImage("unreadable.png", "not a picture".getBytes());
        assertFalse(new File(AppCore.getImagesPath() + "unreadable.png").exists());
    }

    @Test
    public void bookWithTheDoctorMarksTheRow() throws Exception {
        // Booking needs a signed-in user; signed out, a tap only shows a toast.
        com.selsatec.medicalbaby.hospital.HospitalReservationJobsTest.signIn("林美");
        DoctorCenterActivity activity = openDoctor("102", "李敏");
        // This button moves the pager to the booking tab, and idling lets the switch run before
        // the tab's list is read.
        activity.findViewById(R.id.bt_doctorreserve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DoctorReserveFragment f = reserveTab(activity);
        ListView list = (ListView) f.getView().findViewById(R.id.listView);
        List<?> persons = (List<?>) field(f, "patients");
        // The wait needs both the two duty rows and one patient. The patients list is read once,
        // so the wait relies on the fragment adding to that same list object.
        waitUntil(() -> list.getAdapter().getCount() == 2 && persons.size() == 1);

        // Without a network nothing is booked, and the row stays open.
        NetworkUtils.setNetworkAvailable(false);
        // The finally block restores the network even if the click throws, so the booking below is
        // not left offline.
        try {
            rowButton(list, 0).performClick();
        } finally {
            NetworkUtils.setNetworkAvailable(true);
        }
        assertEquals(activity.getString(R.string.network_no_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(rowButton(list, 0).isEnabled());

        rowButton(list, 0).performClick();
        // The success toast is the sign that the booking was sent and answered.
        waitUntil(() -> activity.getString(R.string.reservation_commit_success).equals(ShadowToast.getTextOfLatestToast()));
        Button booked = rowButton(list, 0);
        // A freshly drawn row 0 now reads as already booked and is disabled, while row 1 stays
        // open.
        assertEquals(activity.getString(R.string.reservation_already), booked.getText().toString());
        assertFalse(booked.isEnabled());
        assertTrue(rowButton(list, 1).isEnabled());
        // the booked row's view, drawn again for the open slot, offers booking again
        View bookedRow = list.getAdapter().getView(0, null, list);
        // The booked row's view is passed in as convertView for position 1. The adapter must reset
        // the button to enabled with the text 预约, or a reused view would carry row 0's booked
        // state into row 1.
        Button recycled = (Button) list.getAdapter().getView(1, bookedRow, list).findViewById(R.id.btReserver);
        assertTrue(recycled.isEnabled());
        assertEquals("预约", recycled.getText().toString());
        // the whole button lies inside the row, as the list lays it out
        View row = list.getChildAt(0);
        // getChildAt(0) is the row the list actually laid out, so this checks real widths rather
        // than an unmeasured view.
        assertTrue(row.findViewById(R.id.btReserver).getRight() <= row.getWidth());
    }

    @Test
    public void doctorReleasesCarryTheirNameAndId() {
        // DoctorReleaseTask reads the doctor's duty rows (page 48) too; nothing in the app sends it yet.
        DoctorReleaseTask task = new DoctorReleaseTask(48);
        task.addParam(new BasicNameValuePair("id", "201"));
        List<Object> data = new ArrayList<Object>();
        // The test expects send to return 0 and to put a list of ReleaseDoctor as the first entry
        // of data.
        assertEquals(0, PhysicalExamJobsTest.send(task, data));
        ReleaseDoctor release = (ReleaseDoctor) ((List<?>) data.get(0)).get(0);
        // The doctor's name and id are joined with a space, as parsed from the reply.
        assertEquals("儿童保健科 21", release.name + " " + release.id);
    }

    @Test
    public void bookingWithoutLoginOnlyTellsSo() {
        DoctorCenterActivity activity = openDoctor("201", "张伟");
        activity.findViewById(R.id.bt_doctorreserve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) reserveTab(activity).getView().findViewById(R.id.listView);
        // Doctor 201 has a single duty row.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        rowButton(list, 0).performClick();
        // Signed out, the tap only shows user_not_login, and the row stays enabled.
        assertEquals(activity.getString(R.string.user_not_login), ShadowToast.getTextOfLatestToast());
        assertTrue(rowButton(list, 0).isEnabled());
    }

    @Test
    public void remarksAreAddedLocally() {
        // Nothing in the app opens this tab (FragmentFactory 212); shown as its code works.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The settings are set up from the host activity before the fragment is made.
        AppCore.initSettings(host);
        DoctorRemarkFragment f = (DoctorRemarkFragment) FragmentFactory.createFragment(212);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // Idling runs the commit, so the fragment's view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View v = f.getView();
        // close_button toggles the edit area. It is hidden at first and shown after the first tap.
        // After a remark is added, the second tap hides the send button as well.
        assertEquals(View.GONE, v.findViewById(R.id.remark_edit).getVisibility());
        v.findViewById(R.id.close_button).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.remark_edit).getVisibility());
        ((EditText) v.findViewById(R.id.remark_edit)).setText("耐心细致");
        v.findViewById(R.id.remark_button).performClick();
        ListView list = (ListView) v.findViewById(R.id.listView1);
        // Adding a remark puts it straight into the list, with one row and no network.
        assertEquals(1, list.getAdapter().getCount());
        v.findViewById(R.id.close_button).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.remark_button).getVisibility());

        // a marked remark shows its name's ends, also when the name is short
        DoctorRemark marked = new DoctorRemark();
        marked.userName = "13";
        marked.text = "好";
        marked.selected = true;
        f.SetData(new ArrayList<DoctorRemark>(Arrays.asList(marked)));
        View row = list.getAdapter().getView(1, null, list);
        // The user name "13" comes out as 13****13: the name's ends around four stars, after the
        // cell_user_remark text. It is not shortened or dropped for being short.
        assertEquals(AppCore.getString(R.string.cell_user_remark) + "13****13",
                ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
    }
}
