/*
 * Reads and writes the app's user settings in one private SharedPreferences file named app_info:
 * sort order, the notification-icon switch, batch uninstall mode and the chosen language index.
 * Each setter writes one key and commits synchronously on the calling thread, and each getter
 * supplies its own default when the key is absent.
 */
package com.midedor.uninstaller.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    private static SharedPreferences getPreferences(Context context) {
        // Every method reopens the same file by name, so each getter sees what its matching setter
        // wrote.
        return context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    public static void setSortOrder(Context context, int sortOrder) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putInt("sort", sortOrder).commit();
    }

    public static int getSortOrder(Context context) {
        SharedPreferences pref = getPreferences(context);
        // Sort order defaults to 1 until a value is saved.
        return pref.getInt("sort", 1);
    }

    public static void setNotificationIcon(Context context, boolean enable) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("notification_icon", enable).commit();
    }

    public static boolean isNotificationIconEnabled(Context context) {
        SharedPreferences pref = getPreferences(context);
        // The notification icon is off by default, while batch uninstall mode below is on by
        // default.
        return pref.getBoolean("notification_icon", false);
    }

    public static void setBatchUninstallMode(Context context, boolean enable) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putBoolean("batch_uninstall_mode", enable).commit();
    }

    public static boolean isBatchUninstallMode(Context context) {
        SharedPreferences pref = getPreferences(context);
        return pref.getBoolean("batch_uninstall_mode", true);
    }

    public static int getLanguageIndex(Context context) {
        SharedPreferences pref = getPreferences(context);
        // The key languange_index must be spelled identically in the getter and the setter. The
        // default of -1 means no language has been chosen, and LocaleHelper.setLocale turns it
        // into the device default.
        return pref.getInt("languange_index", -1);
    }

    public static void setLanguageIndex(Context context, int languageIndex) {
        SharedPreferences pref = getPreferences(context);
        pref.edit().putInt("languange_index", languageIndex).commit();
    }
}
