/*
 * Forwards a long press on an app row to showAppDialog, passing its position and id.
 */
package com.midedor.uninstaller;

import android.view.View;
import android.widget.AdapterView;

class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final UninstallerProActivity activity;

   AppItemLongClickListener(UninstallerProActivity activity) {
      this.activity = activity;
   }

   public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      activity.showAppDialog(position, id);
      // Returning true consumes the event, so the short-click listener does not also fire for the
      // same press.
      return true;
   }
}
