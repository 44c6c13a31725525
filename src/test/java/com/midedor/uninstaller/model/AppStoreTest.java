/*
 * Checks, under Robolectric, that AppStore drops an earlier saved list when a new one is saved,
 * and that queryApps lists apps largest first and filters them by label once sort order 2 is set
 * through SettingsStore.
 */
package com.midedor.uninstaller.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.midedor.uninstaller.helpers.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    private static AppInfo app(String label, long size, long lastModified) {
        AppInfo app = new AppInfo();
        app.setLabel(label);
        app.setPackageName("com.example." + label.toLowerCase());
        app.setVersionName("1.0");
        app.setSize(size);
        app.setLastModified(lastModified);
        return app;
    }

    private static List<String> labels(ArrayList apps) {
        List<String> labels = new ArrayList<>();
        for (Object app : apps) {
            labels.add(((AppInfo) app).getLabel());
        }
        return labels;
    }

    @Test
    public void sizeOrderPutsTheLargestFirstAndANewScanReplacesTheOldOne() {
        Context context = RuntimeEnvironment.getApplication();
        AppStore store = new AppStore(context);
        store.saveApps(new ArrayList(Arrays.asList(app("Old", 9, 9))));
        // The second save follows close() on the same store, so the test also relies on the store
        // working again after being closed.
        store.close();
        store.saveApps(new ArrayList(Arrays.asList(app("small", 1, 3), app("Large", 3, 1), app("Mid", 2, 2))));
        SettingsStore.setSortOrder(context, 2);

        assertEquals(Arrays.asList("Large", "Mid", "small"), labels(store.queryApps("")));
        // "L" matches "small" too, so the filter is expected to ignore case; "Mid" is left out
        // even though its package name contains an l.
        assertEquals(Arrays.asList("Large", "small"), labels(store.queryApps("L")));
    }
}
