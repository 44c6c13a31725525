/*
 * Opens the market page for an app tapped in the more-apps list and logs the tap with its package
 * id.
 */
package com.midedor.uninstaller;

import android.view.View;
import android.widget.AdapterView;

import com.midedor.baselib.model.AppConfig;
import com.midedor.baselib.utils.AppDownloader;
import com.midedor.uninstaller.helpers.AnalyticsLogger;

class MoreAppItemClickListener implements AdapterView.OnItemClickListener {
   final MoreAppActivity activity;

   MoreAppItemClickListener(MoreAppActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // The position indexes the activity's apps list, which must match the order the list shows.
      AppConfig app = (AppConfig)activity.apps.get(position);
      AppDownloader.getInstance().openMarket(activity, app.getPackageId());
      AnalyticsLogger.trackEvent(activity, "更多软件界面/点击："+app.getPackageId());
   }
}
