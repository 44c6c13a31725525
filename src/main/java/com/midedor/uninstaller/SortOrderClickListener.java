/*
 * The which argument is the picked index. It is stored as the sort order that AppStore.queryApps
 * reads (0 name, 1 date, 2 size), so the dialog must list its choices in that order. The same
 * selectedApps map is passed again, so checks carry over.
 */
package com.midedor.uninstaller;

import android.content.DialogInterface;

import com.midedor.uninstaller.adapter.AppListAdapter;
import com.midedor.uninstaller.helpers.SettingsStore;

/**
 * Stores the picked sort order and shows the current search again in that order.
 */
class SortOrderClickListener implements DialogInterface.OnClickListener {
   final UninstallerProActivity activity;

   SortOrderClickListener(UninstallerProActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Stored before the query, because queryApps reads the order from settings when it runs.
      SettingsStore.setSortOrder(activity, which);
      activity.appItems = activity.appStore.queryApps(activity.searchQuery);
      activity.adapter = new AppListAdapter(activity, activity.packageManager, activity.appItems, activity.selectedApps);
      activity.listView.setAdapter(activity.adapter);
      // The list view already shows the new adapter when the dialog closes.
      dialog.dismiss();
   }
}
