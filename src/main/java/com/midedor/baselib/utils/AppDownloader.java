/*
 * Lazily created singleton that sends the user to a package's store listing. download only
 * forwards to openMarket, so both calls end the same way.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppDownloader {
	private static AppDownloader instance = null;

	private AppDownloader() {}

	public static AppDownloader getInstance() {
		// Built on first use and then reused for every later call.
		if(instance == null)
			instance = new AppDownloader();

		return instance;
	}

	// the store page of the package: the store app's, or the web page when no app takes it
	public void openMarket(Activity activity, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// A null result means no installed app handles market: links. startActivity would then
		// throw ActivityNotFoundException, so the https page is used instead.
		if(intent.resolveActivity(activity.getPackageManager()) == null)
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
		activity.startActivity(intent);
	}

	/**
	 * The packageId is used as the store package name with no other step.
	 */
	public void download(Activity activity, String packageId) {
		openMarket(activity, packageId);
	}
}
