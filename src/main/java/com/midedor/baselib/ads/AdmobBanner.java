/*
 * Manages one process-wide AdMob banner AdView, held in static fields and shared by every caller.
 * AdsController calls showAdView, which resumes any existing view, builds and starts loading a
 * SMART_BANNER AdView the first time, and moves the view into the given layout only after
 * AdmobListener has set loaded. The first call therefore usually returns false. The listener's
 * onAdLoaded then calls AdsController.refreshAd, and that repeat call can attach the loaded view.
 * destroyAdView clears both the view and the flag, so the next showAdView starts a fresh load.
 */
package com.midedor.baselib.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.midedor.baselib.utils.GoogleAnalyticsUtils;

@SuppressWarnings("deprecation")
public class AdmobBanner {

	private static AdView adView = null;
	private static InterstitialAd interstitialAd = null;

	/**
	 * Set by AdmobListener.onAdLoaded and cleared by destroyAdView; while it is false, showAdView
	 * leaves the layout untouched and returns false.
	 */
	static boolean loaded = false;

	protected static synchronized boolean showAdView(Activity activity, LinearLayout layout, String admobId) {
		boolean ret = false;
		if (activity == null || layout == null || admobId == null || admobId.equals("")) {
			return ret;
		}

		try {
			resumeAdView(activity);
			try {
				// If initAdView throws, it is called once more. When adView was already assigned
				// before the failure, that second call skips creation because adView is no longer
				// null.
				initAdView(activity, admobId);
			} catch (Exception ex) {
				initAdView(activity, admobId);
				GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/showAdView/exception1", ex, false);
				ex.printStackTrace();
			} catch (Error ex) {
				initAdView(activity, admobId);
				GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/showAdView/error1", ex, false);
				ex.printStackTrace();
			}

			if (adView != null && loaded) {
				// A view can have only one parent, so it is detached from the layout it was last
				// shown in before being added here; otherwise addView would throw
				// IllegalStateException.
				ViewGroup parent = (ViewGroup) adView.getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
				layout.removeAllViews();
				layout.addView(adView);
				Log.e("show admob", "show admob");
				ret = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/showAdView/exception2", ex, false);
			// Destroying on failure resets adView and loaded, so the next showAdView builds and
			// loads a new AdView.
			destroyAdView(activity);
		} catch (Error ex) {
			ex.printStackTrace();
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/showAdView/error2", ex, false);
			destroyAdView(activity);
		}
		return ret;
	}

	protected static void destroyAdView(Activity activity) {
		try {
			if (adView != null) {
				adView.setAdListener(null);
				adView.destroy();
			}
		} catch (Error ex) {
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/destroyAdView/exception", ex, false);
			ex.printStackTrace();
		} catch (Exception ex) {
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/destroyAdView/error", ex, false);
			ex.printStackTrace();
		} finally {
			// Runs even if destroy throws, so callers can rely on both fields being cleared.
			adView = null;
			loaded = false;
		}
	}

	protected static void pauseAdView(Activity activity) {
		try {
			if (adView != null) {
				adView.pause();
			}
		} catch (Error ex) {
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/pauseAdView/exception", ex, false);
			ex.printStackTrace();
		} catch (Exception ex) {
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/pauseAdView/error", ex, false);
			ex.printStackTrace();
		}
	}

	private static void resumeAdView(Activity activity) {
		try {
			if (adView != null) {
				adView.resume();
			}
		} catch (Error ex) {
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/resumeAdView/exception", ex, false);
			ex.printStackTrace();
		} catch (Exception ex) {
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/resumeAdView/error", ex, false);
			ex.printStackTrace();
		}
	}

	private static void initAdView(Activity activity, String admobId) {
		try {
			// Creation happens only while adView is null, so repeated showAdView calls share one
			// AdView and its single load request.
			if (adView == null) {
				adView = new AdView(activity);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(admobId);
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				adView.loadAd(adRequestBuilder.build());
				adView.setAdListener(new AdmobListener());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/getAdView/exception", ex, false);
		} catch (Error ex) {
			ex.printStackTrace();
			GoogleAnalyticsUtils.trackException(activity, "AdmobUtils/getAdView/error", ex, false);
		}
	}

	protected static void destroyInterstitial(Context context) {
		try {
			if (interstitialAd != null) {
				interstitialAd = null;
			}
		} catch (Error ex) {
			GoogleAnalyticsUtils.trackException(context, "AdmobUtils/destroyAdView/exception", ex, false);
			ex.printStackTrace();
		} catch (Exception ex) {
			GoogleAnalyticsUtils.trackException(context, "AdmobUtils/destroyAdView/error", ex, false);
			ex.printStackTrace();
		} finally {
			interstitialAd = null;
		}
	}

}
