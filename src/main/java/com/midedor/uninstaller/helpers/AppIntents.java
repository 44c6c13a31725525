/*
 * Starts system activities for one installed package: its Settings details screen, the uninstall
 * prompt, or the app's own launch entry. Each method builds an Intent from the package name and
 * starts it through the given Context, and only launchApp catches failures.
 */
package com.midedor.uninstaller.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class AppIntents {
    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // From Android 2.3 on, the details screen takes the package as a URI such as
        // package:com.example.app.
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            final Uri uri = Uri.parse("package:" + packageName);
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        else {
            // Older than Android 2.3
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            // Android 2.2 reads the package name from the pkg extra, and earlier versions read it
            // from the longer key.
            intent.putExtra((apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName"), packageName);
        }

        context.startActivity(intent);
    }

    public static void uninstallApp(Context context, String packageName) {
        Uri packageUri = Uri.parse("package:" + packageName);
        // ACTION_DELETE opens the system's uninstall confirmation, and the removal itself happens
        // outside this app.
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(uninstallIntent);
    }

    public static void launchApp(Context context, PackageManager packageManager, String packageName) {
        // Any exception here, for example when no activity handles the launch intent, is logged as
        // non-fatal and printed instead of reaching the caller.
        try {
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            AnalyticsLogger.trackException(context, "Utils/runAPKByPackageName", e, false);
            e.printStackTrace();
        }
    }
}
