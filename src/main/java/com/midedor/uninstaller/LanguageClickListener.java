/*
 * Applies a language chosen in the settings dialog. A new choice is stored and shown, and then the
 * settings screen finishes with RESULT_OK.
 */
package com.midedor.uninstaller;

import android.app.Activity;
import android.content.DialogInterface;

import com.midedor.uninstaller.model.SettingItem;
import com.midedor.uninstaller.helpers.LocaleHelper;
import com.midedor.uninstaller.helpers.SettingsStore;

class LanguageClickListener implements DialogInterface.OnClickListener {
   final SettingItemClickListener itemListener;
   final SettingItem item;

   LanguageClickListener(SettingItemClickListener listener, SettingItem item) {
      this.itemListener = listener;
      this.item = item;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Picking the language that is already set skips every step and only closes the dialog.
      if (which != SettingsStore.getLanguageIndex(itemListener.activity)) {
         SettingsStore.setLanguageIndex(itemListener.activity, which);
         item.setSummary(LocaleHelper.getLanguageNames()[which]);
         itemListener.activity.settingAdapter.notifyDataSetChanged();

         // The main activity starts settings with request code 0 and restarts itself on RESULT_OK,
         // which reloads the screens in the new language.
         itemListener.activity.setResult(Activity.RESULT_OK);
         itemListener.activity.finish();
      }
      dialog.dismiss();
   }
}
