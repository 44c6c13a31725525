/*
 * Keeps one table keyed by package name. saveApps replaces the table whole in one transaction,
 * queryApps reads a filtered, ordered copy into new AppInfo objects, and deleteApp drops one row.
 * Every public method is synchronized, so the scan thread's save and the main thread's queries
 * never interleave. The sort order is read from SettingsStore on each query, not kept here.
 */
package com.midedor.uninstaller.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midedor.uninstaller.helpers.SettingsStore;

import java.util.ArrayList;

/**
 * SQLite store of the scanned user apps. Each call opens the database again if close() has shut
 * it, because onPause closes the store while later calls still use the same instance.
 */
public class AppStore extends SQLiteOpenHelper {
   private final Context context;

   public AppStore(Context context) {
      // The database file is apps.db at schema version 1. onCreate runs only when the file is new.
      super(context, "apps.db", null, 1);
      this.context = context;
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE apps (package_name TEXT PRIMARY KEY, label TEXT, version_name TEXT, "
            + "size INTEGER, last_modified INTEGER)");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /**
    * Apps whose name contains the query (an empty query gives all), in the stored sort order:
    * 0 name A-Z, 1 date newest first, 2 size largest first.
    */
   public synchronized ArrayList queryApps(String query) {
      String orderBy;
      // A stored 1, and any value other than 0 or 2, falls through to date order.
      switch (SettingsStore.getSortOrder(context)) {
         case 0:
            orderBy = "label COLLATE NOCASE ASC";
            break;
         case 2:
            orderBy = "size DESC";
            break;
         default:
            orderBy = "last_modified DESC";
            break;
      }
      ArrayList apps = new ArrayList();
      // The query is wrapped in % on both sides to make a substring match, and SQLite's LIKE
      // ignores ASCII case. For example, "ha" matches Alpha and Charlie but not Bravo. An empty
      // query becomes %%, which matches every row with a non-null label. A null query becomes the
      // text "null", and % or _ typed by the user act as wildcards.
      Cursor cursor = getWritableDatabase().query("apps", null, "label LIKE ?",
            new String[]{"%" + query + "%"}, null, null, orderBy);
      try {
         while (cursor.moveToNext()) {
            AppInfo app = new AppInfo();
            // getColumnIndexOrThrow throws if the table lacks the column, rather than returning
            // -1.
            app.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
            app.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("label")));
            app.setVersionName(cursor.getString(cursor.getColumnIndexOrThrow("version_name")));
            app.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
            app.setLastModified(cursor.getLong(cursor.getColumnIndexOrThrow("last_modified")));
            apps.add(app);
         }
      } finally {
         // Closed in finally so an exception while reading rows still frees the cursor.
         cursor.close();
      }
      return apps;
   }

   /**
    * Replaces the stored apps with a new scan.
    */
   public synchronized void saveApps(ArrayList apps) {
      SQLiteDatabase db = getWritableDatabase();
      // Delete and inserts succeed or fail together. If an insert throws, endTransaction runs
      // without success and the old rows stay.
      db.beginTransaction();
      try {
         db.delete("apps", null, null);
         for (int i = 0; i < apps.size(); i++) {
            AppInfo app = (AppInfo) apps.get(i);
            ContentValues values = new ContentValues();
            values.put("package_name", app.getPackageName());
            values.put("label", app.getLabel());
            values.put("version_name", app.getVersionName());
            values.put("size", app.getSize());
            values.put("last_modified", app.getLastModified());
            // A package listed twice in the scan keeps its last entry instead of failing the save.
            db.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
         }
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }

   public synchronized void deleteApp(String packageName) {
      getWritableDatabase().delete("apps", "package_name = ?", new String[]{packageName});
   }

   @Override
   public synchronized void close() {
      super.close();
   }
}
