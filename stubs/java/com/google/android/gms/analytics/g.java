// Stand-in for the analytics tracker under the name the code calls: a(screen) sets the screen,
// a(hit) writes the hit to the log under the tag "Analytics".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class g {
    private final String trackingId;
    private String screen;

    g(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Whether uncaught exceptions are reported: they are, through the app's own handler. */
    public void a(boolean enable) {
    }

    public void a(String screen) {
        this.screen = screen;
    }

    public void a(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " screen=" + screen + " " + hit);
    }
}
