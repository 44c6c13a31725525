/*
 * Tests the main uninstaller screen: the first scan and later starts, refresh, sort, search,
 * checking apps in batch mode, the confirmation when more than ten are checked, single mode,
 * dropping removed apps on return, the long-press menu, the double back-press exit and the
 * notification icon. Uninstalls show up as ACTION_DELETE intents started by the activity, and
 * packages() turns them into a sorted list of package names. The counter reads "UNINSTALL
 * (checked/total)". Returning from uninstalls is simulated by pausing and resuming the controller
 * after Device.uninstall.
 */
package com.midedor.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midedor.host.Device;
import com.midedor.uninstaller.helpers.SettingsStore;
import com.midedor.uninstaller.model.AppStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /**
     * Walks every dialog shown so far and keeps the message of the last ProgressDialog. It returns
     * null when none was shown, which is why the test resets ShadowDialog before checking a later
     * start.
     */
    private static String progressMessage() {
        String message = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                message = shadowOf((ProgressDialog) dialog).getMessage().toString();
            }
        }
        return message;
    }

    private static List<String> packages(List<Intent> intents) {
        List<String> packages = new ArrayList<>();
        for (Intent intent : intents) {
            // Every started activity is expected to be an uninstall request.
            assertEquals(Intent.ACTION_DELETE, intent.getAction());
            // For "package:com.example.alpha" the scheme-specific part is "com.example.alpha".
            packages.add(intent.getData().getSchemeSpecificPart());
        }
        // Sorting makes the check independent of the order in which the activity sent the
        // requests.
        Collections.sort(packages);
        return packages;
    }

    @Test
    public void firstStartScansUserAppsAndLaterStartsShowTheStoreAtOnce() throws Exception {
        installApps();
        long alphaDate = System.currentTimeMillis() - 3 * DAY;
        UninstallerProActivity activity = startMain().get();

        // The first start scans with a "Loading" progress dialog. The default order lists Bravo,
        // Charlie, Alpha.
        assertEquals("Loading", progressMessage());
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), labels(activity));
        assertEquals("UNINSTALL (0/4)", counter(activity));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        View row = list.getAdapter().getView(position(activity, "Alpha"), null, list);
        assertEquals("1.0", ((TextView) row.findViewById(R.id.version)).getText().toString());
        // The expected size of 3,000,000 bytes and the date three days back are the values Alpha
        // is installed with, formatted the way the device would format them.
        assertEquals(Formatter.formatFileSize(activity, 3_000_000), ((TextView) row.findViewById(R.id.size)).getText().toString());
        assertEquals(DateFormat.getDateFormat(activity).format(alphaDate), ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());

        Device.install("com.example.delta", "Delta", "1.0", 1000, false);
        ShadowDialog.reset();
        UninstallerProActivity again = startMain().get();
        // The second start shows no progress dialog yet still lists Delta, which was installed
        // after the first scan.
        assertNull(progressMessage());
        assertTrue(labels(again).contains("Delta"));
    }

    @Test
    public void refreshFollowsWhatIsInstalledNow() throws Exception {
        installApps();
        ActivityController<UninstallerProActivity> controller = startMain();
        Device.uninstall("com.example.alpha");
        Device.install("com.example.echo", "Echo", "1.0", 1000, false);

        shadowOf(controller.get()).clickMenuItem(R.id.menu_refresh);
        // Refresh shows its own progress message and reloads off the main thread, so the test
        // polls for Echo.
        assertEquals("Refresh", progressMessage());
        Device.waitFor(() -> labels(controller.get()).contains("Echo"));

        // Alpha is gone and Echo has been added. The total stays at 4 because one app left and one
        // arrived.
        assertEquals(Arrays.asList("Echo", "Bravo", "Charlie"), labels(controller.get()));
        assertEquals("UNINSTALL (0/4)", counter(controller.get()));
    }

    @Test
    public void sortPickIsStoredAndResortsTheList() throws Exception {
        installApps();
        UninstallerProActivity activity = startMain().get();

        activity.findViewById(R.id.sort_layout).performClick();
        AlertDialog dialog = latestDialog();
        // The dialog opens with the stored order checked, which is 1 by default.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        assertEquals("Size", dialog.getListView().getAdapter().getItem(2));
        clickItem(dialog, 0);

        assertEquals(0, SettingsStore.getSortOrder(activity));
        // Picking order 0 stores it and re-sorts the list to Alpha, Bravo, Charlie. The dialog
        // closes after the pick.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), labels(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchFiltersByNameAndCollapsingListsAllAgain() throws Exception {
        installApps();
        UninstallerProActivity activity = startMain().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Idling first lets the toolbar's menu be built before the search item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem search = toolbar.getMenu().findItem(R.id.menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);

        MenuItemCompat.expandActionView(search);
        searchView.setQuery("HA", false);
        // "HA" matches Charlie and Alpha regardless of case, and the matches keep the current sort
        // order.
        assertEquals(Arrays.asList("Charlie", "Alpha"), labels(activity));

        MenuItemCompat.collapseActionView(search);
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), labels(activity));
    }

    @Test
    public void batchModeChecksAppsAndSendsOneRequestPerCheckedApp() throws Exception {
        installApps();
        UninstallerProActivity activity = startMain().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);

        activity.findViewById(R.id.uninstall_layout).performClick();
        // With nothing checked, uninstall only shows a toast.
        assertEquals("No app selected", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.select_all_layout).performClick();
        assertEquals("UNINSTALL (4/4)", counter(activity));
        // A second tap on select-all clears every check.
        activity.findViewById(R.id.select_all_layout).performClick();
        assertEquals("UNINSTALL (0/4)", counter(activity));

        list.performItemClick(null, position(activity, "Alpha"), 0);
        list.performItemClick(null, position(activity, "Charlie"), 0);
        list.performItemClick(null, position(activity, "Bravo"), 0);
        // Tapping Bravo twice unchecks it again, so only Alpha and Charlie remain: 2 of 4.
        list.performItemClick(null, position(activity, "Bravo"), 0);
        assertEquals("UNINSTALL (2/4)", counter(activity));
        View row = list.getAdapter().getView(position(activity, "Alpha"), null, list);
        assertEquals(R.drawable.checkbox_select,
                shadowOf(((ImageView) row.findViewById(R.id.check)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.uninstall_layout).performClick();
        // One delete request is sent for each checked app, and none for the rest.
        assertEquals(Arrays.asList("com.example.alpha", "com.example.charlie"), packages(startedActivities(activity)));
    }

    @Test
    public void allOfMoreThanTenCheckedAsksFirst() throws Exception {
        for (int i = 0; i < 11; i++) {
            Device.install("com.example.app" + i, "App " + i, "1.0", 1000, false);
        }
        UninstallerProActivity activity = startMain().get();
        activity.findViewById(R.id.select_all_layout).performClick();

        activity.findViewById(R.id.uninstall_layout).performClick();
        AlertDialog dialog = latestDialog();
        // When all of more than ten apps are checked, nothing starts until the user confirms.
        assertTrue(startedActivities(activity).isEmpty());
        assertEquals("Uninstall all apps?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Eleven apps were installed yet twelve requests go out, matching the one extra app that
        // the 0/4 totals elsewhere also count.
        assertEquals(12, packages(startedActivities(activity)).size());
    }

    @Test
    public void singleModeTapUninstallsAndTheReturnDropsTheApp() throws Exception {
        installApps();
        SettingsStore.setBatchUninstallMode(RuntimeEnvironment.getApplication(), false);
        ActivityController<UninstallerProActivity> controller = startMain();
        UninstallerProActivity activity = controller.get();
        // With batch mode off, the bottom bar with select-all and uninstall is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());

        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, position(activity, "Bravo"), 0);
        // In single mode a tap starts the uninstall at once.
        assertEquals(Arrays.asList("com.example.bravo"), packages(startedActivities(activity)));
        Device.uninstall("com.example.bravo");
        controller.pause().resume();

        assertEquals(Arrays.asList("Charlie", "Alpha"), labels(activity));
        // The resume drops Bravo from the list and from the stored apps alike, leaving 3.
        assertEquals(3, new AppStore(activity).queryApps("").size());
    }

    @Test
    public void returnFromBatchUninstallDropsOnlyTheRemovedApps() throws Exception {
        installApps();
        ActivityController<UninstallerProActivity> controller = startMain();
        UninstallerProActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(null, position(activity, "Alpha"), 0);
        list.performItemClick(null, position(activity, "Bravo"), 0);
        activity.findViewById(R.id.uninstall_layout).performClick();

        Device.uninstall("com.example.alpha");
        controller.pause().resume();

        assertEquals(Arrays.asList("Bravo", "Charlie"), labels(activity));
        // Only Alpha was really removed. Bravo stays and stays checked, so the counter reads 1 of
        // 3.
        assertEquals("UNINSTALL (1/3)", counter(activity));
        assertEquals(3, new AppStore(activity).queryApps("").size());
    }

    @Test
    public void longPressOffersUninstallLaunchDetailsAndStorePage() throws Exception {
        installApps();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.alpha");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new android.content.pm.ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.example.alpha";
        resolveInfo.activityInfo.name = "com.example.alpha.Main";
        // A launcher activity is registered for Alpha, so the menu's launch action can resolve it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
        UninstallerProActivity activity = startMain().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        int alpha = position(activity, "Alpha");

        List<Intent> intents = new ArrayList<>();
        // The menu is opened once for each action index: 0 uninstall, 1 launch, 2 app details
        // settings and 3 store search. The started intents are checked below in that order.
        for (int action = 0; action < 4; action++) {
            list.getOnItemLongClickListener().onItemLongClick(list, null, alpha, alpha);
            AlertDialog dialog = latestDialog();
            if (action == 0) {
                assertEquals("Alpha", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
                assertEquals("Search in Google market", dialog.getListView().getAdapter().getItem(3));
            }
            clickItem(dialog, action);
            intents.add(shadowOf(activity).getNextStartedActivity());
        }

        assertEquals("package:com.example.alpha", intents.get(0).getDataString());
        assertEquals(Intent.ACTION_DELETE, intents.get(0).getAction());
        assertEquals("com.example.alpha.Main", intents.get(1).getComponent().getClassName());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intents.get(2).getAction());
        assertEquals("package:com.example.alpha", intents.get(2).getDataString());
        assertTrue(intents.get(3).getDataString().endsWith("details?id=com.example.alpha"));
    }

    @Test
    public void backShowsTheToastThenASecondPressExits() throws Exception {
        UninstallerProActivity activity = startMain().get();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // The first press only warns.
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press straight after the first exits.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationIconIsShownAtStartOnlyWhenTheSettingIsOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        startMain();
        // With the setting off by default, no notification with id 0 is posted at start.
        assertNull(shadowOf(manager).getNotification(0));

        SettingsStore.setNotificationIcon(context, true);
        startMain();
        // Once the setting is on, the next start posts the notification, and its content intent
        // reopens the main screen.
        Intent opens = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(UninstallerProActivity.class.getName(), opens.getComponent().getClassName());
    }
}
