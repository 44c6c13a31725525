/*
 * Handles a tap on an app row. In multi-select mode it toggles that app in the activity's shared
 * selection map and refreshes the list and the uninstall button. Otherwise it starts an uninstall
 * at once.
 */
package com.midedor.uninstaller;

import android.view.View;
import android.widget.AdapterView;

import com.midedor.uninstaller.model.AppInfo;
import com.midedor.uninstaller.helpers.AppIntents;

class AppItemClickListener implements AdapterView.OnItemClickListener {
   final UninstallerProActivity activity;

   AppItemClickListener(UninstallerProActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      AppInfo appInfo = (AppInfo) activity.appItems.get(position);
      // multiSelectMode is static and is reloaded from settings on every onResume.
      if (UninstallerProActivity.multiSelectMode) {
         if (activity.selectedApps.containsKey(appInfo.getPackageName())) {
            activity.selectedApps.remove(appInfo.getPackageName());
         } else {
            // The selection map is keyed by package name and holds the version name as its value.
            activity.selectedApps.put(appInfo.getPackageName(), appInfo.getVersionName());
         }
         activity.adapter.notifyDataSetChanged();
         activity.updateUninstallButton();
      } else {
         // Stored so the next onResume can find out whether this package was removed.
         activity.pendingPackage = appInfo.getPackageName();
         AppIntents.uninstallApp(activity, appInfo.getPackageName());
      }
   }
}
