/*
 * Watches the search action item. Expanding it only logs an event, and collapsing it clears any
 * text still in the search field.
 */
package com.midedor.uninstaller;

import android.support.v4.view.MenuItemCompat.OnActionExpandListener;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import com.midedor.uninstaller.helpers.AnalyticsLogger;

class SearchExpandListener implements OnActionExpandListener {
   final UninstallerProActivity activity;
   final SearchView searchView;

   SearchExpandListener(UninstallerProActivity activity, SearchView searchView) {
      this.activity = activity;
      this.searchView = searchView;
   }

   public boolean onMenuItemActionExpand(MenuItem item) {
      AnalyticsLogger.trackEvent(activity, "首页/点击搜索");
      // Returning true lets the action view expand; the collapse method below returns true for the
      // same reason.
      return true;
   }

   public boolean onMenuItemActionCollapse(MenuItem item) {
      // The field is cleared only when the activity holds a non-empty query and the view exists.
      if(activity.searchQuery != null && !activity.searchQuery.equals("") && searchView != null) {
         searchView.setQuery("", false);
      }
      return true;
   }
}
