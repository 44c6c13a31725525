/*
 * Runs on its own thread, started by NativeAdService.downloadIcon, and fetches a loaded ad's icon
 * with an HTTP GET. On a 200 response it decodes the body into a Drawable and stores it on the
 * CachedNativeAd, so NativeAdViewer can show it without another download. Exceptions are reported
 * through GoogleAnalyticsUtils and leave the icon null.
 */
package com.midedor.baselib.service;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.facebook.ads.NativeAd;
import com.midedor.baselib.model.CachedNativeAd;
import com.midedor.baselib.utils.GoogleAnalyticsUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class IconDownloadTask implements Runnable{
    /**
     * The same object already sits in NativeAdCache, so setIcon is visible to later bindings; it
     * is written from this background thread.
     */
    final CachedNativeAd holder;
    final NativeAdService service;

    IconDownloadTask(NativeAdService service,CachedNativeAd holder){
        this.service=service;
        this.holder = holder;
    }

    public void run(){
        InputStream in=null;
        HttpURLConnection conn=null;
        NativeAd.Image adIcon = holder.getNativeAd().getAdIcon();
        try{
            if(adIcon !=null){
                URL url = new URL(adIcon.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                // Allows 10 s to connect and 30 s per read; any non-200 status, or a body that
                // fails to decode, leaves the icon unset.
                conn.setConnectTimeout(10 * 1000); //10秒超时
                conn.setReadTimeout(30*1000);
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = conn.getInputStream();
                    Drawable icon = Drawable.createFromStream(in,"");
                    if(icon !=null){
                        holder.setIcon(icon);
                        Log.e("AdService","native ads load success");
                    }
                }
            }
        }catch (Exception e){
            GoogleAnalyticsUtils.trackException(service,"NativeAdService/getIcon/exception",e,false);
            e.printStackTrace();
        }finally {
            // Runs whatever happened above, so the stream and connection are released even after a
            // timeout.
            try {
                if(in!=null)
                    in.close();
                if(conn!=null)
                    conn.disconnect();
            } catch (Exception e) {
                GoogleAnalyticsUtils.trackException(service,"NativeAdService/getIcon/exception",e,false);
                e.printStackTrace();
            }
        }
    }
}
