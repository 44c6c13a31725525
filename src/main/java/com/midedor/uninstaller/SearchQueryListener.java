/*
 * Filters the app list live as the search text changes. Each change re-queries the store, swaps in
 * a new adapter and refreshes the select-all checkbox, while a progress dialog shows.
 */
package com.midedor.uninstaller;

import android.support.v7.widget.SearchView;

import com.midedor.baselib.utils.ProgressDialogUtils;
import com.midedor.uninstaller.adapter.AppListAdapter;

class SearchQueryListener implements SearchView.OnQueryTextListener {
   final UninstallerProActivity activity;

   SearchQueryListener(UninstallerProActivity activity) {
      this.activity = activity;
   }

   public boolean onQueryTextSubmit(String query) {
      // Returning false leaves submit handling to the SearchView's default behaviour.
      return false;
   }

   public boolean onQueryTextChange(String newText) {
      // Trimmed, so a query of spaces only behaves like an empty one.
      activity.searchQuery = newText.trim();
      ProgressDialogUtils.showOrUpdate(activity, activity.getString(R.string.loading), false);
      try {
         activity.appItems = activity.appStore.queryApps(activity.searchQuery);
         // The new adapter gets the same selectedApps map, so selections made before filtering
         // survive it.
         activity.adapter = new AppListAdapter(activity, activity.packageManager, activity.appItems, activity.selectedApps);
         activity.listView.setAdapter(activity.adapter);
         activity.updateSelectAllState();
      } finally {
         ProgressDialogUtils.dismiss(activity);
      }
      return false;
   }
}
