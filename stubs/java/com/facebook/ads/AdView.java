// Stand-in for Facebook Audience Network's banner view: no ad server is reached. It is a plain
// placeholder bar with the word "Ad", and a load reports onAdLoaded once loadAd has returned.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final AdLoad load = new AdLoad();

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
        int height = (int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener listener) {
        load.listener = listener;
    }

    /**
     * Always reports success; the real banner fetches an ad over the network and calls onError
     * when that fails.
     */
    public void loadAd() {
        load.report(this);
    }

    public void destroy() {
        load.destroyed = true;
    }
}
