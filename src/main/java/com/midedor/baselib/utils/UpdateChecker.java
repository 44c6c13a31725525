/*
 * Shows a dialog when RecommendAppManager reports a newer version. OK goes to UpdateClickListener,
 * which opens this app's store page. Later has no listener, so it only closes the dialog.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.midedor.baselib.StringIds;

public class UpdateChecker {
	// offers this app's store page when the stored catalog lists a newer version of it
	public void checkUpdate(Activity activity) {
		if(RecommendAppManager.getInstance().hasUpdate(activity)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// These builder setters take string resource ids, so the int StringIds fields are
			// resolved by the dialog itself.
			builder.setTitle(StringIds.version);
			builder.setMessage(StringIds.download);
			builder.setPositiveButton(StringIds.ok, new UpdateClickListener(activity));
			builder.setNegativeButton(StringIds.later, null);
			builder.show();
		}
	}
}
