/*
 * Lazily created singleton that tells whether a package is installed by asking the package manager
 * for its info. The two named checks run through that same lookup with fixed package names.
 */
package com.midedor.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstalledAppChecker {
	private static InstalledAppChecker instance = null;

	private InstalledAppChecker() {}

	public static InstalledAppChecker getInstance() {
		if(instance == null)
			instance = new InstalledAppChecker();

		return instance;
	}

	public boolean isInstalled(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed. That
		// exception is the only way this method answers false.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch(PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// the Play Store app is installed
	public boolean isStoreAvailable(Context context) {
		return isInstalled(context, "com.android.vending");
	}

	/**
	 * Same lookup, using the Facebook app's package name.
	 */
	public boolean isFacebookInstalled(Context context) {
		return isInstalled(context, "com.facebook.katana");
	}
}
