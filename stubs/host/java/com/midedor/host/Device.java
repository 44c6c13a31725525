// Device stand-in for the app's host (Android; here Robolectric): installs and removes apps on
// Robolectric's package manager as the system would. Each app's sourceDir is a real file of the
// app's size, and each installed app has an icon, as on a device.
package com.midedor.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import com.midedor.uninstaller.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class Device {
    private Device() {
    }

    /** Installs an app and returns its package file. */
    public static File install(String packageName, String name, String versionName, long size, boolean system)
            throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        // The file only has the app's length and no package contents, unlike a real APK.
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(size);
        }
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.sourceDir = apk.getPath();
        app.nonLocalizedLabel = name;
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = app;
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.installPackage(info);
        // Each app's icon is a solid colour taken from its package name's hash, whereas on a
        // device the icon comes from the package itself.
        packageManager.setApplicationIcon(packageName, new ColorDrawable(0xFF000000 | packageName.hashCode()));
        // this app is installed too, with its own icon
        packageManager.setApplicationIcon(context.getPackageName(), context.getResources().getDrawable(R.drawable.icon));
        return apk;
    }

    /** Removes an app, as the system's uninstall screen does. */
    public static void uninstall(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.removePackage(packageName);
        packageManager.setApplicationIcon(packageName, null);
    }

    /** Installs the Play Store app, a system app that takes market:// pages. */
    public static void installStore() throws IOException {
        install("com.android.vending", "Play Store", "1.0", 1000, true);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        packageManager.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        packageManager.addIntentFilterForActivity(store, filter);
    }

    /** Lets the main looper run until the condition holds, as background threads post to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
