/*
 * Counts whole days since first install from the package's firstInstallTime. Any failure in the
 * lookup gives 0.
 */
package com.midedor.baselib.utils;

import android.content.Context;

public class UsageTracker {
	// whole days since this app was first installed
	public static int getUsageCount(Context context) {
		try {
			long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			// The long divisor keeps the math in long. Integer division truncates, so 36 hours
			// (129,600,000 ms) divided by 86,400,000 gives 1.
			return (int)((System.currentTimeMillis() - firstInstallTime) / (1000 * 60 * 60 * 24L));
		} catch(Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
