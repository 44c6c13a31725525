/*
 * Tests the recommendation dialog on back, the self-update prompt, the timed catalog download, the
 * more-apps list with icons that load in the background, and crash reporting through analytics.
 * Most tests write a catalog JSON straight into preferences under "moreapp_data", so
 * RecommendAppManager and MoreAppActivity read it without any download. The download test instead
 * counts requests answered by the test server. Work done on background threads is awaited by
 * polling with Device.waitFor, because idling the main looper does not cover it.
 */
package com.midedor.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midedor.baselib.model.AppConfig;
import com.midedor.baselib.utils.AppUtils;
import com.midedor.baselib.utils.RecommendAppManager;
import com.midedor.host.Device;
import com.midedor.uninstaller.helpers.AnalyticsLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

public class LibraryTest extends AppTestBase {

    private static void storeCatalog(String json) {
        // commit() writes synchronously, so the catalog is already stored when the activity under
        // test starts and reads it.
        AppUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("moreapp_data", json).commit();
    }

    private static String entry(String name, String packageName, int versionCode, boolean recommend) {
        return "{\"name\":\"" + name + "\",\"url\":\"http://www.catalog.example/icons/" + name.toLowerCase() + ".png\","
                + "\"package\":\"market://details?id=" + packageName + "\",\"version_code\":" + versionCode
                + ",\"detail\":\"About " + name + "\",\"recommend\":" + recommend + "}";
    }

