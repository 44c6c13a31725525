/*
 * Shared setup for the Robolectric tests. Each test gets a new CatalogServer reached through the
 * proxy setting, static singletons reset by reflection, no default crash handler, analytics in
 * dry-run mode and an empty icon cache. Helpers install fake apps with Device, start the main
 * screen and wait for its list to load, read labels and positions from the list, and find, click
 * and read dialogs and started activities. The dialog helpers idle the main looper first so posted
 * UI work has run.
 */
package com.midedor.uninstaller;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.midedor.baselib.ads.AdmobBanner;
import com.midedor.baselib.ads.AdsController;
import com.midedor.baselib.ads.FacebookBanner;
import com.midedor.baselib.ads.NativeAdCache;
import com.midedor.baselib.utils.IconCache;
import com.midedor.baselib.utils.ProgressDialogUtils;
import com.midedor.baselib.utils.RecommendAppManager;
import com.midedor.host.CatalogServer;
import com.midedor.host.Device;
import com.midedor.uninstaller.model.AppInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric keeps the app's static state from one test to the next: the singletons and shared
 * views are cleared before each test, as on a fresh start of the app's process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. The L keeps the math in long.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /** The app's catalog and icon requests go here, through the JVM's HTTP proxy setting. */
    CatalogServer server;

    @After
    public void stopServer() {
        // Stopped after every test, so the next test's new server starts with nothing.
        server.stop();
    }

    @Before
    public void freshProcess() throws Exception {
        server = new CatalogServer();
        server.useProxy();
        // The fields are found by name. Renaming one makes getDeclaredField throw
        // NoSuchFieldException, and every test then fails in setup.
        setStatic(RecommendAppManager.class, "instance", null);
        setStatic(AdsController.class, "instance", null);
        setStatic(NativeAdCache.class, "instance", null);
        setStatic(ProgressDialogUtils.class, "dialog", null);
        setStatic(AdmobBanner.class, "adView", null);
        setStatic(AdmobBanner.class, "loaded", false);
        setStatic(FacebookBanner.class, "adView", null);
        setStatic(FacebookBanner.class, "loaded", false);
        // CrashReporter's constructor reads the current default handler, so clearing it stops
        // reporters from earlier tests from chaining into this one.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // no hit leaves the machine: analytics logs each one instead
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        IconCache.getInstance().clear();
    }

    static void setStatic(Class type, String name, Object value) throws Exception {
        // getDeclaredField sees private fields of that class only. setAccessible allows the write,
        // and the null target works because the fields are static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Three user apps, Alpha (3 days old, 3 MB), Bravo (1 day, 1 MB), Charlie (2 days, 2 MB). */
    static void installApps() throws Exception {
        // Expected orders: by name Alpha, Bravo, Charlie; by date, newest first, Bravo (1 day),
        // Charlie (2 days), Alpha (3 days); by size, largest first, Alpha (3 MB), Charlie (2 MB),
        // Bravo (1 MB).
        long now = System.currentTimeMillis();
        Device.install("com.example.alpha", "Alpha", "1.0", 3_000_000, false).setLastModified(now - 3 * DAY);
        Device.install("com.example.bravo", "Bravo", "2.0", 1_000_000, false).setLastModified(now - DAY);
        Device.install("com.example.charlie", "Charlie", "3.0", 2_000_000, false).setLastModified(now - 2 * DAY);
        // Passing true keeps Settings out of the three user apps, so the list is not expected to
        // show it.
        Device.install("com.android.settings", "Settings", "15", 500_000, true);
    }

    /** Starts the main screen and waits until its list is loaded. */
    static ActivityController<UninstallerProActivity> startMain() throws Exception {
        // setup drives the activity through create, start, post-create, resume and visible.
        ActivityController<UninstallerProActivity> controller = Robolectric.buildActivity(UninstallerProActivity.class).setup();
        TextView counter = (TextView) controller.get().findViewById(R.id.uninstall_layout);
        // Loading counts as finished once the counter's text contains a slash.
        Device.waitFor(() -> counter.getText().toString().contains("/"));
        return controller;
    }

    /** The shown labels, this app's own row left out. */
    static List<String> labels(UninstallerProActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String label = ((AppInfo) list.getAdapter().getItem(i)).getLabel();
            // The match is on the exact label, so any other app labelled Uninstaller would be
            // dropped too.
            if (!label.equals("Uninstaller")) {
                labels.add(label);
            }
        }
        return labels;
    }

    static int position(UninstallerProActivity activity, String label) {
        // The index is into activity.appItems, the list the adapter shows. -1 means the label is
        // absent.
        for (int i = 0; i < activity.appItems.size(); i++) {
            if (((AppInfo) activity.appItems.get(i)).getLabel().equals(label)) {
                return i;
            }
        }
        return -1;
    }

    static String counter(UninstallerProActivity activity) {
        // The view with id uninstall_layout is read as a TextView.
        return ((TextView) activity.findViewById(R.id.uninstall_layout)).getText().toString();
    }

    /** The latest alert dialog shown, progress dialogs left out. */
    static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog latest = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog derives from the framework AlertDialog, not the support one, so this
            // check skips it. The last match in shown order wins, and null comes back when none
            // was shown.
            if (dialog instanceof AlertDialog) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }

    static void clickItem(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // A row view is built through the adapter and clicked as a tap would be. The looper then
        // idles so the listener's posted work runs.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Intent> startedActivities(android.app.Activity activity) {
        List<Intent> intents = new ArrayList<>();
        // Draining the shadow's queue returns the intents in start order. A later call returns
        // only activities started since.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            intents.add(intent);
        }
        return intents;
    }
}
