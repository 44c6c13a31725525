/*
 * Re-exports view ids from the app's R class as library-package constants. The values are the
 * app's ids, so they match the views inside the app's inflated layouts.
 */
package com.midedor.baselib;

import com.midedor.uninstaller.R;

/**
 * View ids the library looks up in its layouts, beside StringIds.
 */
public final class ViewIds {
	public static final int app_icon = R.id.app_icon;
	public static final int app_name = R.id.app_name;
	public static final int app_detail = R.id.app_detail;
	public static final int detail = R.id.detail;
	public static final int icon = R.id.icon;
	public static final int title = R.id.title;
	public static final int url = R.id.url;
	public static final int btn = R.id.btn;
}
