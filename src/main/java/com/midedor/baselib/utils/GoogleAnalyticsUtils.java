/*
 * Sends screen views and exception reports to Google Analytics through one lazily built,
 * process-wide Tracker. The WithId methods store the tracking id they receive. The plain
 * trackScreen and trackException do nothing until one of those has run. The Tracker itself is
 * built once, on first use, with the id given at that time.
 */
package com.midedor.baselib.utils;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsUtils extends Application {
	static private Tracker tracker;
	static private String trackingId;

	static private synchronized Tracker getTracker(Context context, String id) {
		try {
			if(tracker == null) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
				tracker = analytics.newTracker(id);
				tracker.enableExceptionReporting(true);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}

		// May still be null if building the tracker failed; the callers' catch blocks absorb the
		// resulting exception.
		return tracker;
	}

	static public void trackScreen(Context context, String screen) {
		if(trackingId != null && !trackingId.equals("")) {
			trackScreenWithId(context, trackingId, screen);
    	}
    }

    static public void trackScreenWithId(Context context, String id, String screen) {
    	trackingId = id;

    	try {
            getTracker(context, trackingId).setScreenName(screen);
            getTracker(context, trackingId).send(new HitBuilders.ScreenViewBuilder().build());
    	} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}

    static public void trackExceptionWithId(Context context, String id, String errorName, Throwable throwable, boolean isFatal) {
    	trackingId = id;

    	try {
    		// Two hits go out: one with just the error name, and one with the name plus an
    		// underscore and CrashReporter's detail text for the throwable.
    		getTracker(context, trackingId).send(new HitBuilders.ExceptionBuilder().setDescription(errorName).setFatal(isFatal).build());
    		getTracker(context, trackingId).send(new HitBuilders.ExceptionBuilder().setDescription(errorName + "_" + CrashReporter.getErrorDetail(context, throwable)).setFatal( isFatal ).build());
    	} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
    }

    static public void trackException(Context context, String errorName, Throwable throwable, boolean isFatal) {
    	if(trackingId != null && !trackingId.equals("")) {
    		trackExceptionWithId(context, trackingId, errorName, throwable, isFatal);
    	}
    }
}
