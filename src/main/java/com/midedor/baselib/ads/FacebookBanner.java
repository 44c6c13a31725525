/*
 * Keeps one process-wide Facebook AdView and shows it in the given layout once its load has
 * succeeded. showAdView falls back through AdsController.switchToAdmob whenever inputs are
 * missing, Facebook is not installed, or building or attaching the view fails. initAdView posts a
 * 20-second timeout to timeoutHandler before starting the load. FacebookAdListener removes that
 * timeout on load or error; if neither callback comes, TimeoutHandler switches to AdMob.
 * destroyAdView clears the view, the loaded flag and any pending timeout.
 */
package com.midedor.baselib.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.midedor.baselib.utils.GoogleAnalyticsUtils;

public class FacebookBanner {

	private static AdView adView;
	static boolean loaded = false;

	protected static synchronized boolean showAdView(Activity activity, LinearLayout layout, String facebookId) {

		if (activity == null || layout == null || facebookId == null || facebookId.equals("")) {
			// switchToAdmob changes adType only when it is typeFacebook, and then shows
			// AdmobBanner itself. showCurrentAd also tries AdmobBanner after this method returns
			// false, so one failed Facebook attempt can reach AdmobBanner.showAdView twice, the
			// second call reusing the same AdView.
			AdsController.getInstance().switchToAdmob(activity, layout);
			return false;
		}
		if (!AdsController.getInstance().isFacebookInstalled(activity)) {
			AdsController.getInstance().switchToAdmob(activity, layout);
			return false;
		} else {
			try {
				// If the first attempt throws, one retry is made; only when the retry also throws
				// does the method switch to AdMob and return false.
				initAdView(activity, layout, facebookId);
			} catch (Exception ex) {
				try {
					initAdView(activity, layout, facebookId);
					GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/showAdView/exception1", ex, false);
					ex.printStackTrace();
				} catch (Exception ex2) {
					ex2.printStackTrace();
					GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/showAdView/exception2", ex2, false);
					AdsController.getInstance().switchToAdmob(activity, layout);
					return false;
				} catch (Error ex2) {
					ex2.printStackTrace();
					GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/showAdView/error2", ex2, false);
					AdsController.getInstance().switchToAdmob(activity, layout);
					return false;
				}
			} catch (Error ex) {
				try {
					initAdView(activity, layout, facebookId);
					GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/showAdView/error1", ex, false);
					ex.printStackTrace();
				} catch (Exception ex2) {
					ex2.printStackTrace();
					GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/showAdView/exception2", ex2, false);
					AdsController.getInstance().switchToAdmob(activity, layout);
					return false;
				} catch (Error ex2) {
					ex2.printStackTrace();
					GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/showAdView/error2", ex2, false);
					AdsController.getInstance().switchToAdmob(activity, layout);
					return false;
				}
			}
			try {
				// A view that is not yet loaded returns false without switching, leaving adType at
				// typeFacebook until a listener callback or the timeout decides.
				if (adView != null && loaded) {
					ViewGroup parent = (ViewGroup) adView.getParent();
					if (parent != null) {
						parent.removeAllViews();
					}
					layout.removeAllViews();
					layout.addView(adView);
					Log.e("show facebook ad", "show facebook ad");
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/showAdView/exception2", ex, false);
				AdsController.getInstance().switchToAdmob(activity, layout);
			} catch (Error ex) {
				ex.printStackTrace();
				GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/showAdView/error2", ex, false);
				AdsController.getInstance().switchToAdmob(activity, layout);
			}
		}
		return false;
	}

	/**
	 * Created when FacebookBanner is initialized, so it binds to the Looper of the thread that
	 * first uses this class; message 0 is the load timeout.
	 */
	static Handler timeoutHandler = new TimeoutHandler();

	protected static void destroyAdView(Activity activity) {
		try {
			loaded = false;
			if (adView != null) {
				adView.setAdListener(null);
				adView.destroy();
			}
			// Removing message 0 stops a pending timeout from switching to AdMob after the view is
			// gone.
			timeoutHandler.removeMessages(0);
		} catch (Error ex) {
			GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/destroyAdView/exception", ex, false);
			ex.printStackTrace();
		} catch (Exception ex) {
			GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/destroyAdView/error", ex, false);
			ex.printStackTrace();
		} finally {
			adView = null;
			loaded = false;
		}
	}

	private static void initAdView(Activity activity, LinearLayout layout, String facebookId) {
		try {
			if (adView == null) {
				// set timeout handler
				timeoutHandler.sendEmptyMessageDelayed(0, 20000);
				// init
				if (isLargeScreen(activity)) {
					adView = new AdView(activity, facebookId, AdSize.BANNER_HEIGHT_90);
				} else {
					adView = new AdView(activity, facebookId, AdSize.BANNER_HEIGHT_50);
				}
				// load the ad
				adView.loadAd();
				// set listener
				adView.setAdListener(new FacebookAdListener());
			}
		} catch (Exception ex) {
			AdsController.getInstance().switchToAdmob(activity, layout);
			GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/initFacebookAd/exception", ex, false);
			ex.printStackTrace();
		} catch (Error ex) {
			AdsController.getInstance().switchToAdmob(activity, layout);
			GoogleAnalyticsUtils.trackException(activity, "FacebookAdUtils/initFacebookAd/error", ex, false);
			ex.printStackTrace();
		}
	}

	private static boolean isLargeScreen(Activity activity) {
		// The mask keeps only the size bits of screenLayout. Large and xlarge screens get
		// BANNER_HEIGHT_90, and all others, such as normal, get BANNER_HEIGHT_50.
		int screenLayout = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE || screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
