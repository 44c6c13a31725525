/*
 * Finishes work that was started elsewhere, on the handler's own looper. Case 0 rebuilds the list
 * after LoadAppsThread's scan, and case 1 starts the catalog fetch. It writes the activity's
 * appItems and adapter fields directly, the same fields that SortOrderClickListener replaces.
 */
package com.midedor.uninstaller;

import android.os.Handler;
import android.os.Message;

import com.midedor.baselib.utils.ProgressDialogUtils;
import com.midedor.baselib.utils.RecommendAppManager;
import com.midedor.uninstaller.adapter.AppListAdapter;

/**
 * Message 0: LoadAppsThread has stored a scan, so the list is queried again with the current
 * search and shown. Message 1: the catalog fetch, two seconds after the main screen is created.
 */
class ActivityHandler extends Handler {
   final UninstallerProActivity activity;

   ActivityHandler(UninstallerProActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 0: {
            // The list is queried again rather than taken from the scan, so the current search and
            // the stored sort order both apply.
            activity.appItems = activity.appStore.queryApps(activity.searchQuery);
            // A new adapter is built each time. Passing the same selectedApps map keeps the
            // existing checks across reloads.
            activity.adapter = new AppListAdapter(activity, activity.packageManager, activity.appItems, activity.selectedApps);
            activity.listView.setAdapter(activity.adapter);
            activity.updateUninstallButton();
            // The loading dialog is closed only after the list and the button show the new data.
            ProgressDialogUtils.dismiss(activity);
            break;
         }
         case 1: {
            RecommendAppManager.getInstance().fetchAppList(activity, "UninstallerProActivity");
            break;
         }
      }
   }
}
