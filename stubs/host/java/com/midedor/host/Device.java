// Device stand-in for the app's host (Android; here Robolectric): installs and removes apps on
// Robolectric's package manager as the system would. Each app's sourceDir is a real file of the
// app's size, and each installed app has an icon, as on a device.
package com.midedor.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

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
        packageManager.setApplicationIcon(packageName, new ColorDrawable(0xFF000000 | packageName.hashCode()));
        return apk;
    }

    /** Removes an app, as the system's uninstall screen does. */
    public static void uninstall(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.removePackage(packageName);
        packageManager.setApplicationIcon(packageName, null);
    }
}
