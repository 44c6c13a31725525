/*
 * Handles the recommendation dialog's exit button by dismissing the dialog and then finishing the
 * activity that showed it.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final RecommendAppManager manager;
	final Activity activity;

	ExitClickListener(RecommendAppManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
