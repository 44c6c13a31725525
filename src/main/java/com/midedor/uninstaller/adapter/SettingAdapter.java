/*
 * Binds SettingItem rows and sets every view on every bind, so recycled rows carry nothing over.
 * The order and meaning of the rows come from the list SettingActivity builds. After an item
 * changes, its owner must notify the adapter before the row redraws.
 */
package com.midedor.uninstaller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midedor.uninstaller.R;
import com.midedor.uninstaller.model.SettingItem;

import java.util.ArrayList;

/**
 * A row per setting: the title from the item's id, its summary when it has one, and a check for
 * the two toggles.
 */
public class SettingAdapter extends BaseAdapter {
   private final Context context;
   private final ArrayList items;

   public SettingAdapter(Context context, ArrayList items) {
      this.context = context;
      this.items = items;
   }

   public int getCount() {
      return items.size();
   }

   public Object getItem(int position) {
      return items.get(position);
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.setting_item, parent, false);
      }
      // getId is a string resource id, so setText(int) looks up the title from resources.
      SettingItem item = (SettingItem) items.get(position);
      ((TextView) convertView.findViewById(R.id.title)).setText(item.getId());
      TextView summary = (TextView) convertView.findViewById(R.id.summary);
      summary.setText(item.getSummary());
      // Only null hides the line. An empty string still shows an empty summary.
      summary.setVisibility(item.getSummary() == null ? View.GONE : View.VISIBLE);
      ImageView check = (ImageView) convertView.findViewById(R.id.check);
      check.setVisibility(item.isCheckable() ? View.VISIBLE : View.GONE);
      // The image is set even when hidden. A non-checkable item always reports false, so it keeps
      // the plain checkbox.
      check.setImageResource(item.isChecked() ? R.drawable.checkbox_select : R.drawable.checkbox);
      return convertView;
   }
}
