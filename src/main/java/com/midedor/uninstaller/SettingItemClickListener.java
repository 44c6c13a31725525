/*
 * Handles taps on settings rows. It picks an action by the row's string-resource id: pickers for
 * language and date format, toggles for batch mode and the notification icon, feedback, and market
 * links. Toggles flip the row's checked state, save it to SettingsStore and refresh the settings
 * list.
 */
package com.midedor.uninstaller;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.midedor.baselib.utils.AppDownloader;
import com.midedor.baselib.utils.DateFormatManager;
import com.midedor.baselib.utils.FeedbackSender;
import com.midedor.uninstaller.model.SettingItem;
import com.midedor.uninstaller.helpers.AnalyticsLogger;
import com.midedor.uninstaller.helpers.LocaleHelper;
import com.midedor.uninstaller.helpers.NotificationHelper;
import com.midedor.uninstaller.helpers.SettingsStore;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
   final SettingActivity activity;

   SettingItemClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      SettingItem item = (SettingItem)activity.settingItems.get(position);
      // Rows are told apart by the string resource id stored as their item id, not by position, so
      // reordering rows does not change the behaviour.
      switch(item.getId()) {
         case R.string.language: {
            AnalyticsLogger.trackEvent(activity, "设置页面/点击切换语言");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.language));
            // The current language index is preselected, and LanguageClickListener handles the
            // pick.
            builder.setSingleChoiceItems(LocaleHelper.getLanguageNames(), SettingsStore.getLanguageIndex(activity), new LanguageClickListener(this, item));
            builder.show();
            break;
         }
         case R.string.feedback: {
            AnalyticsLogger.trackEvent(activity, "设置/点击反馈");
            // Sends feedback with the app's uninstall title as the app name.
            new FeedbackSender().sendFeedback(activity, activity.getString(R.string.app_name_for_uninstall), "feedback@mail.example");
            break;
         }
         case R.string.date_format: {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.select_date_format_title);
            // Each choice is a sample of a date in that format; the stored format index is
            // preselected.
            builder.setSingleChoiceItems(
                  DateFormatManager.getInstance().getSampleDates(activity, ParentActivity.locale),
                  DateFormatManager.getInstance().getDateFormat(activity), new DateFormatClickListener(this, item));
            builder.show();
            break;
         }
         case R.string.batch_uninstall_mode: {
            // The state is flipped first, and the new value then drives logging, saving and the
            // list refresh. The main screen reads it on its next onResume.
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
               AnalyticsLogger.trackEvent(activity, "设置/多选模式");
            } else {
               AnalyticsLogger.trackEvent(activity, "设置/单选模式");
            }
            SettingsStore.setBatchUninstallMode(activity, item.isChecked());
            activity.settingAdapter.notifyDataSetChanged();
            break;
         }
         case R.string.notification_bar_icon: {
            // Besides saving the flag, the icon is shown or hidden right away to match the new
            // state.
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
               AnalyticsLogger.trackEvent(activity, "设置/显示状态栏icon");
               NotificationHelper.showNotification(activity);
            } else {
               AnalyticsLogger.trackEvent(activity, "设置/隐藏状态栏icon");
               NotificationHelper.hideNotification(activity);
            }
            SettingsStore.setNotificationIcon(activity, item.isChecked());
            activity.settingAdapter.notifyDataSetChanged();
            break;
         }
         case R.string.rate_us: {
            AnalyticsLogger.trackEvent(activity, "设置/点击评价我们");
            // Rate us and version both open this app's own market page, found by its package name.
            AppDownloader.getInstance().openMarket(activity, activity.getPackageName());
            break;
         }
         case R.string.version: {
            AnalyticsLogger.trackEvent(activity, "设置页面/点击版本号");
            AppDownloader.getInstance().openMarket(activity, activity.getPackageName());
            break;
         }
      }
   }
}
