// Stand-in for AdMob's AdListener (the SDK is not served here and its ad servers are outside).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
