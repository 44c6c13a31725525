// Stand-in for Facebook Audience Network's native ad: no ad server is reached and it carries no
// creative. Its title is its placement id; it has no icon, social context or call to action. A
// load reports onAdLoaded once loadAd has returned.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private final String placementId;
    private final AdLoad load = new AdLoad();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        load.listener = listener;
    }

    public void loadAd() {
        load.report(this);
    }

    public void destroy() {
        load.destroyed = true;
    }

    /**
     * Returns the placement id, whereas the real method returns the loaded ad's title.
     */
    public String getAdTitle() {
        return placementId;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * Does nothing here; the real method tracks clicks and impressions on the view.
     */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    /** Shows nothing: no ad carries an image here. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
