/*
 * Builds a mailto feedback intent whose body lists the app version, OS release and device model,
 * and starts it from the given activity. A failed version lookup still sends the mail with an
 * empty version.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.midedor.baselib.StringIds;

public class FeedbackSender {
	// an email to the given address; the subject names the app, the body gives app version,
	// Android version and device model
	public void sendFeedback(Activity activity, String appName, String email) {
		// Empty by default so the body keeps its version line when the lookup throws.
		String versionName = "";
		try {
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch(Exception e) {
			e.printStackTrace();
		}

		StringBuffer body = new StringBuffer();
		// Each line is a localized label, a colon and a space, the value, then a newline.
		body.append(activity.getString(StringIds.version)).append(": ").append(versionName).append("\n");
		body.append(activity.getString(StringIds.OS)).append(": ").append(Build.VERSION.RELEASE).append("\n");
		body.append(activity.getString(StringIds.model)).append(": ").append(Build.MODEL).append("\n");

		// ACTION_SENDTO with a mailto URI limits the choice to apps that handle email addresses.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(StringIds.feedback) + ": " + appName);
		intent.putExtra(Intent.EXTRA_TEXT, body.toString());
		activity.startActivity(intent);
	}
}
