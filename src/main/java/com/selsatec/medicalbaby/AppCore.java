/*
 * Holds process-wide static state for the app: the Android context, database, preferences, cipher,
 * user session, report list and storage folders. `initSettings` must run before anything that
 * reads `appContext`, `dataStore` or preferences. It calls `initCore` only the first time, then
 * lazily creates the database and preferences. `session` and `reports` are shared across threads
 * and guarded by `lock`, while the other fields are read and written without it.
 */
package com.selsatec.medicalbaby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.CityInfo;
import com.selsatec.medicalbaby.model.MedicalDatabase;
import com.selsatec.medicalbaby.tools.DesCipher;
import com.selsatec.medicalbaby.tools.Placeholder;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.tools.NetworkUtils;
import com.selsatec.medicalbaby.tools.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppCore {
    /**
     * Guards only `session` and `reports`.
     */
    private static Object lock = new Object();
    private static boolean initialized = false;
    private static UserInfo session = null;
    public static UserInfo sessionInfo = null;
    private static DesCipher cryptoTools = null;
    private static PreferenceUtils prefs = null;
    private static String storageRoot = "";
    private static Context appContext = null;
    /**
     * Province whose first city `getCity` picks when no city is saved yet.
     */
    public static int defaultProvinceId = 1;
    public static int autoProvinceId = 999;
    public static MedicalDatabase dataStore = null;
    private static Placeholder helper = null;
    private static int lastState = -1;
    private static ArrayList reports = new ArrayList();
    public static String pushChannelId = "";
    public static String pushUserId = "";

    public static boolean isValidIdNumber(String id) {
        // Accepts exactly 15 characters (14 digits then one letter or digit) or 18 characters (17
        // digits then one letter or digit); for example, "12345678901234567X" matches. A null id
        // throws NullPointerException.
        Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        Matcher matcher = idNumPattern.matcher(id);
        return matcher.matches();
    }

    /**
     * Nulls `dataStore`, `prefs` and `appContext` so the next `initSettings` recreates them. If
     * the `DesCipher` constructor throws, `cryptoTools` keeps its old value, and `getCryptoTools`
     * tries again later.
     */
    public static void initCore(Context context) {
        AppLogger.logError("Core init--start");
        dataStore = null;
        prefs = null;
        appContext = null;
        lastState = -1;
        sessionInfo = new UserInfo();
        initStorageDirs();
        NetworkUtils.init(context);
        try {
            cryptoTools = new DesCipher();
        } catch (Exception e) {
            AppLogger.writeToFile("Start CryptoTools failed.");
        }
        initialized = true;
        AppLogger.logError("Core init--end");
    }

    /**
     * `appContext` is replaced on every call, but the database and preferences are built only when
     * null, so they keep the context from their first creation.
     */
    public static void initSettings(Context context) {
        if (!initialized) {
            AppLogger.logError("settingCore : init");
            initCore(context);
        }
        appContext = context;
        if (dataStore == null) {
            dataStore = MedicalDatabase.create(context);
        }
        if (prefs == null) {
            AppLogger.logError("m_persistData init: " + appContext.toString());
            prefs = new PreferenceUtils();
            // Mode 0 is `Context.MODE_PRIVATE`.
            PreferenceUtils.setPreferences(appContext.getSharedPreferences("medicalbaby", 0));
        }
    }

    public static void onFirstRun() {
        try {
            // Runs only after `initSettings` has set a context. If `insertProvinces` throws,
            // cities are not inserted, and the error is logged instead of thrown.
            if (appContext != null) {
                dataStore.insertProvinces();
                dataStore.insertCities();
            }
        } catch (NullPointerException e) {
            AppLogger.logErrorWithLocation("firstRunning error: " + e.toString());
        } catch (Exception e2) {
            AppLogger.logErrorWithLocation("firstRunning error: " + e2.toString());
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * This method and the three getters below it throw NullPointerException if called before
     * `initSettings`.
     */
    public static float getDimension(int resId) {
        return appContext.getResources().getDimension(resId);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(appContext.getResources(), resId);
    }

    public static String getString(int resId) {
        return appContext.getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return appContext.getResources().getColor(resId);
    }

    public static UserInfo getSession() {
        UserInfo copy;
        synchronized (lock) {
            // Hands out a copy made under the lock, so callers cannot change the shared session
            // through the result. `setSession` stores the given object itself.
            copy = session != null ? session.copy() : null;
        }
        return copy;
    }

    public static void setSession(UserInfo userInfo) {
        synchronized (lock) {
            session = userInfo;
        }
    }

    public static DesCipher getCryptoTools() {
        // Retries creation lazily; it still returns null if the constructor fails again.
        if (cryptoTools == null) {
            AppLogger.logErrorWithLocation("m_CryptoTools is not intitialized");
            try {
                cryptoTools = new DesCipher();
            } catch (Exception e) {
                AppLogger.writeToFile("Start CryptoTools failed2.");
            }
        }
        return cryptoTools;
    }

    public static void saveImage(String filename, byte[] picData) {
        String path = getImagesPath();
        // If `storageRoot` is empty, the path is just the filename.
        String fullPath = path + filename;
        // Decoding first means only valid image data is written. The file is always re-encoded as
        // JPEG at quality 100, whatever the input format.
        Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
        if (bitmap == null) {
            return;
        }
        File file = new File(fullPath);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    public static String getCity() {
        String cityCode = PreferenceUtils.getString("city", "");
        // The first time, the first city of province defaultProvinceId is picked and saved under
        // "city". Later calls read the saved value.
        if (cityCode.length() == 0) {
            // A missing province returns "" without saving anything, so the next call looks again.
            if (dataStore.getProvince(defaultProvinceId) == null) {
                return "";
            }
            ArrayList<CityInfo> vals = new ArrayList<>();
            dataStore.getCities(defaultProvinceId, vals);
            // Throws IndexOutOfBoundsException if the province has no cities.
            cityCode = vals.get(0).code;
            PreferenceUtils.putString("city", cityCode);
        }
        return cityCode;
    }

    public static void initStorageDirs() {
        // Uses external storage when mounted, otherwise the data directory; for example,
        // "/storage/emulated/0" becomes "/storage/emulated/0/medicalbaby/data".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().toString();
            storageRoot = path + "/medicalbaby";
        } else {
            String path = Environment.getDataDirectory().toString();
            storageRoot = path + "/medicalbaby";
        }
        try {
            File f = new File(storageRoot);
            if (!f.exists()) {
                // A failing `mkdir` returns false rather than throwing, so `storageRoot` stays set
                // even when folders are not created. Only an exception resets it to "".
                f.mkdir();
            }
            storageRoot = storageRoot + "/data";
            File f2 = new File(storageRoot);
            if (!f2.exists()) {
                f2.mkdir();
            }
            File f3 = new File(storageRoot + "/imgs");
            if (!f3.exists()) {
                f3.mkdir();
            }
            File f4 = new File(storageRoot + "/reportimgs");
            if (!f4.exists()) {
                f4.mkdir();
            }
        } catch (Exception e2) {
            storageRoot = "";
        }
    }

    public static String getStoragePath() {
        return storageRoot;
    }

    public static String getImagesPath() {
        String result = getStoragePath();
        // The trailing slash lets `saveImage` append a filename directly. An empty root yields "".
        if (result.length() > 0) {
            return result + "/imgs/";
        }
        return result;
    }

    public static String getReportImagesPath() {
        String result = getStoragePath();
        if (result.length() > 0) {
            return result + "/reportimgs/";
        }
        return result;
    }

    public static void setReports(ArrayList values) {
        synchronized (lock) {
            // The caller's list becomes the shared one, so later addReports calls change that same
            // list.
            reports = values;
        }
    }

    public static void addReports(ArrayList values) {
        synchronized (lock) {
            // Appends into whichever list `setReports` last installed.
            reports.addAll(values);
        }
    }
}
