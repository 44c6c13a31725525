/*
 * Handles the recommendation dialog being cancelled, for example with the back key, by dismissing
 * it and finishing the activity that showed it.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final RecommendAppManager manager;
	final Activity activity;

	DialogCancelListener(RecommendAppManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		this.activity.finish();
	}
}