    /** Presses back until the recommendation dialog shows: it comes one time in ten. */
    private static AlertDialog pressBackUntilRecommended(UninstallerProActivity activity) throws Exception {
        // lastBackPressTime is reset to 0 before each press. Each press then counts as a first
        // press, never as the quick second press that exits without a dialog.
        Field lastPress = UninstallerProActivity.class.getDeclaredField("lastBackPressTime");
        lastPress.setAccessible(true);
        // With a one-in-ten chance on each press, 400 presses all miss with probability 0.9^400,
        // which is about 4.5e-19.
        for (int i = 0; i < 400; i++) {
            lastPress.setLong(activity, 0);
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = latestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no recommendation");
    }

    @Test
    public void backRecommendsAnAppWhoseDownloadOpensItsStorePage() throws Exception {
        // A store app is installed, so the positive button is expected to open the catalog's
        // market: URI.
        Device.installStore();
        storeCatalog("[" + entry("Cleaner", "com.example.cleaner", 5, true) + "]");
        UninstallerProActivity activity = startMain().get();

        AlertDialog dialog = pressBackUntilRecommended(activity);
        assertEquals("Cleaner", ((TextView) dialog.findViewById(R.id.app_name)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper, such as the dismissal and the
        // activity start, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("market://details?id=com.example.cleaner", shadowOf(activity).getNextStartedActivity().getDataString());
        // After the store page opens, the activity finishes, so the recommendation ends the
        // back-press exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recommendationExitAndCancelFinish() throws Exception {
        Device.installStore();
        storeCatalog("[" + entry("Cleaner", "com.example.cleaner", 5, true) + "]");
        UninstallerProActivity first = startMain().get();
        pressBackUntilRecommended(first).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button finishes the activity as well.
        assertTrue(first.isFinishing());

        // A fresh activity is needed for the second case because the first one is already
        // finishing.
        UninstallerProActivity second = startMain().get();
        // Cancelling the dialog, as a back press or an outside touch would, also finishes the
        // activity.
        pressBackUntilRecommended(second).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void recommendationLeavesOutInstalledAppsAndThisApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.install("com.example.cleaner", "Cleaner", "1.0", 1000, false);
        storeCatalog("[" + entry("Uninstaller", "com.midedor.uninstaller", 9, true) + ","
                + entry("Cleaner", "com.example.cleaner", 5, true) + "]");

        // Both recommended entries are left out: one is this app's own package and the other is
        // installed. With no candidate left, pickRecommendApp returns null.
        assertNull(RecommendAppManager.getInstance().pickRecommendApp(context));
        Device.uninstall("com.example.cleaner");
        // Once Cleaner is uninstalled it is the only candidate, so it is picked.
        assertEquals("Cleaner", RecommendAppManager.getInstance().pickRecommendApp(context).getName());
    }

    @Test
    public void newerOwnVersionInTheCatalogOffersItsStorePage() throws Exception {
        storeCatalog("[" + entry("Uninstaller", "com.midedor.uninstaller", 1, false) + "]");
        startMain();
        // An own-package entry with version_code 1 brings no prompt at start.
        assertNull(latestDialog());

        storeCatalog("[" + entry("Uninstaller", "com.midedor.uninstaller", 2, false) + "]");
        // Clearing the singleton makes the next start build a new manager that reads the version-2
        // catalog, instead of reusing the one from the first start.
        setStatic(RecommendAppManager.class, "instance", null);
        UninstallerProActivity activity = startMain().get();
        AlertDialog dialog = latestDialog();
        // With version_code 2 the start shows a dialog titled "Version", and its positive button
        // opens this app's store page.
        assertEquals("Version", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("details?id=com.midedor.uninstaller"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void catalogIsFetchedTwoSecondsAfterStartAtMostEveryFiveDays() throws Exception {
        UninstallerProActivity activity = startMain().get();
        // Nothing is requested right at start.
        assertEquals(0, server.answered.get());
        // The fetch is only scheduled after two seconds of looper time. It then runs off the main
        // thread, so the test polls until download_time has been stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Device.waitFor(() -> AppUtils.getPreferences(activity).getLong("download_time", 0) != 0);

        String catalog = new String(Files.readAllBytes(new File("stubs/host/catalog.json").toPath()), "UTF-8");
        // The stored catalog must equal the server's file exactly.
        assertEquals(catalog, AppUtils.getPreferences(activity).getString("moreapp_data", ""));
        assertEquals(1, server.answered.get());

        // A second fetch right after the first sends no new request, because the last download is
        // far less than five days old.
        RecommendAppManager.getInstance().fetchAppList(activity, "UninstallerProActivity");
        // This waits 200 ms so that a request, if one were sent, would have time to reach the
        // server.
        Thread.sleep(200);
        assertEquals(1, server.answered.get());
    }

    private static boolean showsPlaceholder(ImageView view) {
        // Drawables loaded from the same resource share one ConstantState, while a decoded bitmap
        // has its own. Comparing the states therefore tells whether the placeholder is still
        // shown.
        return view.getDrawable().getConstantState() == view.getResources().getDrawable(R.drawable.loading).getConstantState();
    }

    /** Real decoding, as on a device: bytes that are no image give no icon. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreAppsListsTheCatalogWithIconsAsTheyArrive() throws Exception {
        storeCatalog("[" + entry("Uninstaller", "com.midedor.uninstaller", 1, false) + ","
                + entry("Cleaner", "com.example.cleaner", 5, true) + "," + entry("Notes", "com.example.notes", 2, false) + ","
                + entry("Unreadable", "com.example.unreadable", 1, false) + "]");
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        ListView list = activity.appContainer;

        // Four entries give three rows, because this app's own package is left out of the list.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("About Cleaner", ((TextView) list.getChildAt(0).findViewById(R.id.detail)).getText().toString());
        ImageView cleaner = (ImageView) list.getChildAt(0).findViewById(R.id.app_icon);
        // Icons arrive in the background, so the test waits until Cleaner's placeholder has been
        // replaced.
        Device.waitFor(() -> !showsPlaceholder(cleaner));
        assertTrue(cleaner.getDrawable() instanceof BitmapDrawable);
        assertFalse(showsPlaceholder(cleaner));
        // Notes has no icon on the server: it keeps the placeholder
        ImageView notes = (ImageView) list.getChildAt(1).findViewById(R.id.app_icon);
        assertTrue(showsPlaceholder(notes));
        // Unreadable's icon is served but is no image: it keeps the placeholder and is asked for no more
        ImageView unreadable = (ImageView) list.getChildAt(2).findViewById(R.id.app_icon);
        // The test first waits a second for loading to settle, then reads the icon request count.
        // It waits another 500 ms and checks that the count has not moved, which shows that the
        // failed decode is not retried.
        long settled = System.currentTimeMillis() + 1000;
        Device.waitFor(() -> System.currentTimeMillis() > settled);
        int requests = server.iconRequests.get();
        long later = settled + 500;
        Device.waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(requests, server.iconRequests.get());
        assertTrue(showsPlaceholder(unreadable));

        // Row positions follow catalog order without the own app: 0 is Cleaner, 1 is Notes and 2
        // is Unreadable.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("details?id=com.example.notes"));
    }

    /** The analytics hits logged so far (in dry run, analytics logs each hit instead of sending it). */
    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void uncaughtExceptionIsReportedAsFatalAndPassedOn() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        // This recording handler is installed before the app starts, so the app's crash handling
        // can pass exceptions on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        startMain();
        UninstallerProActivity activity = startMain().get();
        activity.findViewById(R.id.select_all_layout).performClick();
        // Clearing the log drops the hits from start-up and the click, so only hits after the
        // crash are counted below.
        ShadowLog.clear();

        IllegalStateException crash = new IllegalStateException("boom");
        // The handler is called directly rather than by throwing, so the test thread keeps
        // running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // analytics sends its hits in order: once this one is logged, the crash's are too
        AnalyticsLogger.trackEvent(activity, "after the crash");
        Device.waitFor(() -> hits().stream().anyMatch(hit -> hit.contains("cd=after the crash")));

        List<String> reports = new ArrayList<>();
        for (String hit : hits()) {
            if (hit.contains("exd=CrashReporter/uncaughtException")) {
                reports.add(hit);
            }
        }
        // Two crash reports are expected after the clear. The second must be marked fatal (exf=1)
        // and carry the exception's class and message.
        assertEquals(2, reports.size());
        assertTrue(reports.get(1).contains("exf=1"));
        assertTrue(reports.get(1).contains("java.lang.IllegalStateException: boom"));
        assertEquals(1, passedOn.size());
        // The very same exception object reaches the recording handler, and only once.
        assertSame(crash, passedOn.get(0));
        assertNotEquals(null, Thread.getDefaultUncaughtExceptionHandler());
    }
}
