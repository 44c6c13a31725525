/*
 * Handles the recommendation dialog's download button. It passes the chosen app's package id to
 * AppDownloader and records a fixed analytics screen name, then finishes the hosting activity and
 * dismisses the dialog.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.midedor.baselib.model.AppConfig;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final RecommendAppManager manager;
	final Activity activity;
	final AppConfig appInfo;

	DownloadClickListener(RecommendAppManager manager, Activity activity, AppConfig appInfo) {
		this.manager = manager;
		this.activity = activity;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppDownloader.getInstance().download(this.activity, this.appInfo.getPackageId());

		GoogleAnalyticsUtils.trackScreen(activity, "推广对话框显示"
				+ "/点击下载");
		this.activity.finish();
		dialog.dismiss();
	}
}
