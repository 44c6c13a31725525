/*
 * Re-exports three layout ids from the app's generated R class as constants in the library
 * package.
 */
package com.midedor.baselib;

import com.midedor.uninstaller.R;

/**
 * Layout ids the library inflates, beside StringIds.
 */
public final class LayoutIds {
	/**
	 * Each value is the app's own resource id.
	 */
	public static final int more_app_item = R.layout.more_app_item;
	public static final int recommend_app = R.layout.recommend_app;
	public static final int fb_native_ad = R.layout.fb_native_ad;
}
