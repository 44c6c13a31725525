// Stand-in for the analytics entry point under the name the code calls (no package has it):
// a(context) gives the instance, a(trackingId) a tracker that writes its hits to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public class a_2 {
    private static a_2 instance;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public g a(String trackingId) {
        return new g(trackingId);
    }
}
