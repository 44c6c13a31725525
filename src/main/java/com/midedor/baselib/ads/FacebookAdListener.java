/*
 * Handles Facebook banner callbacks: both load and error cancel FacebookBanner's pending 20-second
 * timeout, then switch to Facebook or AdMob and restart AdsController's timers.
 */
package com.midedor.baselib.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class FacebookAdListener implements AdListener {

	@Override
	public void onError(Ad ad, AdError error) {
		// on error fall back to admob
		if (error != null) {
			Log.e("fackebook ad", error.getErrorMessage() + "...");
		}
		FacebookBanner.timeoutHandler.removeMessages(0);
		AdsController.getInstance().switchToAdmob();
		AdsController.getInstance().startTimers();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Must be set before switchToFacebook, whose showCurrentAd attaches the view only when
		// loaded is true.
		FacebookBanner.loaded = true;
		// remove timeout handler
		FacebookBanner.timeoutHandler.removeMessages(0);
		AdsController.getInstance().switchToFacebook();
		AdsController.getInstance().startTimers();
	}

	@Override
	public void onAdClicked(Ad ad) {

	}
}
