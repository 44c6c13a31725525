/*
 * Re-exports one dimension id from the app's generated R class as a constant in the library
 * package.
 */
package com.midedor.baselib;

import com.midedor.uninstaller.R;

/**
 * Dimension ids the library reads, beside StringIds.
 */
public final class DimenIds {
	public static final int native_ad_height = R.dimen.native_ad_height;
}
