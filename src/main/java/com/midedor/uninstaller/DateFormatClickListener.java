/*
 * Applies the date format chosen in the settings dialog. It stores the chosen index, rebuilds the
 * item's summary from the current time, refreshes the settings list and closes the dialog.
 */
package com.midedor.uninstaller;

import android.content.DialogInterface;

import com.midedor.baselib.utils.DateFormatManager;
import com.midedor.uninstaller.model.SettingItem;
import com.midedor.uninstaller.helpers.AnalyticsLogger;

class DateFormatClickListener implements DialogInterface.OnClickListener {
   final SettingItemClickListener itemListener;
   final SettingItem item;

   DateFormatClickListener(SettingItemClickListener listener, SettingItem item) {
      this.itemListener = listener;
      this.item = item;
   }

   public void onClick(DialogInterface dialog, int which) {
      AnalyticsLogger.trackEvent(itemListener.activity, "设置/日期格式");
      DateFormatManager.getInstance().setDateFormat(itemListener.activity, which);
      // The summary is rebuilt by formatting the current time with the format read back from
      // storage, so it always shows what was actually saved.
      item.setSummary(DateFormatManager.getInstance().formatDate(itemListener.activity, ParentActivity.locale, System.currentTimeMillis(),
            DateFormatManager.getInstance().getDateFormat(itemListener.activity)));
      itemListener.activity.settingAdapter.notifyDataSetChanged();
      // A single-choice dialog stays open after a pick, so it is dismissed here.
      dialog.dismiss();
   }
}
