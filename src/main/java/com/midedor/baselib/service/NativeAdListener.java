/*
 * Receives SDK callbacks for one NativeAd created by NativeAdService. A load that matches the
 * listener's own ad is wrapped with its load time, added to NativeAdCache and queued for icon
 * download. completedCount lives on the service and is shared by all three listeners.
 */
package com.midedor.baselib.service;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.midedor.baselib.ads.AdsController;
import com.midedor.baselib.ads.NativeAdCache;
import com.midedor.baselib.model.CachedNativeAd;

/**
 * Counts completed loads on the service. The third completion, success or error, sends
 * MSG_LOAD_DONE.
 */
class NativeAdListener implements AdListener{
    final NativeAdService service;
    final NativeAd ad;

    NativeAdListener(NativeAdService service,NativeAd ad){
        this.service=service;
        this.ad=ad;
    }

    /**
     * An error still counts toward the three completions, so a failed ad cannot hold the service
     * open until its timeout.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        service.completedCount++;
        if(service.completedCount ==3){//全部加载完毕
            service.handler.sendEmptyMessage(service.MSG_LOAD_DONE);
        }
        Log.e("AdService","load ads faild:"+service.completedCount+"/"+adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check caches only the ad this listener was created for.
        if(ad==this.ad) {
            CachedNativeAd cachedNativeAd = new CachedNativeAd();
            cachedNativeAd.setNativeAd(this.ad);
            cachedNativeAd.setLoadTime(System.currentTimeMillis());
            NativeAdCache.getInstance().addAd(cachedNativeAd);
            service.downloadIcon(cachedNativeAd);
        }
        AdsController.getInstance().restart();
        // The count of three matches the three ads loadAds requests.
        service.completedCount++;
        if(service.completedCount ==3) {//全部加载完毕
            service.handler.sendEmptyMessage(service.MSG_LOAD_DONE);
        }
        Log.e("AdService","onAdLoaded:"+service.completedCount);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
