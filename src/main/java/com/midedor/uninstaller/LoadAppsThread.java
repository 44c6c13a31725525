/*
 * Order matters here. saveApps finishes before message 0 is sent, so the query in ActivityHandler
 * sees the new scan. Both the scan and the database write run on this thread, not the handler's.
 */
package com.midedor.uninstaller;

/**
 * Scans the installed user apps off the main thread, stores the scan and tells the activity's
 * handler that loading is done.
 */
class LoadAppsThread extends Thread {
   final UninstallerProActivity activity;

   LoadAppsThread(UninstallerProActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.appStore.saveApps(activity.loadUserApps());
      activity.handler.sendEmptyMessage(0);
   }
}
