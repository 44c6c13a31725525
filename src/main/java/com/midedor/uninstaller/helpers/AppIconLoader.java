/*
 * Thin static wrapper over PackageManager.getApplicationIcon. The context argument is not read,
 * and the missing-package exception is passed on for the caller to handle.
 */
package com.midedor.uninstaller.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppIconLoader {
    /**
     * The app's icon from the package manager; a package that is gone throws NameNotFoundException.
     */
    public static Drawable loadIcon(Context context, PackageManager pm, String packageName)
            throws PackageManager.NameNotFoundException {
        return pm.getApplicationIcon(packageName);
    }
}
