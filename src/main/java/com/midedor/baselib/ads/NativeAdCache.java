/*
 * Keeps loaded native ads in two lists. readyAds holds fresh ads, and recentAds holds ads that
 * have used up their one-minute reuse window and now serve only as random fallbacks. obtainAd
 * first drops ads older than one hour from both lists. It then hands out the first usable ready ad
 * and moves stale shown ones into recentAds. When fewer than two ready ads remain, it starts
 * NativeAdService to refill. New ads arrive through addAd from the service's listener, and all
 * callers share the single instance from getInstance.
 */
package com.midedor.baselib.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.midedor.baselib.model.CachedNativeAd;
import com.midedor.baselib.service.NativeAdService;

import java.util.ArrayList;
import java.util.Random;

/**
 * 已加载的ad缓存
 */
public class NativeAdCache {

    /**
     * Created lazily by getInstance; the static synchronized accessor keeps concurrent first calls
     * from building two caches.
     */
    private static NativeAdCache instance;
    /**
     * CachedNativeAd entries that were never shown or were first shown less than a minute ago, in
     * insertion order.
     */
    private ArrayList readyAds = new ArrayList();
    /**
     * CachedNativeAd entries retired from readyAds after their reuse minute; keepRecent caps this
     * list at four.
     */
    private ArrayList recentAds = new ArrayList();

    private NativeAdCache(){

    }

    public static synchronized NativeAdCache getInstance(){
        if(instance == null){
            instance = new NativeAdCache();
        }
        return instance;
    }

    /**
     * Returns the first ready ad that is unshown or within its reuse minute, otherwise a random
     * recent ad, otherwise null when both lists are empty.
     */
    public synchronized CachedNativeAd obtainAd(final Activity activity){
        CachedNativeAd cachedNativeAd = null;

        removeExpired();

        ArrayList removeList = new ArrayList();
        for (int i = 0; i < readyAds.size(); i++) {
            CachedNativeAd ad = (CachedNativeAd) readyAds.get(i);
            if(ad!=null){
                // A shownTime of zero marks an ad never shown, and stamping it here starts its
                // one-minute reuse window.
                if(ad.getShownTime() == 0l){//未使用过
                    ad.setShownTime(System.currentTimeMillis());
                    cachedNativeAd = ad;
                    break;
                }else if((System.currentTimeMillis()-ad.getShownTime())<1000*60){//1分钟内可复用
                    cachedNativeAd = ad;
                    break;
                }else{
                    removeList.add(ad);
                    keepRecent(ad);
                }
            }else
                removeList.add(ad);
        }
        // Removal runs after the scan so the loop's indices don't shift mid-iteration.
        for (int i = 0; i < removeList.size(); i++) {
            readyAds.remove( removeList.get(i));
        }
        removeList.clear();
        Log.e("adList.size",readyAds.size()+"");
        // The refill threshold is counted after stale ads are pruned, so a list of two where one
        // just aged out still triggers the service.
        if(readyAds.size()<2){
            Intent intent=new Intent(activity, NativeAdService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startService(intent);
        }
        // The fallback can return an ad already displayed elsewhere, because recent ads are never
        // stamped or removed here.
        if(cachedNativeAd==null&&recentAds.size()>0){
            Random random = new Random();
            int index = random.nextInt(recentAds.size());
            cachedNativeAd = (CachedNativeAd) recentAds.get(index);
        }
        return cachedNativeAd;
    }

    public synchronized void addAd(CachedNativeAd nativeAd){
        if(readyAds ==null)
            readyAds = new ArrayList();
        readyAds.add(nativeAd);
    }

    /**
     * Once the list already holds four ads, the oldest at index 0 is destroyed before the new one
     * is appended, so the list never exceeds four.
     */
    public synchronized void keepRecent(CachedNativeAd cachedNativeAd){
        if(recentAds ==null)
            recentAds = new ArrayList();
        if(recentAds.size()>3){
            CachedNativeAd ad = (CachedNativeAd) recentAds.get(0);
            recentAds.remove(0);
            destroyAd(ad);
        }
        recentAds.add(cachedNativeAd);
    }

    /**
     * Detaches the listener, destroys the SDK ad and nulls the reference; null wrappers or ads
     * that are already cleared are ignored.
     */
    private void destroyAd(CachedNativeAd cachedNativeAd){
        if(cachedNativeAd!=null&& cachedNativeAd.getNativeAd()!=null) {
            cachedNativeAd.getNativeAd().setAdListener(null);
            cachedNativeAd.getNativeAd().destroy();
            cachedNativeAd.setNativeAd(null);
        }
    }

    /**
     * True when either list still holds an ad after the one-hour expiry sweep.
     */
    public boolean hasAds(){
        removeExpired();
        return readyAds.size()>0||recentAds.size()>0;
    }

    /**
     * An ad whose loadTime is more than 3,600,000 ms old is removed from both lists and destroyed,
     * as is any null entry.
     */
    private void removeExpired(){
        ArrayList removeList = new ArrayList();
        for (int i = 0; i < readyAds.size(); i++) {
            CachedNativeAd ad = (CachedNativeAd) readyAds.get(i);
            if(ad== null||System.currentTimeMillis() -ad.getLoadTime()>1000*60*60)//1小时广告过期
                removeList.add(ad);
        }
        for (int i = 0; i < recentAds.size(); i++) {
            CachedNativeAd ad = (CachedNativeAd) recentAds.get(i);
            if(ad== null||System.currentTimeMillis() -ad.getLoadTime()>1000*60*60)//1小时广告过期
                removeList.add(ad);
        }
        for (int i = 0; i < removeList.size(); i++) {
            CachedNativeAd ad = (CachedNativeAd) removeList.get(i);
            readyAds.remove(ad);
            recentAds.remove(ad);
            destroyAd(ad);
        }
        removeList.clear();
    }
}
