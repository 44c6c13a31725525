/*
 * Handles a choice in the long-press dialog for one app. It logs an analytics event, then
 * uninstalls the app, launches it, opens its system details or opens its market page, picked by
 * the item index the dialog passes.
 */
package com.midedor.uninstaller;

import android.content.DialogInterface;

import com.midedor.baselib.utils.AppDownloader;
import com.midedor.uninstaller.model.AppInfo;
import com.midedor.uninstaller.helpers.AnalyticsLogger;
import com.midedor.uninstaller.helpers.AppIntents;

class AppActionClickListener implements DialogInterface.OnClickListener {
   final UninstallerProActivity activity;
   final AppInfo app;

   AppActionClickListener(UninstallerProActivity activity, AppInfo app) {
      this.activity = activity;
      this.app = app;
   }

   public void onClick(DialogInterface dialog, int which) {
      String pkgName = app.getPackageName();
      // The which values follow the item order built in showAppDialog: 0 uninstall, 1 launch, 2
      // details, 3 market. Any other index does nothing.
      switch(which) {
         case 0: {
            AnalyticsLogger.trackEvent(activity, "首页/长按列表/卸载");
            // Recording the package lets onResume, through checkUninstalledApps, check whether
            // this one uninstall actually removed it.
            activity.pendingPackage = pkgName;
            AppIntents.uninstallApp(activity, pkgName);
            break;
         }
         case 1: {
            AnalyticsLogger.trackEvent(activity, "首页/长按列表/运行");
            AppIntents.launchApp(activity, activity.packageManager, pkgName);
            break;
         }
         case 2: {
            AnalyticsLogger.trackEvent(activity, "首页/长按列表/显示应用细节");
            AppIntents.openAppSettings(activity, pkgName);
            break;
         }
         case 3: {
            AnalyticsLogger.trackEvent(activity, "首页/长按列表/跳转到Google Play");
            AppDownloader.getInstance().openMarket(activity, pkgName);
            break;
         }
      }
   }
}
