/*
 * Keeps downloaded icons in a process-wide map from URL to soft reference, so the garbage
 * collector may drop them under memory pressure. getIcon returns the cached drawable while it is
 * still held; otherwise it starts an IconDownloader thread and returns the loading placeholder.
 * The downloader fills the map and messages the given handler, and the handler's next getIcon call
 * then finds the icon.
 */
package com.midedor.baselib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.midedor.baselib.DrawableIds;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IconCache {
	static private IconCache instance;
	/**
	 * Static and package-visible because IconDownloader writes to it directly; synchronized
	 * because those writes happen off the main thread.
	 */
	static Map cache = Collections.synchronizedMap(new HashMap());

	private IconCache() {}

	public static IconCache getInstance() {
		if(instance == null)
			instance = new IconCache();

		return instance;
	}

	public void clear() {
		if(cache != null)
			cache.clear();
	}

	public Drawable getIcon(final Context context, String url, Handler handler) {
		Drawable icon = null;

		try {
			if(cache == null)
				cache = Collections.synchronizedMap(new HashMap());

			SoftReference ref = (SoftReference)IconCache.cache.get(url);

			if(ref != null) {
				icon = (Drawable) ref.get();
				if(icon == null)
					downloadIcon(url, handler);
			} else {
				downloadIcon(url, handler);
			}
		} catch(Exception e) {
			GoogleAnalyticsUtils.trackException(context, "MoreAppActivity/getIconFromCache/exception", e, false);
			e.printStackTrace();
		} catch(Error e) {
			GoogleAnalyticsUtils.trackException(context, "MoreAppActivity/getIconFromCache/error", e, false);
			e.printStackTrace();
		}

		if(icon == null) {
			icon = context.getResources().getDrawable(DrawableIds.loading);
		}

		return icon;
	}

	private void downloadIcon(String url, Handler handler) {
		IconDownloader downloader = new IconDownloader(this, url, handler);
		Thread thread = new Thread(downloader);
		thread.start();
	}
}
