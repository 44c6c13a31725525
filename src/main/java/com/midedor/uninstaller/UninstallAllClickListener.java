/*
 * Confirms a bulk uninstall by starting an uninstall request for each package in the activity's
 * selection map.
 */
package com.midedor.uninstaller;

import android.content.DialogInterface;

import com.midedor.uninstaller.helpers.AppIntents;

import java.util.Set;

class UninstallAllClickListener implements DialogInterface.OnClickListener {
   final UninstallerProActivity activity;

   UninstallAllClickListener(UninstallerProActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Set<String> keys = activity.selectedApps.keySet();
      // One request starts per selected package. The map is not changed here; onResume prunes it
      // later.
      for(String packageName : keys) {
         AppIntents.uninstallApp(activity, packageName);
      }
   }
}
