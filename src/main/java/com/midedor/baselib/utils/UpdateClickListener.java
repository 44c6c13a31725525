/*
 * Positive-button handler of the update dialog. It opens the store page for the running app's own
 * package, then dismisses the dialog.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	UpdateClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getPackageName gives this app's own id, so the listing shown is the app itself.
		AppDownloader.getInstance().openMarket(this.activity, this.activity.getPackageName());
		dialog.dismiss();
	}
}
