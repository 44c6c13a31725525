/*
 * Static helpers shared across the library: tearing down per-activity state, installing the crash
 * reporter, and opening the one private preferences file where DateFormatManager and
 * RecommendAppManager keep their keys.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.midedor.baselib.ads.AdsController;

public class AppUtils {
	// release Activity
	static public void releaseActivity(Activity activity) {

		// handle AdsController
		AdsController adController = AdsController.getInstance();
		// The progress dialog is static and was built with an activity context, so it is dismissed
		// and dropped here along with the icon cache.
		adController.reset(activity);

		// ProgressDialog
		ProgressDialogUtils.forceDismiss(activity);
		
		// IconCache
		IconCache.getInstance().clear();
	}

	// initialize CrashHandler
	static public void initCrashHandler(Context context) {
		try {
			new BackgroundTask();
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}

		// In its own try so that a failure above still lets CrashReporter become the default
		// handler for uncaught exceptions on every thread.
		try {
			Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context));
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}

	// get SharedPreferences
    static public SharedPreferences getPreferences(Context context)
    {
		SharedPreferences prefs = context.getSharedPreferences("midedor_baselib", Context.MODE_PRIVATE);
        if(prefs == null)
        	prefs = context.getSharedPreferences("midedor_baselib", Context.MODE_PRIVATE);
        if(prefs == null)
        	prefs = context.getSharedPreferences("midedor_baselib", Context.MODE_PRIVATE);

        return prefs;
    }
}
