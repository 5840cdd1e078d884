/*
 * Gives Robolectric tests a backend server, a started app, screens opened from intents and a way
 * to wait for asynchronous replies. backend moves the app's shared HTTP client onto a
 * single-thread pool once and starts the server. startApp calls backend before initialising
 * AppCore. open resolves an intent through the package manager and builds the activity. waitUntil
 * idles the main looper until a condition holds.
 */
package com.selsatec.medicalbaby;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import com.loopj.android.http.AsyncHttpClient;
import com.selsatec.medicalbaby.net.BaseRequest;

import backend.BackendServer;

/** Starts the backend replacement once per test JVM and waits for the app's asynchronous replies. */
public final class AppTestSupport {
    /**
     * Stays null when the port was already bound, and backend then returns null.
     */
    private static BackendServer server;
    /**
     * Guards the thread pool swap so it happens once per loaded copy of this class.
     */
    private static boolean oneRequestAtATime;

    private AppTestSupport() {
    }

    /**
     * The replacement on the port the build's medicalbaby.server setting names. Null in a test class whose
     * Robolectric sandbox differs from the first one's (another graphics mode): the first sandbox's server already
     * serves the port, and surefire's alphabetical run order starts it there.
     */
    public static synchronized BackendServer backend() {
        if (!oneRequestAtATime) {
            // loopj 1.4.6 runs every request of the app's one client in one shared HttpContext; with HttpClient 4.5
            // on this host a request in flight can read another's released connection from it and fail ("Connection
            // has been shut down"), so the tests send the app's requests one at a time.
            try {
                // httpClient is read by reflection as a static field; a rename fails here with
                // AssertionError.
                Field client = BaseRequest.class.getDeclaredField("httpClient");
                client.setAccessible(true);
                ((AsyncHttpClient) client.get(null)).setThreadPool(Executors.newSingleThreadExecutor());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            oneRequestAtATime = true;
        }
        if (server == null) {
            try {
                // The port comes from the backend.port system property, 18099 by default. A
                // BindException cause is swallowed, leaving server null so a later call tries
                // again; any other failure is rethrown.
                server = BackendServer.start(Integer.parseInt(System.getProperty("backend.port", "18099")));
            } catch (UncheckedIOException e) {
                if (!(e.getCause() instanceof BindException)) {
                    throw e;
                }
            }
        }
        return server;
    }

    /** What WelcomeActivity does at launch, for tests that open a later screen directly. */
    public static Application startApp() {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears any session left by an earlier test so the app starts logged out.
        AppCore.setSession(null);
        AppCore.initCore(app);
        AppCore.initSettings(app);
        return app;
    }

    /** Opens the screen the manifest resolves the intent to, as the system would, and returns it set up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity declared for " + intent);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
            // setup drives the activity through create, start and resume before the looper runs
            // posted work.
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started, opened as the system would. */
    public static <T extends Activity> T openNext() {
        // getNextStartedActivity removes the intent it returns, so each started screen is opened
        // once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        return open(next);
    }

    /** Runs the main looper until the condition holds (loopj posts its replies there). */
    public static void waitUntil(Callable<Boolean> condition) {
        // Ten seconds from the first check, tested only between polls.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    // fail throws AssertionError, which is not an Exception, so the catch below
                    // lets it through unwrapped.
                    fail("condition not reached in 10 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The pause gives the HTTP thread time to finish before the next idle.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A final idle runs anything the reply posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
