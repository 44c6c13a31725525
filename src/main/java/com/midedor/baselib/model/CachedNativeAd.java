/*
 * Wraps one Facebook NativeAd with the timestamps NativeAdCache uses for expiry and reuse, plus an
 * optionally prefetched icon.
 */
package com.midedor.baselib.model;

import android.graphics.drawable.Drawable;

import com.facebook.ads.NativeAd;

public class CachedNativeAd {
    /**
     * Milliseconds when the SDK reported the load; the cache expires the ad one hour later.
     */
    private long loadTime;
    /**
     * Zero until the ad is first handed out.
     */
    private long shownTime;
    private NativeAd nativeAd;
    /**
     * Null until IconDownloadTask stores a decoded image.
     */
    private Drawable icon;

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getShownTime() {
        return shownTime;
    }

    public void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }


}
