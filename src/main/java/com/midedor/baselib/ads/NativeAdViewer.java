/*
 * Shows a native ad inside a caller-supplied LinearLayout, or the AdsController fallback instead.
 * showAdView uses the fallback when the activity or layout is null, when AdsController's
 * isFacebookInstalled check fails, or when fetching or binding throws. Otherwise it takes an ad
 * from NativeAdCache and hands it to bindAdView. bindAdView inflates the ad row, fills icon,
 * title, social context and call-to-action, swaps the row into the container and registers it with
 * the SDK for clicks.
 */
package com.midedor.baselib.ads;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.midedor.baselib.DimenIds;
import com.midedor.baselib.LayoutIds;
import com.midedor.baselib.ViewIds;
import com.midedor.baselib.model.CachedNativeAd;
import com.midedor.baselib.utils.GoogleAnalyticsUtils;

public class NativeAdViewer {
    /**
     * Returns true only when a cached ad was bound; if the cache yields null, nothing is changed
     * in the layout and false is returned. Both Exception and Error are caught so an SDK failure
     * ends in the fallback rather than a crash.
     */
    protected static synchronized boolean showAdView(Activity act, LinearLayout adviewLayout) {
        boolean hasAd = false;
        if (adviewLayout != null && act != null) {
            if(!AdsController.getInstance().isFacebookInstalled(act)){
                AdsController.getInstance().showFallback(act,adviewLayout);
            }else {
                try {
                    CachedNativeAd cachedNativeAd = NativeAdCache.getInstance().obtainAd(act);
                    if (cachedNativeAd != null && adviewLayout != null) {
                        bindAdView(act, cachedNativeAd, adviewLayout);
                        hasAd = true;
                        Log.e("show native ad", "show native ad");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoogleAnalyticsUtils.trackException(act,"FbNativeAd/showAdView/exception2",e,false);
                    AdsController.getInstance().showFallback(act,adviewLayout);
                } catch (Error e) {
                    e.printStackTrace();
                    GoogleAnalyticsUtils.trackException(act,"FbNativeAd/showAdView/error2",e,false);
                    AdsController.getInstance().showFallback(act,adviewLayout);
                }
            }
        }else {
            AdsController.getInstance().showFallback(act,adviewLayout);
        }
        return hasAd;
    }

    /**
     * Calls unregisterView first because obtainAd can hand the same ad out again within its
     * minute, while it is still registered to an earlier container. A failure there is only
     * reported, and binding continues.
     */
    private static void bindAdView(Activity act, CachedNativeAd cachedNativeAd, LinearLayout adviewLayout){
        try {
            cachedNativeAd.getNativeAd().unregisterView();
        }catch (Exception e){
            e.printStackTrace();
            GoogleAnalyticsUtils.trackException(act,"FbNativeAdUtil/setNativeAd/exception",e,false);
        }
        LayoutInflater inflater = LayoutInflater.from(act);
        View adView = inflater.inflate(LayoutIds.fb_native_ad, null);
        // The native_ad_height dimension sets the row height and both sides of the square icon.
        int iconSize = act.getResources().getDimensionPixelSize(DimenIds.native_ad_height);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize));

        ImageView nativeAdIcon = (ImageView) adView.findViewById(ViewIds.icon);
        ViewGroup.LayoutParams iconLp = nativeAdIcon.getLayoutParams();
        iconLp.height=iconSize;
        iconLp.width=iconSize;
        nativeAdIcon.setLayoutParams(iconLp);
        TextView nativeAdTitle = (TextView) adView.findViewById(ViewIds.title);
        TextView nativeAdUrl = (TextView) adView.findViewById(ViewIds.url);
        Button nativeAdCallToAction = (Button) adView.findViewById(ViewIds.btn);

        // The icon is prefetched by IconDownloadTask; if that has not finished or failed, the SDK
        // downloads the image straight into the view.
        Drawable icon = cachedNativeAd.getIcon();
        if(icon ==null){
            NativeAd.downloadAndDisplayImage(cachedNativeAd.getNativeAd().getAdIcon(), nativeAdIcon);
        }else{
            nativeAdIcon.setBackgroundDrawable(icon);
        }
        nativeAdTitle.setText(cachedNativeAd.getNativeAd().getAdTitle());
        String url = cachedNativeAd.getNativeAd().getAdSocialContext();
        // A null or empty social context hides the text view instead of leaving a blank line; the
        // call-to-action button follows the same rule.
        if(url!=null&&!url.equals(""))
            nativeAdUrl.setText(url);
        else
            nativeAdUrl.setVisibility(View.GONE);
        String ctaStr = cachedNativeAd.getNativeAd().getAdCallToAction();
        if(ctaStr!=null&&!ctaStr.equals(""))
            nativeAdCallToAction.setText(ctaStr);
        else
            nativeAdCallToAction.setVisibility(View.GONE);

        // Clearing first drops any fallback or earlier ad, and registering the whole container
        // makes taps anywhere in it count as ad interaction.
        adviewLayout.removeAllViews();
        adviewLayout.addView(adView);
        cachedNativeAd.getNativeAd().registerViewForInteraction(adviewLayout);
    }
}
