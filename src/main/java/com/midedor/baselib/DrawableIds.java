/*
 * Re-exports the app's loading drawable id from its R class as a library-package constant.
 */
package com.midedor.baselib;

import com.midedor.uninstaller.R;

/**
 * Drawable ids the library shows, beside StringIds.
 */
public final class DrawableIds {
	public static final int loading = R.drawable.loading;
}
