/*
 * Robolectric tests for the medical archive: the paged record list, the record viewer with its
 * image attachments, and the add and edit form. Records are made either by the form itself or by
 * sendRecord, which sends request 66 through BaseRequest as the form does. Users are made by
 * signIn, which registers a phone and logs in through the login screen. Each test signs in with
 * its own phone number, so records from different tests never share a list. The helpers at the end
 * stand in for a finger: they pick images through the picker intent, count list rows net of
 * headers and footers, drag the pull-to-refresh list, and advance the main looper so layout passes
 * and posted work run.
 */
package com.selsatec.medicalbaby.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.report.ReportJobsTest;

/** Medical archive: the record list, one record with its images, and the add/edit form. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {

    @Before
    public void setUp() {
        // The external storage state is set before startApp, so the app sees a mounted card from
        // the start; attachment images are kept on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage card
        AppTestSupport.startApp();
    }

    @Test
    public void listShowsMyRecordsAndPullUpLoadsTheNextPageUntilTheLast() {
        // A fresh phone number gives a user with no records, so the counts below come only from
        // the twelve sent here.
        signIn("13900810001");
        for (int i = 1; i <= 12; i++) {
            // Dates run from 2024-03-11 to 2024-03-22 and visits from "visit 1" to "visit 12".
            sendRecord("2024-03-" + (10 + i), "visit " + i);
        }
        MedicalArchiveCenterActivity center = AppTestSupport.open(new Intent(MedicalArchiveCenterActivity.ACTIVITY_NAME));
        PullToRefreshListView list = (PullToRefreshListView) center.findViewById(R.id.listview);
        // The first page shows ten rows, so twelve records leave two for page two.
        AppTestSupport.waitUntil(() -> rows(list) == 10);
        assertEquals(View.GONE, center.findViewById(R.id.noreport_bar).getVisibility());

        pullUp(list);
        // One pull-up loads page two and appends its two rows.
        AppTestSupport.waitUntil(() -> rows(list) == 12);
        // Row header count plus 11 is the twelfth row; finding "visit 12" there shows the rows
        // keep the order the records were sent.
        assertEquals("visit 12", ((com.selsatec.medicalbaby.model.MedicalRecord) list.getRefreshableView().getAdapter()
                .getItem(list.getRefreshableView().getHeaderViewsCount() + 11)).visit);
        assertFalse(list.isRefreshing());

        // Last page reached: the pull asks for nothing more and just ends.
        MedicalExpFragment fragment = (MedicalExpFragment) center.getSupportFragmentManager().getFragments().get(0);
        pullUp(list);
        // Idling 1100 ms lets any delayed ending of the refresh run before isRefreshing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(list.isRefreshing());
        // currentPage stays 2 and the row count stays 12, so the third pull asked for no further
        // page.
        assertEquals(2, fragment.currentPage);
        assertEquals(12, rows(list));
    }

    @Test
    public void listThatCannotBeReadEndsWithTheEmptyNotice() {
        signIn("13900810091");
        // a record kept without a visit reason: its row in the list lacks the field
        assertEquals(0, ReportJobsTest.request(66, "visit_time", "2024-06-01", "hospital_name", "Hospital A", "medical_no", "MR-0",
                "v_user_id", AppCore.getSession().userId, "modify", "add"));
        MedicalArchiveCenterActivity center = AppTestSupport.open(new Intent(MedicalArchiveCenterActivity.ACTIVITY_NAME));
        // The list reply cannot be read, and the screen ends by showing the no-report bar.
        AppTestSupport.waitUntil(() -> center.findViewById(R.id.noreport_bar).getVisibility() == View.VISIBLE);
    }

    @Test
    public void recordOpensFromTheListAndItsImagesAreDownloadedThenShown() {
        signIn("13900810002");
        File picked = image("xray.png", Color.BLUE);
        // Type 2 in the spinner labels the attachment with the yixue title, as checked below.
        addThroughForm("2024-05-02", "fever", 2, picked);
        // huayan_img names a file that was never uploaded, which makes the download fail later.
        sendRecord("2024-05-03", "missing scan", "huayan_img", "not-uploaded.png");

        MedicalArchiveCenterActivity center = AppTestSupport.open(new Intent(MedicalArchiveCenterActivity.ACTIVITY_NAME));
        PullToRefreshListView list = (PullToRefreshListView) center.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // Row 0 is the record from the form, with visit "fever" and number MR-1.
        MedicalRecordViewerActivity viewer = openRow(list, 0);
        AppTestSupport.waitUntil(() -> ((TextView) viewer.findViewById(R.id.txtVisitDate)).getText().length() > 0);
        assertEquals("fever", ((TextView) viewer.findViewById(R.id.txtVisitReason)).getText().toString());
        assertEquals("Hospital A", ((TextView) viewer.findViewById(R.id.txthospital)).getText().toString());
        assertEquals("MR-1", ((TextView) viewer.findViewById(R.id.txtmedicalid)).getText().toString());
        ListView attachments = (ListView) viewer.findViewById(R.id.reportlistView);
        assertEquals(1, attachments.getAdapter().getCount());
        // An attachment title is its type's label plus a number within that type, here "-1" for
        // the only yixue image.
        assertEquals(AppCore.getString(R.string.medicalview_report_yixue) + "-1", row(attachments, 0, R.id.txttitle));

        // The phone that uploaded it keeps its copy: a tap opens it.
        attachments.getChildAt(0).findViewById(R.id.btView).performClick();
        // The tap starts ACTION_VIEW on the local copy because that file already exists on this
        // phone.
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        File local = new File(view.getData().getPath());
        // Equal lengths show that the local copy is the picked file.
        assertEquals(picked.length(), local.length());
        // Without it (another phone), the first tap downloads it (request 70) and the next opens it.
        assertTrue(local.delete());
        attachments.getChildAt(0).findViewById(R.id.btView).performClick();
        // With the copy gone, the tap starts nothing and downloads instead.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppCore.getString(R.string.medicalview_loadreportfinish)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The download rewrites the same path with the full image.
        assertEquals(picked.length(), local.length());
        attachments.getChildAt(0).findViewById(R.id.btView).performClick();
        // A second tap now opens the file at the same Uri.
        assertEquals(Uri.fromFile(local), shadowOf(viewer).getNextStartedActivity().getData());

        // An image the server does not have: the download fails with its message.
        viewer.finish();
        MedicalRecordViewerActivity second = openRow(list, 1);
        ListView secondList = (ListView) second.findViewById(R.id.reportlistView);
        // Waiting on child views, not the adapter, ensures the row has been laid out before its
        // button is tapped.
        AppTestSupport.waitUntil(() -> secondList.getChildCount() == 1);
        secondList.getChildAt(0).findViewById(R.id.btView).performClick();
        AppTestSupport.waitUntil(() -> AppCore.getString(R.string.medicalview_loadreportfailed)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A failed download opens nothing.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void formChecksItsFieldsThenSavesTheRecordAndUploadsEveryPickedImage() {
        signIn("13900810003");
        MedicalArchiveCenterActivity center = AppTestSupport.open(new Intent(MedicalArchiveCenterActivity.ACTIVITY_NAME));
        center.findViewById(R.id.tv_add).performClick();
        MedicalUpLoadActivity form = AppTestSupport.openNext();

        // No attachment type chosen: the picker is not offered.
        slot(form, 0).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(form).getNextStartedActivity());

        pick(form, 1, image("lab1.png", Color.RED));
        pick(form, 1, image("lab2.jpg", Color.GREEN));
        pick(form, 3, image("notes.png", Color.BLACK));
        pick(form, 2, image("wrong.png", Color.WHITE));
        // Four pictures plus the add slot make five slots; the add slot is always last.
        assertEquals(5, grid(form).getAdapter().getCount());
        // Slot 3 holds wrong.png, the type 2 image, so after this the grid keeps three pictures
        // and the add slot.
        slot(form, 3).performClick(); // tapping a picked image removes it
        idle();
        assertEquals(4, grid(form).getAdapter().getCount());

        form.findViewById(R.id.btSave).performClick();
        // Saving with empty fields fails first on the date, giving the date error toast.
        assertEquals(AppCore.getString(R.string.medicalrecord_dateerror), ShadowToast.getTextOfLatestToast());
        fill(form, "2024-06-01", "check-up", "Hospital B", "MR-9");
        save(form);
        // After saving, the button stays disabled and the form returns RESULT_OK with the
        // add-success toast.
        assertFalse(form.findViewById(R.id.btSave).isEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(AppCore.getString(R.string.medicalrecord_addsuccess), ShadowToast.getTextOfLatestToast());

        MedicalArchiveCenterActivity again = AppTestSupport.open(new Intent(MedicalArchiveCenterActivity.ACTIVITY_NAME));
        PullToRefreshListView list = (PullToRefreshListView) again.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        MedicalRecordViewerActivity viewer = openRow(list, 0);
        ListView attachments = (ListView) viewer.findViewById(R.id.reportlistView);
        AppTestSupport.waitUntil(() -> attachments.getChildCount() == 3);
        // Titles number each type separately: the second huayan image is "-2" and the only bingli
        // image is "-1".
        assertEquals(AppCore.getString(R.string.medicalview_report_huayan) + "-2", row(attachments, 1, R.id.txttitle));
        assertEquals(AppCore.getString(R.string.medicalview_report_bingli) + "-1", row(attachments, 2, R.id.txttitle));
        // Each image was uploaded (request 68): without the phone's copies every one downloads.
        for (File copy : new File(AppCore.getReportImagesPath()).listFiles()) {
            copy.delete();
        }
        for (int i = 0; i < 3; i++) {
            // The toast record is cleared so the wait below stops on this tap's own toast.
            ShadowToast.reset();
            attachments.getChildAt(i).findViewById(R.id.btView).performClick();
            AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(AppCore.getString(R.string.medicalview_loadreportfinish), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Drawn as on a phone (native graphics): each picked picture's slot shows that picture, no longer the add picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPicturesShowAsThumbnails() {
        // No sign-in is needed, because the test only picks pictures and never saves.
        MedicalUpLoadActivity form = AppTestSupport.open(new Intent(MedicalUpLoadActivity.ACTIVITY_NAME));
        pick(form, 1, image("red.png", Color.RED));
        pick(form, 2, image("blue.jpg", Color.BLUE));
        Bitmap first = ((BitmapDrawable) ((ImageButton) slot(form, 0)).getDrawable()).getBitmap();
        Bitmap second = ((BitmapDrawable) ((ImageButton) slot(form, 1)).getDrawable()).getBitmap();
        // The PNG keeps the exact red at the centre pixel.
        assertEquals(Color.RED, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        // JPEG is lossy, so only the blue channel is checked against a threshold rather than an
        // exact colour.
        assertTrue(Color.blue(second.getPixel(second.getWidth() / 2, second.getHeight() / 2)) > 200);
    }

    @Test
    public void editActionLoadsTheRecordAndRevisesIt() {
        signIn("13900810004");
        addThroughForm("2024-07-07", "cough", 4, image("other.png", Color.CYAN));
        MedicalArchiveCenterActivity center = AppTestSupport.open(new Intent(MedicalArchiveCenterActivity.ACTIVITY_NAME));
        PullToRefreshListView list = (PullToRefreshListView) center.findViewById(R.id.listview);
        // The record was added with one type 4 image.
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        String id = ((com.selsatec.medicalbaby.model.MedicalRecord) list.getRefreshableView().getAdapter()
                .getItem(list.getRefreshableView().getHeaderViewsCount())).id;

        // ACTION_EDIT with the record id opens the form in edit mode, which hides btNew.
        MedicalUpLoadActivity form = AppTestSupport.open(new Intent(MedicalUpLoadActivity.ACTION_EDIT).putExtra("id", id));
        assertEquals(View.GONE, form.findViewById(R.id.btNew).getVisibility());
        // The record's fields load after a reply, so the test waits for the visit reason to
        // appear.
        AppTestSupport.waitUntil(() -> text(form, R.id.editVisitReason).equals("cough"));
        // Two slots: the one stored image and the add slot.
        assertEquals(2, grid(form).getAdapter().getCount());
        ((EditText) form.findViewById(R.id.editVisitHospital)).setText("Hospital C");
        form.findViewById(R.id.btSave).performClick();
        // A successful edit finishes the form.
        AppTestSupport.waitUntil(form::isFinishing);
        assertEquals(AppCore.getString(R.string.medicalrecord_editsuccess), ShadowToast.getTextOfLatestToast());

        MedicalRecordViewerActivity viewer = AppTestSupport.open(new Intent(MedicalRecordViewerActivity.ACTIVITY_NAME).putExtra("id", id));
        // Opening the viewer by id shows the changed hospital, while the single attachment is
        // kept.
        AppTestSupport.waitUntil(() -> text(viewer, R.id.txthospital).equals("Hospital C"));
        assertEquals(1, ((ListView) viewer.findViewById(R.id.reportlistView)).getAdapter().getCount());
    }

    /** A save the server refuses (here: a record it does not hold) says so, and the form can send it again. */
    @Test
    public void refusedSaveCanBeSentAgain() {
        signIn("13900810005");
        // Id "0" names a record the server does not hold, so the edit is refused.
        MedicalUpLoadActivity form = AppTestSupport.open(new Intent(MedicalUpLoadActivity.ACTION_EDIT).putExtra("id", "0"));
        fill(form, "2024-08-08", "rash", "Hospital D", "MR-5");
        form.findViewById(R.id.btSave).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.showedToast(AppCore.getString(R.string.medicalrecord_editfailed)));
        assertFalse(form.isFinishing());
        // After the refusal the save button is enabled again, so the same form can send once more.
        assertTrue(form.findViewById(R.id.btSave).isEnabled());
    }

    /** The list's reply may come after the screen has closed (back pressed at once): it is taken without a list. */
    @Test
    public void replyAfterTheScreenClosedIsTaken() {
        signIn("13900810006");
        sendRecord("2024-09-09", "late");
        ActivityController<MedicalArchiveCenterActivity> screen = Robolectric.buildActivity(MedicalArchiveCenterActivity.class,
                new Intent(MedicalArchiveCenterActivity.ACTIVITY_NAME)).setup();
        MedicalExpFragment fragment = (MedicalExpFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        // The screen is torn down right after setup, before the list reply can come back.
        screen.pause().stop().destroy();
        // One record makes one page, so totalPages reaching 1 shows the fragment still took the
        // late reply.
        AppTestSupport.waitUntil(() -> fragment.totalPages == 1);
    }

    // ---- helpers shared by the job tests of this issue

    /** Registers the phone (requests 57 and 2) and signs in through the login screen, as a user does. */
    public static void signIn(String phone) {
        // Each reply's code is collected; the waits only count replies and do not check the codes.
        final List<Integer> codes = new ArrayList<Integer>();
        ResultListener listener = new ResultListener() {
            @Override
            public void setResult(int type, int code, String param) {
                codes.add(code);
            }

            @Override
            public void setData(int type, Object data) {
            }
        };
        BaseRequest code = BaseRequest.create(57);
        code.addParam(new BasicNameValuePair("phone", phone));
        code.setListener(listener);
        // Request 57 asks the backend to send a code to the phone; the code is read back below
        // through sentCode.
        code.validateAndEncrypt();
        // Registration needs that code, so it must wait until request 57 has replied.
        AppTestSupport.waitUntil(() -> codes.size() == 1);
        BaseRequest register = BaseRequest.create(2);
        String[][] values = {{"phone", phone}, {"login_pass", "secret1"}, {"phone_code", AppTestSupport.backend().sentCode(phone)},
                {"real_name", "Test"}, {"sex", "1"}, {"img", "0"}, {"id_no", ""}, {"medical_no", ""}, {"phone_sos", ""},
                {"name_sos", ""}, {"address ", ""}};
        for (String[] v : values) {
            register.addParam(new BasicNameValuePair(v[0], v[1]));
        }
        register.setListener(listener);
        register.validateAndEncrypt();
        // Login through the screen may start only after registration has replied.
        AppTestSupport.waitUntil(() -> codes.size() == 2);

        Activity login = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.LoginActivity"));
        ((EditText) login.findViewById(R.id.editUsername)).setText(phone);
        ((EditText) login.findViewById(R.id.editpassword)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        AppTestSupport.waitUntil(login::isFinishing);
        // The session's account must equal the phone number that was typed.
        assertEquals(phone, AppCore.getSession().account);
    }

    /** A record sent as the form sends it (request 66), for tests that need data rather than the form. */
    private static void sendRecord(String date, String visit, String... more) {
        // The flag is an array so the listener can set it while the waiting lambda reads it.
        final boolean[] done = new boolean[1];
        BaseRequest request = BaseRequest.create(66);
        request.addParam(new BasicNameValuePair("visit_time", date));
        request.addParam(new BasicNameValuePair("visit", visit));
        request.addParam(new BasicNameValuePair("hospital_name", "Hospital A"));
        request.addParam(new BasicNameValuePair("medical_no", "MR-0"));
        // The extra arguments are read as key and value pairs, so their count must be even, or the
        // loop reads past the array's end.
        for (int i = 0; i < more.length; i += 2) {
            request.addParam(new BasicNameValuePair(more[i], more[i + 1]));
        }
        request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
        request.addParam(new BasicNameValuePair("modify", "add"));
        request.setListener(new ResultListener() {
            @Override
            public void setResult(int type, int code, String param) {
                // The assert runs inside the reply callback: any code other than 0 fails there,
                // and the flag is not set.
                assertEquals(0, code);
                done[0] = true;
            }

            @Override
            public void setData(int type, Object data) {
            }
        });
        request.validateAndEncrypt();
        AppTestSupport.waitUntil(() -> done[0]);
    }

    private static void addThroughForm(String date, String visit, int type, File image) {
        // A new form is opened for every record; the hospital is always "Hospital A" and the
        // number "MR-1".
        MedicalUpLoadActivity form = AppTestSupport.open(new Intent(MedicalUpLoadActivity.ACTIVITY_NAME));
        pick(form, type, image);
        fill(form, date, visit, "Hospital A", "MR-1");
        save(form);
    }

    /**
     * Saves: the form closes with its one message once the last upload has replied. A request sent after it
     * replies after every upload (requests go one at a time), so no message can come later.
     */
    private static void save(MedicalUpLoadActivity form) {
        // The toast count is taken before the click, so exactly one new toast can be checked.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btSave).performClick();
        AppTestSupport.waitUntil(form::isFinishing);
        // Request 67 serves only as a barrier: its reply comes after every upload, and its result
        // is not used.
        ReportJobsTest.request(67, "v_user_id", AppCore.getSession().userId);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    private static void fill(Activity form, String date, String visit, String hospital, String medicalNo) {
        ((EditText) form.findViewById(R.id.editVisitDate)).setText(date);
        ((EditText) form.findViewById(R.id.editVisitReason)).setText(visit);
        ((EditText) form.findViewById(R.id.editVisitHospital)).setText(hospital);
        ((EditText) form.findViewById(R.id.editMedicalID)).setText(medicalNo);
    }

    /** Chooses the attachment type, taps the add slot and hands the screen what the picker returns. */
    private static void pick(MedicalUpLoadActivity form, int type, File image) {
        ((Spinner) form.findViewById(R.id.spinner_reporttype)).setSelection(type);
        // Idling runs the spinner's selection callback before the add slot is tapped.
        idle();
        // The add slot is always the last slot in the grid.
        slot(form, grid(form).getAdapter().getCount() - 1).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The chosen file's Uri is handed back as the picker's result, as a gallery would return
        // it.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Idling lets the grid rebind, so the new picture's slot exists before the next call.
        idle();
    }

    private static GridView grid(Activity form) {
        return (GridView) form.findViewById(R.id.gviewReport);
    }

    private static View slot(Activity form, int index) {
        // Idling first lets the grid lay out its children.
        idle();
        GridView grid = grid(form);
        // getChildAt counts only visible children, so the position is shifted by the first visible
        // one; for example index 3 with first visible 2 gives child 1.
        return grid.getChildAt(index - grid.getFirstVisiblePosition()).findViewById(R.id.imgsel);
    }

    private static File image(String name, int color) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // An 8 by 8 bitmap filled with one colour is small enough and has a known centre
            // pixel.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            FileOutputStream out = new FileOutputStream(file);
            // A name ending in ".jpg" is saved as JPEG and any other as PNG; PNG ignores the
            // quality of 90.
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            return file;
        } catch (Exception e) {
            // Any I/O failure is rethrown as an AssertionError, which fails the test without a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static int rows(PullToRefreshListView list) {
        ListView inner = list.getRefreshableView();
        // The adapter count includes header and footer rows; for example 12 entries with one
        // header and one footer give 10 data rows.
        return inner.getAdapter().getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount();
    }

    /** Taps the diagnosis text of a row, as the list offers it, and opens the record screen it starts. */
    private static MedicalRecordViewerActivity openRow(PullToRefreshListView list, int index) {
        ListView inner = list.getRefreshableView();
        // Selecting the row scrolls it into view, so it has a child view after layout.
        inner.setSelection(inner.getHeaderViewsCount() + index);
        idle();
        // The child index is corrected for the first visible position, as in slot.
        View row = inner.getChildAt(inner.getHeaderViewsCount() + index - inner.getFirstVisiblePosition());
        // The tap goes to the row's txtDiagose view rather than to a list item click.
        row.findViewById(R.id.txtDiagose).performClick();
        return AppTestSupport.openNext();
    }

    private static String row(ListView list, int index, int id) {
        idle();
        // getChildAt(index) assumes the first row is visible, which holds for the short attachment
        // lists used here.
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end and drags upwards past the footer, as a finger does. */
    private static void pullUp(PullToRefreshListView list) {
        ListView inner = list.getRefreshableView();
        // Scrolling by three list heights reaches the end of any list used here.
        inner.scrollListBy(inner.getHeight() * 3);
        idle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The drag starts 10 pixels above the bottom edge.
        float y = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 60 pixels, 10 ms apart, then the up event at 120 ms make a 600-pixel drag
        // upwards past the footer.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        // Idling starts the refresh the drag triggered, along with its load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due, including the next layout pass. */
    private static void idle() {
        // Advancing the clock by 50 ms runs work posted with short delays, such as the next layout
        // pass, along with work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
