/*
 * Builds seven rows in a fixed order from stored settings and package info, each keyed by its
 * title string id. Summaries are computed once here, so a change made in the listener shows only
 * if the listener updates the item and the adapter. The date row uses ParentActivity.locale, which
 * super.onCreate sets before it is read.
 */
package com.midedor.uninstaller;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.midedor.baselib.utils.DateFormatManager;
import com.midedor.uninstaller.adapter.SettingAdapter;
import com.midedor.uninstaller.helpers.LocaleHelper;
import com.midedor.uninstaller.helpers.SettingsStore;
import com.midedor.uninstaller.model.SettingItem;

import java.util.ArrayList;

/**
 * Settings screen, started by the main screen for a result (request code 0). Taps go to
 * SettingItemClickListener, which tells the items apart by their string resource ids.
 */
public class SettingActivity extends ParentActivity {
   ArrayList settingItems;
   SettingAdapter settingAdapter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.list_screen);
      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
      setSupportActionBar(toolbar);

      // No language chosen yet (-1) gives no summary.
      int languageIndex = SettingsStore.getLanguageIndex(this);
      // Stays null when the lookup fails, which leaves the version row without a summary.
      String versionName = null;
      try {
         versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      // The date row shows the current time in the stored date format.
      DateFormatManager dateFormat = DateFormatManager.getInstance();

      settingItems = new ArrayList();
      // The stored index must lie within getLanguageNames(). A negative index shows no summary.
      settingItems.add(new SettingItem(R.string.language,
            languageIndex < 0 ? null : LocaleHelper.getLanguageNames()[languageIndex]));
      settingItems.add(new SettingItem(R.string.date_format, dateFormat.formatDate(this, locale,
            System.currentTimeMillis(), dateFormat.getDateFormat(this))));
      // The boolean constructor makes this row and the next one checkable rows.
      settingItems.add(new SettingItem(R.string.batch_uninstall_mode, SettingsStore.isBatchUninstallMode(this)));
      settingItems.add(new SettingItem(R.string.notification_bar_icon, SettingsStore.isNotificationIconEnabled(this)));
      // A null summary hides the summary line for this row and the rate row.
      settingItems.add(new SettingItem(R.string.feedback, null));
      settingItems.add(new SettingItem(R.string.rate_us, null));
      settingItems.add(new SettingItem(R.string.version, versionName));

      // The adapter shares this list, so items changed later show after the adapter is notified.
      settingAdapter = new SettingAdapter(this, settingItems);
      ListView listView = (ListView) findViewById(R.id.listview);
      listView.setAdapter(settingAdapter);
      listView.setOnItemClickListener(new SettingItemClickListener(this));
   }
}
