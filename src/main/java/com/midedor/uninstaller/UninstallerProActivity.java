/*
 * The main screen lists user-installed apps and uninstalls them, one at a time or in batches. It
 * shows the stored list first and reloads it on a background thread, and a single app store backs
 * both the list and the search filter. The tap, long-press, search and dialog listeners all work
 * on this activity's shared fields: appItems, adapter, selectedApps and pendingPackage. Each
 * onResume after the first reads the mode from settings, prunes apps that are gone and refreshes
 * the list and the uninstall button.
 */
package com.midedor.uninstaller;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midedor.baselib.utils.AppUtils;
import com.midedor.baselib.utils.ProgressDialogUtils;
import com.midedor.baselib.utils.RecommendAppManager;
import com.midedor.baselib.utils.UpdateChecker;
import com.midedor.uninstaller.adapter.AppListAdapter;
import com.midedor.uninstaller.model.AppInfo;
import com.midedor.uninstaller.model.AppStore;
import com.midedor.uninstaller.helpers.AdBanner;
import com.midedor.uninstaller.helpers.AnalyticsLogger;
import com.midedor.uninstaller.helpers.AppIntents;
import com.midedor.uninstaller.helpers.IconCache;
import com.midedor.uninstaller.helpers.NotificationHelper;
import com.midedor.uninstaller.helpers.SettingsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UninstallerProActivity extends ParentActivity implements View.OnClickListener {
   private RelativeLayout selectAllLayout;
   private TextView uninstallText;
   private RelativeLayout sortLayout;

   private Button selectAllButton;
   private LinearLayout adLayout;
   private boolean exitApp;

   ListView listView;

   AppStore appStore;
   /**
    * The rows currently shown, possibly filtered by search. Listeners index into it by list
    * position.
    */
   ArrayList appItems;
   PackageManager packageManager;
   AppListAdapter adapter;
   Handler handler;
   private long lastBackPressTime;
   String searchQuery;
   private RelativeLayout bottomBar;

   private final int stateIdle = 0;
   private final int stateLoading = 1;
   private final int stateDone = 2;
   /**
    * The package of the last single uninstall. It is empty when none is pending, and
    * checkUninstalledApps clears it.
    */
   String pendingPackage;
   /**
    * Selected apps, keyed by package name with the version name as value. Adapters share the same
    * map instance, so selections survive re-filtering.
    */
   HashMap selectedApps;
   private boolean allSelected;
   /**
    * True only until the first onResume, so that resume skips the refresh right after onCreate.
    */
   private boolean justCreated;
   public static boolean multiSelectMode;

   public UninstallerProActivity() {
      appItems = new ArrayList();
      searchQuery = "";
      pendingPackage = "";
      selectedApps = new HashMap();
      // The message sent from onCreate is handled by this handler.
      handler = new ActivityHandler(this);
      lastBackPressTime = 0;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppUtils.initCrashHandler(this);
      setContentView(R.layout.uninstall_pro);
      exitApp = false;
      Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
      toolbar.setTitle(getString(R.string.app_name_for_uninstall));
      toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
      setSupportActionBar(toolbar);

      adLayout = (LinearLayout)findViewById(R.id.ad_layout);
      listView = (ListView)findViewById(R.id.listview);
      sortLayout = (RelativeLayout)findViewById(R.id.sort_layout);
      uninstallText = (TextView)findViewById(R.id.uninstall_layout);
      selectAllLayout = (RelativeLayout)findViewById(R.id.select_all_layout);
      selectAllButton = (Button)findViewById(R.id.select_all);
      bottomBar = (RelativeLayout)findViewById(R.id.bottom_bar);
      uninstallText.setText(getString(R.string.uninstall).toUpperCase(locale));
      uninstallText.setOnClickListener(this);
      selectAllLayout.setOnClickListener(this);
      sortLayout.setOnClickListener(this);

      if (SettingsStore.isNotificationIconEnabled(this)) {
         NotificationHelper.showNotification(this);
      }

      justCreated = true;
      packageManager = getPackageManager();
      appStore = new AppStore(this);
      // An empty query returns every stored app. With nothing stored, the first load shows a
      // progress dialog; otherwise the stored list appears at once and refreshes quietly.
      appItems = appStore.queryApps("");
      if (appItems.size() == 0) {
         loadApps(true);
      } else {
         adapter = new AppListAdapter(this, packageManager, appItems, selectedApps);
         listView.setAdapter(adapter);
         loadApps(false);
      }
      setListListeners();
      new UpdateChecker().checkUpdate(this);
      // Posts message 1 to the handler two seconds after creation.
      handler.sendEmptyMessageDelayed(1, 2000);
   }

   public void onResume() {
      super.onResume();
      AdBanner.showBanner(this, adLayout);
      // Reloaded on every resume, since the settings screen can change it.
      multiSelectMode = SettingsStore.isBatchUninstallMode(this);
      if (multiSelectMode) {
         bottomBar.setVisibility(View.VISIBLE);
      } else {
         bottomBar.setVisibility(View.GONE);
      }
      if (!justCreated) {
         // Runs before the selection is cleared, so that batch mode can still see which selected
         // packages are gone.
         checkUninstalledApps();
         if (!multiSelectMode) {
            // In single mode no selection is kept across resumes.
            selectedApps.clear();
         }
         if (adapter == null) {
            appItems = appStore.queryApps("");
            adapter = new AppListAdapter(this, packageManager, appItems, selectedApps);
            listView.setAdapter(adapter);
         } else {
            adapter.notifyDataSetChanged();
         }
         updateUninstallButton();
      }
      justCreated = false;
   }

   public void onPause() {
      super.onPause();
      if (appStore != null) {
         // The store is closed on pause.
         appStore.close();
      }
   }

   private void setListListeners() {
      listView.setOnItemClickListener(new AppItemClickListener(this));
      listView.setOnItemLongClickListener(new AppItemLongClickListener(this));
   }

   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.sort_layout:{
            showSortDialog();
            break;
         }
         case R.id.select_all_layout:{
            AnalyticsLogger.trackEvent(this, "首页/点击全选");
            // Toggles the flag; the loop below then adds or removes every row currently shown, so
            // under a search only the visible apps change.
            allSelected = allSelected ? false : true;
            if (allSelected) {
               selectAllButton.setBackgroundResource(R.drawable.checkbox_select);
               AnalyticsLogger.trackEvent(this, "分享页面/全选");
            } else {
               selectAllButton.setBackgroundResource(R.drawable.checkbox);
               AnalyticsLogger.trackEvent(this, "分享页面/取消全选");
            }
            for(int i=0; i<appItems.size(); i++) {
               AppInfo appInfo = (AppInfo)appItems.get(i);
               if(allSelected) {
                  selectedApps.put(appInfo.getPackageName(), appInfo.getVersionName());
               } else {
                  selectedApps.remove(appInfo.getPackageName());
               }
            }
            updateUninstallButton();
            if(adapter != null) {
               adapter.notifyDataSetChanged();
            }
            break;
         }
         case R.id.uninstall_layout:{
            AnalyticsLogger.trackEvent(this, "首页/点击卸载");
            if(selectedApps.size() == 0) {
               Toast.makeText(this, R.string.no_select_app, Toast.LENGTH_LONG).show();
            } else{
               // Confirmation is asked only when more than ten apps are selected and that equals
               // the full stored list. For example, 12 of 12 asks first, while 12 of 30 or 5 of 5
               // uninstalls directly.
               if(selectedApps.size() > 10 && selectedApps.size() == appStore.queryApps("").size()) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(this);
                  builder.setTitle(R.string.tip);
                  builder.setMessage(R.string.delete_all);
                  builder.setPositiveButton(R.string.ok, new UninstallAllClickListener(this));
                  builder.setNegativeButton(R.string.cancel, null);
                  builder.show();
               } else {
                  Set<String> keys = selectedApps.keySet();
                  for(String packageName : keys) {
                     AppIntents.uninstallApp(this, packageName);
                  }
               }
            }
            break;
         }
      }
   }

   final void showAppDialog(int pos, long id) {
      // The position comes from the long-pressed row and indexes appItems.
      final AppInfo app = (AppInfo)this.appItems.get(pos);
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      View dialogTitle = this.getLayoutInflater().inflate(R.layout.dialog_title, null);
      ((ImageView)dialogTitle.findViewById(R.id.icon)).setImageDrawable(IconCache.getIcon(this, packageManager, app.getPackageName()));
      ((TextView)dialogTitle.findViewById(R.id.name)).setText(app.getLabel());
      builder.setCustomTitle(dialogTitle);
      // The item order fixes the which values AppActionClickListener switches on.
      builder.setItems(new String[]{
              this.getString(R.string.uninstall),
              this.getString(R.string.launch),
              this.getString(R.string.app_details),
              this.getString(R.string.search_in_google_market)
      }, new AppActionClickListener(this, app));
      builder.show();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.uninstall, menu);

      final MenuItem menuItem = menu.findItem(R.id.menu_search);
      final SearchView searchView = (SearchView)MenuItemCompat.getActionView(menuItem);
      searchView.setOnQueryTextListener(new SearchQueryListener(this));
      MenuItemCompat.setOnActionExpandListener(menuItem,
            new SearchExpandListener(this, searchView));

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
         case R.id.menu_refresh: {
            AnalyticsLogger.trackEvent(this, "首页/点击刷新");
            // The progress dialog is shown here because loadApps(false) does not show one itself.
            ProgressDialogUtils.showOrUpdate(this, getString(R.string.refresh), false);
            loadApps(false);
            break;
         }
         case R.id.menu_setting: {
            // Request code 0 is matched in onActivityResult to restart after a language change.
            startActivityForResult(new Intent(this, SettingActivity.class), 0);
            break;
         }
      }
      // Returns true for every item, including ones not handled here.
      return true;
   }

   private void checkUninstalledApps() {
      // A pending single uninstall is checked alone. Otherwise every selected package is checked,
      // as after a batch uninstall.
      if(pendingPackage != null && !pendingPackage.equals("")) {
         try {
            // A successful icon lookup means the package is still installed; NameNotFoundException
            // means it was removed.
            this.packageManager.getApplicationIcon(this.pendingPackage);
         } catch (PackageManager.NameNotFoundException e) {
            this.removeApp(this.pendingPackage);
            e.printStackTrace();
         } finally {
            this.pendingPackage = "";
         }
      } else {
         // The keys are copied first, so that removeApp can later change selectedApps without
         // disturbing this iteration.
         ArrayList removeKeys = new ArrayList();
         Set<String> keys = selectedApps.keySet();
         for(String key : keys) {
            removeKeys.add(key);
         }
         // Keep only packages that are no longer installed
         for(int i = 0; i< removeKeys.size(); i++) {
            String packageName = (String) removeKeys.get(i);
            try {
               packageManager.getApplicationIcon(packageName);
               // Installed packages are dropped from the list. Setting i to -1 restarts the scan
               // at 0, since removal shifts the later entries down; what stays are only the
               // packages that lookup failed for.
               removeKeys.remove(i);
               i = -1;
            } catch(PackageManager.NameNotFoundException ex) {
               ex.printStackTrace();
            }
         }
         for(String removeApp : (ArrayList<String>) removeKeys) {
            removeApp(removeApp);
         }
      }
   }

   /**
    * Drops the package from the store, the selection, the shown list and the icon cache, and then
    * refreshes the adapter.
    */
   private void removeApp(String pkgName) {
      this.appStore.deleteApp(pkgName);
      selectedApps.remove(pkgName);
      for(int i=0; i<this.appItems.size(); i++) {
         if(((AppInfo)this.appItems.get(i)).getPackageName().equals(pkgName)) {
            this.appItems.remove(i);
            // Package names are unique in the list, so the first match is the only one.
            break;
         }
      }
      this.adapter.notifyDataSetChanged();
      IconCache.remove(pkgName);
   }

   /**
    * The actual load runs on LoadAppsThread, off the UI thread.
    */
   private void loadApps(boolean showProgressDialog) {
      if(showProgressDialog) {
         ProgressDialogUtils.showOrUpdate(this, getString(R.string.loading), false);
      }
      LoadAppsThread t = new LoadAppsThread(this);
      t.start();
   }

   /**
    * Builds AppInfo entries for all installed packages without FLAG_SYSTEM. Each takes its
    * modification time and size from the APK file at sourceDir. Any exception ends the scan, is
    * logged, and returns the apps gathered so far.
    */
   final ArrayList loadUserApps() {
      ArrayList apps = new ArrayList();
      try {
         PackageManager pm = this.packageManager;
         List packages = pm.getInstalledPackages(0);
         Iterator iterator = packages.iterator();

         while (iterator.hasNext()) {
            PackageInfo packageInfo = (PackageInfo) iterator.next();
            AppInfo app = new AppInfo();
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Skip system apps
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
               File file = new File(appInfo.sourceDir);
               app.setLastModified(file.lastModified());
               app.setSize(file.length());
               // The "" + concatenation turns a null versionName into the text "null" instead of a
               // null value.
               app.setLabel("" + pm.getApplicationLabel(appInfo).toString());
               app.setPackageName("" + appInfo.packageName);
               app.setVersionName("" + packageInfo.versionName);
               apps.add(app);
            }
         }
      } catch (Exception e) {
         AnalyticsLogger.trackException(this, "首页/getAllApp", e, false);
         e.printStackTrace();
      }
      return apps;
   }

   final void updateUninstallButton() {
      // The total counts the whole stored list, not the search result; 3 selected of 25 shows
      // "UNINSTALL (3/25)" with the label in upper case.
      String uninstallLabel = getString(R.string.uninstall).toUpperCase(this.locale);
      int selectedSize = this.selectedApps.size();
      int totalSize = appStore.queryApps("").size();
      this.uninstallText.setText(uninstallLabel + " (" + selectedSize + "/" + totalSize + ")");
      this.updateSelectAllState();
   }

   final void updateSelectAllState() {
      // Starts true and turns false at the first shown row that is not selected. An empty list
      // therefore counts as all selected.
      allSelected = true;
      for (int i = 0; i < appItems.size(); i++) {
         AppInfo appInfo = (AppInfo) this.appItems.get(i);
         if (!this.selectedApps.containsKey(appInfo.getPackageName())) {
            allSelected = false;
            break;
         }
      }
      if (allSelected) {
         selectAllButton.setBackgroundResource(R.drawable.checkbox_select);
      } else {
         selectAllButton.setBackgroundResource(R.drawable.checkbox);
      }
   }

   private void showSortDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.sort);
      // The stored sort order is preselected, and SortOrderClickListener handles the pick.
      builder.setSingleChoiceItems(R.array.order_by_item, SettingsStore.getSortOrder(this), new SortOrderClickListener(this));
      builder.show();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handle = false;
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         // Double back to exit. A second press within 2000 ms finishes. A first press shows a
         // recommendation when showRecommendDialog returns true, and the toast otherwise.
         if(System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            boolean recomApp = RecommendAppManager.getInstance().showRecommendDialog(this, locale);
            if (!recomApp) {
               Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            }
         } else {
            // Marks a real exit so that onDestroy frees the shared caches; other destroys, such as
            // the restart in onActivityResult, keep them.
            exitApp = true;
            finish();
         }
         handle = true;
      }

      if (!handle) {
         return super.onKeyDown(keyCode, event);
      } else {
         return true;
      }
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      switch (requestCode) {
         case 0: {
            // RESULT_OK comes back when settings changed the language; the activity then restarts
            // itself so that the new locale applies.
            if (resultCode == RESULT_OK) {
               finish();
               startActivity(new Intent(this, UninstallerProActivity.class));
            }
            break;
         }
      }
   }

   @Override
   public void onDestroy() {
      if (exitApp) {
         IconCache.clear();
         NotificationHelper.recycleIcon();
         AppUtils.releaseActivity(this);
      }
      super.onDestroy();
   }
}
