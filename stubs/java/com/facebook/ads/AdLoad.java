// Part of the Facebook Audience Network stand-in: an ad's listener and its load report, posted on
// the main thread once loadAd has returned (the code sets the listener after loading).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoad {
    AdListener listener;
    boolean destroyed;

    void report(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
