/*
 * Sends screen and exception reports to GoogleAnalyticsUtils and attaches the same tracking ID to
 * each call.
 */
package com.midedor.uninstaller.helpers;

import android.content.Context;

import com.midedor.baselib.utils.GoogleAnalyticsUtils;

public class AnalyticsLogger {

    private static String getTrackingId() {
        return "YOUR_GA_TRACKING_ID";
    }

    /**
     * Despite the name, this reports a screen view, with location passed as the screen.
     */
    public static void trackEvent(Context context, String location) {
        GoogleAnalyticsUtils.trackScreenWithId(context, getTrackingId(), location);
    }

    /**
     * The message, throwable and fatal flag are forwarded unchanged; AppIntents and IconCache
     * always pass false.
     */
    public static void trackException(
            Context context,
            String message,
            Throwable throwable,
            boolean fatal) {

        GoogleAnalyticsUtils.trackExceptionWithId(
                context,
                getTrackingId(),
                message,
                throwable,
                fatal
        );
    }
}
