/*
 * Coordinates a single banner slot shared by native, Facebook and AdMob ads through one lazily
 * created singleton. setup stores the activity, layout and ids, picks adType on the first
 * configuration, and calls showCurrentAd, which tries the source for adType and falls back to
 * AdmobBanner. Ad listeners and the timeout handler move adType between typeFacebook and
 * typeAdmob. ControllerHandler's messages 1 and 2 re-show the ad and poll NativeAdCache. reset
 * undoes setup and drops pending messages, so setup must run again before the no-argument methods
 * have a layout.
 */
package com.midedor.baselib.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.midedor.baselib.utils.GoogleAnalyticsUtils;
import com.midedor.baselib.utils.InstalledAppChecker;

import java.util.ArrayList;

public class AdsController {

	private static AdsController instance;

	public static AdsController getInstance() {
		if (instance == null) {
			instance = new AdsController();
		}
		return instance;
	}

	private AdsController() {
		configured = false;
		// ControllerHandler uses Handler's no-argument constructor, which binds to the calling
		// thread's Looper, so the first getInstance call must come from a thread that has one,
		// such as the main thread.
		handler = new ControllerHandler(this);
	}

	Handler handler;

	boolean configured;

	private String admobId, facebookId;
	public ArrayList<String> placementIds;
	Activity activity;
	LinearLayout layout;

	/**
	 * Message 1 refreshes the current ad. Message 2 polls NativeAdCache, only when Facebook is
	 * installed, no native ad is cached and placementIds is not empty. The hasMessages checks keep
	 * at most one of each pending.
	 */
	public void startTimers() {
		if (handler != null) {
			if (!handler.hasMessages(1)) {
				handler.sendEmptyMessageDelayed(1, refreshDelayMs);
			}
			if (isFacebookInstalled(activity) && !NativeAdCache.getInstance().hasAds() && placementIds.size() != 0) {
				if (!handler.hasMessages(2)) {
					handler.sendEmptyMessageDelayed(2, nativePollDelayMs);
				}
			}
		}
	}

	private boolean facebookInstalled;
	/**
	 * 0 means not yet checked; any other value makes isFacebookInstalled return the cached
	 * facebookInstalled. reset sets it back to 0.
	 */
	private int facebookCheckState;

	public void setup(Activity activity, LinearLayout layout, String admobId, String facebookId, ArrayList placementIds) {
		// Example: admobId "", facebookId "" and an empty list set typeNone and return before
		// storing anything or showing an ad, so fields from an earlier setup remain.
		if (admobId.equals("") && facebookId.equals("") && placementIds.size() == 0) {
			// no banner to show
			adType = typeNone;
			return;
		}
		this.activity = activity;
		this.layout = layout;
		this.admobId = admobId;
		this.facebookId = facebookId;
		this.placementIds = placementIds;
		// adType is chosen only on the first setup after construction or reset; later calls keep
		// whatever type the listeners have switched to. Example: a non-empty admobId with
		// facebookId "" and no placements gives typeAdmob, while any Facebook id or placement
		// gives typeNative.
		if (!configured) {
			configured = true;
			// only config if needed
			if (facebookId.equals("") && placementIds.size() == 0) {
				// no facebook, show admob by default
				adType = typeAdmob;
			} else {
				adType = typeNative;
			}
		}
		showCurrentAd(activity, layout);
	}

	public void onPause(Activity activity) {
		// pause admob
		AdmobBanner.pauseAdView(activity);
	}

	private final int typeFacebook = 1;
	private final int typeAdmob = 2;
	final int refreshDelayMs = 60000;
	final int nativePollDelayMs = 60000;
	/**
	 * typeNone matches no case in showCurrentAd, so nothing is shown while it is set.
	 */
	private final int typeNone = -1;
	private final int typeNative = 0;
	private final int stateFacebook = 1;
	private final int stateAdmob = 2;

	private int adType;

	final void showCurrentAd(Activity activity, LinearLayout layout) {
		Log.e("switchShowAd", "adType : " + adType);
		switch (adType) {
		case typeNative: {
			if (!NativeAdViewer.showAdView(activity, layout)) {
				if (!AdmobBanner.showAdView(activity, layout, admobId)) {
				}
			}
			break;
		}
		case typeFacebook: {
			if (!FacebookBanner.showAdView(activity, layout, facebookId)) {
				if (!AdmobBanner.showAdView(activity, layout, admobId)) {
				}
			}
			break;
		}
		case typeAdmob: {
			if (!AdmobBanner.showAdView(activity, layout, admobId)) {

			}
			break;
		}
		}
	}

	public void restart() {
		adType = typeNative;
		showCurrentAd(this.activity, this.layout);
	}

	public void showFallback(Activity activity, LinearLayout layout) {
		if (adType == typeNative && !NativeAdCache.getInstance().hasAds()) {
			adType = typeFacebook;
			showCurrentAd(activity, layout);
		}
	}

	public void retryFallback() {
		showFallback(activity, layout);
	}

	public void switchToFacebook(Activity activity, LinearLayout layout) {
		// Has no effect while adType is typeNative or typeNone, so a late Facebook callback cannot
		// override those choices.
		if (adType == typeFacebook || adType == typeAdmob) {
			adType = typeFacebook;
			showCurrentAd(activity, layout);
		}
	}

	public void switchToFacebook() {
		switchToFacebook(this.activity, this.layout);
	}

	public void switchToAdmob(Activity activity, LinearLayout layout) {
		if (adType == typeFacebook) {
			adType = typeAdmob;
			showCurrentAd(activity, layout);
		}
	}

	public void switchToAdmob() {
		switchToAdmob(this.activity, this.layout);
	}

	public void refreshAd(Activity activity, LinearLayout layout) {
		showCurrentAd(activity, layout);
	}

	public void refreshAd() {
		refreshAd(this.activity, this.layout);
	}

	public boolean isFacebookInstalled(Activity activity) {
		if (facebookCheckState != 0) {
			return facebookInstalled;
		}
		facebookCheckState = 1;
		// The state is marked checked before the lookup, so if the lookup throws, false stays
		// cached until reset.
		try {
			facebookInstalled = InstalledAppChecker.getInstance().isFacebookInstalled(activity);
		} catch (Exception ex) {
			GoogleAnalyticsUtils.trackException(activity, "AdsUtils/addFacebook", ex, false);
			ex.printStackTrace();
		}
		return facebookInstalled;
	}

	public void reset(Activity activity) {
		configured = false;
		this.activity = null;
		this.layout = null;
		facebookInstalled = false;
		facebookCheckState = 0;
		AdmobBanner.destroyAdView(activity);
		AdmobBanner.destroyInterstitial(activity);
		FacebookBanner.destroyAdView(activity);
		// Removing both messages stops the refresh and poll cycles, which would otherwise run with
		// the null activity and layout set above.
		handler.removeMessages(1);
		handler.removeMessages(2);
	}

	public void reset() {
		reset(this.activity);
	}

}
