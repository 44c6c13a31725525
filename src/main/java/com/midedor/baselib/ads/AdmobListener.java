/*
 * Reacts to AdMob banner callbacks: a load marks AdmobBanner loaded and re-shows the current ad,
 * and both load and failure restart AdsController's timers.
 */
package com.midedor.baselib.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class AdmobListener extends AdListener {

	@Override
	public void onAdLoaded() {
		AdmobBanner.loaded = true;
		AdsController.getInstance().refreshAd();
		AdsController.getInstance().startTimers();
		Log.e("admob", "getAdmob");
	}

	@Override
	public void onAdFailedToLoad(int error) {
		Log.e("admob", "error : " + error);
		AdsController.getInstance().startTimers();
	}

}
