/*
 * Decides when to promote another app from a remotely fetched catalog, and shows the promotion
 * dialog. fetchAppList starts an AppInfoFetcher at most once every five days, and the fetcher
 * saves the catalog JSON and fetch time in preferences. getAppList parses that JSON into AppConfig
 * entries and splits off this app's own entry for hasUpdate. showRecommendDialog applies several
 * gates, picks an uninstalled recommended app and builds the dialog, whose icon loads through
 * IconCache and IconHandler.
 */
package com.midedor.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midedor.baselib.LayoutIds;
import com.midedor.baselib.StringIds;
import com.midedor.baselib.ViewIds;
import com.midedor.baselib.model.AppConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommendAppManager {
	private static RecommendAppManager instance = null;
	/**
	 * Both are set by showRecommendDialog and read by IconHandler when a downloaded icon arrives.
	 */
	Context context;
	ImageView recommendIcon;
	/**
	 * Built with Handler's no-argument constructor, so it binds to the looper of the thread that
	 * first calls getInstance, and that thread must have one.
	 */
	Handler iconHandler = new IconHandler(this);// updates the dialog icon once it has been downloaded
	private ArrayList appList = new ArrayList();
	private AppConfig ownApp;// this app's own catalog entry, kept out of appList

	private RecommendAppManager() {}

	public static RecommendAppManager getInstance() {
		if(instance == null)
			instance = new RecommendAppManager();

		return instance;
	}

	// application update available determine
	public boolean hasUpdate(Context context) {
		if(context == null) return false;

		this.appList = getAppList(context);

		// Example: installed code 5 against a catalog code 6 gives true; with no entry for this
		// package in the catalog it is false.
		return this.ownApp != null && getVersionCode(context) < this.ownApp.getVersionCode();
	}

	/**
	 * judgment whether show recommended App
	 *
	 * @param activity	 context
	 */
	public boolean showRecommendDialog(Activity activity, Locale locale) {
		boolean showDialog = false;
		boolean isWifi = NetworkUtils.getInstance().isWifiAvailable(activity);// wifi is available ?

		if(isWifi) {
			int usageLength = UsageTracker.getUsageCount(activity);
			if(usageLength > 10) {

				int recommendNums = getRecommendCount(activity);// display number
				// The count starts at 0 and rises after each show, so at most seven dialogs appear
				// per version code; a new version code starts a fresh key at 0.
				if(recommendNums <= 6) {// limited per app version

					if(new Random().nextInt(10) == 1) {// 1 in 10 chance of showing recommended App
						if(locale != null && activity != null && locale.getLanguage().equalsIgnoreCase("en") &&// ensure English environment
								InstalledAppChecker.getInstance().isStoreAvailable(activity)) {

							// get recommend App and if the app is installed, do nothing
							final AppConfig appInfo = pickRecommendApp(activity);
							if(appInfo != null && !InstalledAppChecker.getInstance().isInstalled(activity, appInfo.getPackageId())) {
								AlertDialog.Builder builder = new AlertDialog.Builder(activity);
								View dialogView = activity.getLayoutInflater().inflate(LayoutIds.recommend_app, null);
								recommendIcon = (ImageView)dialogView.findViewById(ViewIds.app_icon);
								this.context = activity;
								// Shows the cached icon or the loading placeholder now; if a
								// download starts, IconHandler swaps in the real icon later using
								// the recommendIcon and context set just above.
								recommendIcon.setImageDrawable(IconCache.getInstance().getIcon(activity, appInfo.getUrl(), this.iconHandler));
								((TextView)dialogView.findViewById(ViewIds.app_name)).setText(appInfo.getName());
								((TextView)dialogView.findViewById(ViewIds.app_detail)).setText(appInfo.getDetail());
								builder.setView(dialogView);
								builder.setTitle(activity.getString(StringIds.recommend));
								builder.setPositiveButton(StringIds.download, new DownloadClickListener(this, activity, appInfo));
								builder.setNegativeButton(StringIds.exit, new ExitClickListener(this, activity));
								builder.setOnCancelListener(new DialogCancelListener(this, activity));
								builder.show();

								GoogleAnalyticsUtils.trackScreen(activity, "推广对话框显示");
								showDialog = true;
								this.incrementRecommendCount(activity);
							}
						}
					}
				}
			}
		}

		return showDialog;
	}

	/**
	 * Pick an app to be recommended
	 *
	 * @param  context  context
	 * @return			AppConfig instance
	 */
	public AppConfig pickRecommendApp(Context context) {
		if(context == null) return null;

		this.appList = getAppList(context);
		if(this.appList == null || this.appList.size() == 0) return null;

		ArrayList pickupList = new ArrayList();

		// Keeps entries marked as recommended whose package is not installed, then returns one of
		// them uniformly at random, or null if none qualify.
		for(int i = 0; i < appList.size(); i++) {// judgment whether recommend and installed or not
			AppConfig appData = (AppConfig)appList.get(i);
			if(appData.isRecommend() &&
					!InstalledAppChecker.getInstance().isInstalled(context, appData.getPackageId())) {
				pickupList.add(appData);
			}
		}

		return (pickupList.size() > 0) ? (AppConfig)pickupList.get(new Random().nextInt(//
				pickupList.size())) : null;//
	}

	/**
	 * start fetch app json
	 *
	 * @param  screenName : activity/fragment name
	 * @param  context    : application context
	 */
	public void fetchAppList(Context context, String screenName) {
		if(context == null) return;

		// Returns early until five days have passed since the last successful save.
		if(!this.shouldRefresh(context)) return;

		// remove the old AppList data
		if(this.appList != null)
			this.appList.clear();

		float density = context.getResources().getDisplayMetrics().density;
		int osVersion = Build.VERSION.SDK_INT;

		// acquire current language
		String country = Locale.getDefault().getCountry() + "";
		if(!country.equals(""))
			country = "_" + country;

		// Example: language en with country US gives en_US; an empty country leaves just en.
		String lang = Locale.getDefault().getLanguage() + country;

		// acquire current application version code
		int appVersion = getVersionCode(context);

		// acquire AppInfo in this thread
		AppInfoFetcher fetcher = new AppInfoFetcher(this, osVersion, lang, density, screenName, appVersion, context);
		Thread fetcherThread = new Thread(fetcher);
		fetcherThread.start();
	}

	public ArrayList getAppList(Context context) {
		if(this.appList == null) {
			this.appList = new ArrayList();
		}

		// Get application list if size is 0
		if(this.appList.size() == 0) {
			this.ownApp = null;

			// get the internal stored data
			String appJson = getSavedAppData(context);

			// Empty text, an empty object or the word null all mean no catalog has been saved.
			if(appJson != null && !appJson.equals("") && !appJson.equals("{}") &&
					!appJson.equalsIgnoreCase("null")) {
				try {// write data to AppList
					JSONArray json = new JSONArray(appJson);
					for(int i = 0; i < json.length(); i++) {
						AppConfig appData = new AppConfig();
						appData.parseJson(json.getJSONObject(i));
						// This app's own entry goes into ownApp instead of the list, so it is
						// never recommended and hasUpdate can read its version.
						if(!appData.getPackageId().equals(context.getPackageName()))// no app itself
							this.appList.add(appData);
						else
							this.ownApp = appData;
					}
				} catch(JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return this.appList;
	}

	// determine whether the access to the App list
	private boolean shouldRefresh(Context context) {
		long currentTime = System.currentTimeMillis();
		long lastTime = getDownloadTime(context);
		// Five days in milliseconds: 1000*60*60*24 is 86,400,000, and times 5L gives 432,000,000
		// as a long. With no saved time the last time is 0, so the first call always refreshes.
		final long cycle = 1000 * 60 * 60 * 24 * 5L;

		if(currentTime - lastTime > cycle) {
			return true;
		} else {
			return false;
		}
	}

	private long getDownloadTime(Context context) {
		SharedPreferences pref = AppUtils.getPreferences(context);

		return pref.getLong("download_time", 0);
	}

	void saveDownloadTime(Context context) {
		SharedPreferences pref = AppUtils.getPreferences(context);
		// AppInfoFetcher calls this only after saving a non-empty catalog, so failed fetches don't
		// delay the next attempt.
		pref.edit().putLong("download_time", System.currentTimeMillis()).commit();
	}

	void saveAppData(Context context, String json) {
		SharedPreferences pref = AppUtils.getPreferences(context);
		pref.edit().putString("moreapp_data", json).commit();
	}

	private String getSavedAppData(Context context) {
		SharedPreferences pref = AppUtils.getPreferences(context);

		return pref.getString("moreapp_data", "");
	}

	private void incrementRecommendCount(Context context) {
		SharedPreferences pref = AppUtils.getPreferences(context);
		// The key includes the version code, for example recommend_nums_5, so each app version
		// keeps its own count.
		pref.edit().putInt("recommend_nums_" + this.getVersionCode(context),
				this.getRecommendCount(context) + 1).commit();
	}

	private int getRecommendCount(Context context) {
		SharedPreferences pref = AppUtils.getPreferences(context);
		return pref.getInt("recommend_nums_" + this.getVersionCode(context), 0);
	}

	private int getVersionCode(Context context) {
		int code = 0;
		try {
			code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Any lookup failure leaves the code at 0.
			e.printStackTrace();
		}

		return code;
	}
}
