/*
 * Binds rows from the list it is given and never copies or changes that list or selectedApps. To
 * show new data, callers swap in a whole new adapter. Every bind reads two statics:
 * UninstallerProActivity.multiSelectMode for the check and ParentActivity.locale for the date.
 */
package com.midedor.uninstaller.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midedor.baselib.utils.DateFormatManager;
import com.midedor.uninstaller.ParentActivity;
import com.midedor.uninstaller.R;
import com.midedor.uninstaller.UninstallerProActivity;
import com.midedor.uninstaller.helpers.IconCache;
import com.midedor.uninstaller.model.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row per app: icon, name, version, size and date. In batch mode the row's check shows whether
 * selectedApps holds the package.
 */
public class AppListAdapter extends BaseAdapter {
   private final Context context;
   private final PackageManager packageManager;
   /**
    * Holds AppInfo objects; getView casts each entry.
    */
   private final ArrayList appItems;
   /**
    * Keyed by package name. Only the keys are read here.
    */
   private final HashMap selectedApps;

   public AppListAdapter(Context context, PackageManager packageManager, ArrayList appItems, HashMap selectedApps) {
      this.context = context;
      this.packageManager = packageManager;
      this.appItems = appItems;
      this.selectedApps = selectedApps;
   }

   public int getCount() {
      return appItems.size();
   }

   public Object getItem(int position) {
      return appItems.get(position);
   }

   public long getItemId(int position) {
      // The position serves as the id, so ids do not follow an app when the list order changes.
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row is reused. A new row is inflated unattached, because the ListView adds it
      // itself.
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
      }
      AppInfo app = (AppInfo) appItems.get(position);
      // Every field below is set on every bind, so a recycled row keeps nothing from its earlier
      // app. The icon comes through IconCache by package name, and Formatter turns the byte count
      // into a short readable size.
      DateFormatManager dateFormat = DateFormatManager.getInstance();
      ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(
            IconCache.getIcon(context, packageManager, app.getPackageName()));
      ((TextView) convertView.findViewById(R.id.name)).setText(app.getLabel());
      ((TextView) convertView.findViewById(R.id.version)).setText(app.getVersionName());
      ((TextView) convertView.findViewById(R.id.size)).setText(Formatter.formatFileSize(context, app.getSize()));
      ((TextView) convertView.findViewById(R.id.date)).setText(dateFormat.formatDate(context,
            ParentActivity.locale, app.getLastModified(), dateFormat.getDateFormat(context)));
      ImageView check = (ImageView) convertView.findViewById(R.id.check);
      // The mode is read at bind time, so switching modes shows only after the list redraws.
      if (UninstallerProActivity.multiSelectMode) {
         check.setVisibility(View.VISIBLE);
         // Example: with Bravo's package name in the map, Bravo's row shows checkbox_select and
         // every other row shows checkbox.
         check.setImageResource(selectedApps.containsKey(app.getPackageName()) ? R.drawable.checkbox_select : R.drawable.checkbox);
      } else {
         check.setVisibility(View.GONE);
      }
      return convertView;
   }
}
