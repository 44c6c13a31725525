package com.midedor.baselib.utils;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.a_2;

public class GoogleAnalyticsUtils extends Application {
	static private com.google.android.gms.analytics.g tracker;
	static private String trackingId;

	static private synchronized com.google.android.gms.analytics.g getTracker(Context context, String id) {
		try {
			if(tracker == null) {
				a_2 analytics = a_2.a(context);
				tracker = analytics.a(id);
				tracker.a(true);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}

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
            getTracker(context, trackingId).a(screen);
            getTracker(context, trackingId).a(new com.google.android.gms.analytics.c().a());
    	} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}

    static public void trackExceptionWithId(Context context, String id, String errorName, Throwable throwable, boolean isFatal) {
    	trackingId = id;

    	try {
    		getTracker(context, trackingId).a(new com.google.android.gms.analytics.d().a(errorName).a(isFatal).a());
    		getTracker(context, trackingId).a(new com.google.android.gms.analytics.d().a(errorName + "_" + CrashReporter.getErrorDetail(context, throwable)).a( isFatal ).a());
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
