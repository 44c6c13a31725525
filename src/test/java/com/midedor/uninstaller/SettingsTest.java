/*
 * Opens SettingActivity the way the main screen does, from its menu with request code 0, and
 * checks that each setting row stores its value through SettingsStore and that the app reacts.
 * Rows are found through the string resource id each SettingItem carries, so the tests do not
 * depend on row order. The main screen only sees some changes after a pause and resume, or after
 * receiving the settings result.
 */
package com.midedor.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midedor.host.Device;
import com.midedor.uninstaller.helpers.SettingsStore;
import com.midedor.uninstaller.model.SettingItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SettingsTest extends AppTestBase {

    /** Opens the settings from the main screen's menu, as the app does. */
    private static SettingActivity openSettings(UninstallerProActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_setting);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The settings screen is built from the exact intent the main screen started, so whatever
        // that intent carries reaches it.
        return Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
    }

    /**
     * A linear search by item id that returns -1 when no item has the id.
     */
    private static int indexOf(SettingActivity settings, int id) {
        for (int i = 0; i < settings.settingItems.size(); i++) {
            if (((SettingItem) settings.settingItems.get(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(SettingActivity settings, int id) {
        ListView list = (ListView) settings.findViewById(R.id.listview);
        list.performItemClick(null, indexOf(settings, id), 0);
    }

    private static View row(SettingActivity settings, int id) {
        ListView list = (ListView) settings.findViewById(R.id.listview);
        // A fresh row is built from the adapter, so it shows the item's current state without the
        // list needing a layout pass.
        return list.getAdapter().getView(indexOf(settings, id), null, list);
    }

    private static String summary(SettingActivity settings, int id) {
        TextView summary = (TextView) row(settings, id).findViewById(R.id.summary);
        // A hidden summary reads as null rather than as its leftover text.
        return summary.getVisibility() == View.VISIBLE ? summary.getText().toString() : null;
    }

    @Test
    public void newLanguageRestartsTheMainScreenInIt() throws Exception {
        installApps();
        UninstallerProActivity main = startMain().get();
        SettingActivity settings = openSettings(main);
        assertNull(summary(settings, R.string.language));

        tap(settings, R.string.language);
        AlertDialog dialog = latestDialog();
        // The language dialog offers 16 choices. Index 11 is the one the test expects to map to
        // Locale.ITALY.
        assertEquals(16, dialog.getListView().getAdapter().getCount());
        clickItem(dialog, 11);

        assertEquals(11, SettingsStore.getLanguageIndex(settings));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Robolectric does not deliver the result by itself, so it is passed back to the main
        // screen, which then finishes and restarts itself.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(UninstallerProActivity.class.getName(), restart.getComponent().getClassName());

        UninstallerProActivity restarted = startMain().get();
        assertEquals(Locale.ITALY, ParentActivity.locale);
        assertEquals(Locale.ITALY, restarted.getResources().getConfiguration().locale);
        SettingActivity again = openSettings(restarted);
        // After the restart the chosen language shows as the row's summary.
        assertEquals("Italia", summary(again, R.string.language));

        tap(again, R.string.language);
        clickItem(latestDialog(), 11);
        // Picking the language already in use neither finishes nor restarts anything.
        assertFalse(again.isFinishing());
    }

    @Test
    public void dateFormatPickIsStoredAndShownInTheSummaryAndTheList() throws Exception {
        installApps();
        UninstallerProActivity main = startMain().get();
        SettingActivity settings = openSettings(main);

        tap(settings, R.string.date_format);
        AlertDialog dialog = latestDialog();
        // The default date format is index 0. Index 4 is expected to give yyyy-MM-dd.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        assertEquals("Default", dialog.getListView().getAdapter().getItem(0));
        clickItem(dialog, 4);

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The summary shows today's date in the chosen format.
        assertEquals(today, summary(settings, R.string.date_format));
        UninstallerProActivity restarted = startMain().get();
        ListView list = (ListView) restarted.findViewById(R.id.listview);
        View alpha = list.getAdapter().getView(position(restarted, "Alpha"), null, list);
        String alphaDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 3 * DAY));
        // A main screen started afterwards formats Alpha's date, three days back, the same way.
        assertEquals(alphaDate, ((TextView) alpha.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void batchModeToggleIsStoredAndTheBottomBarFollowsOnReturn() throws Exception {
        ActivityController<UninstallerProActivity> main = startMain();
        SettingActivity settings = openSettings(main.get());
        // Batch mode is on by default, shown by a visible check mark.
        assertEquals(View.VISIBLE, row(settings, R.string.batch_uninstall_mode).findViewById(R.id.check).getVisibility());

        tap(settings, R.string.batch_uninstall_mode);
        assertFalse(SettingsStore.isBatchUninstallMode(settings));
        // The main screen rereads the mode only on resume, so the test pauses and resumes it
        // before checking the bottom bar.
        main.pause().resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.bottom_bar).getVisibility());

        tap(settings, R.string.batch_uninstall_mode);
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void notificationIconToggleShowsAndHidesAtOnce() throws Exception {
        SettingActivity settings = openSettings(startMain().get());
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);

        tap(settings, R.string.notification_bar_icon);
        assertTrue(SettingsStore.isNotificationIconEnabled(settings));
        // The notification is posted or removed as soon as the row is tapped, without any restart.
        assertNotNull(shadowOf(manager).getNotification(0));

        tap(settings, R.string.notification_bar_icon);
        assertFalse(SettingsStore.isNotificationIconEnabled(settings));
        assertNull(shadowOf(manager).getNotification(0));
    }

    @Test
    public void feedbackWritesAnEmailWithAppVersionOsAndModel() throws Exception {
        SettingActivity settings = openSettings(startMain().get());

        tap(settings, R.string.feedback);
        Intent email = shadowOf(settings).getNextStartedActivity();

        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@mail.example", email.getDataString());
        // The subject names the app, and the body gives its version, the OS release and the device
        // model.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("Uninstaller"));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Version: 1.0"));
        assertTrue(body.contains("OS: " + Build.VERSION.RELEASE));
        assertTrue(body.contains("Model: " + Build.MODEL));
    }

    @Test
    public void rateUsAndVersionOpenThisAppsStorePage() throws Exception {
        SettingActivity settings = openSettings(startMain().get());
        assertEquals("1.0", summary(settings, R.string.version));

        tap(settings, R.string.rate_us);
        // Without a store app, rate us opens the web store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.midedor.uninstaller",
                shadowOf(settings).getNextStartedActivity().getDataString());

        Device.installStore();
        tap(settings, R.string.version);
        // Once a store app is installed, the version row opens the market: URI instead.
        assertEquals("market://details?id=com.midedor.uninstaller", shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
