/*
 * Mutable bean filled through setters, either from a scan or from a database row. Its five fields
 * match AppStore's columns one to one. Size is a byte count, passed to formatFileSize, and
 * lastModified is in milliseconds, passed to formatDate and used to order rows by date.
 */
package com.midedor.uninstaller.model;

/**
 * One scanned user app, as AppStore keeps it and the main list shows it.
 */
public class AppInfo {
   private String label;
   /**
    * The primary key in AppStore, and the key of the main screen's selection map.
    */
   private String packageName;
   private String versionName;
   private long size;
   private long lastModified;

   public String getLabel() {
      return label;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public String getPackageName() {
      return packageName;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public String getVersionName() {
      return versionName;
   }

   public void setVersionName(String versionName) {
      this.versionName = versionName;
   }

   public long getSize() {
      return size;
   }

   public void setSize(long size) {
      this.size = size;
   }

   public long getLastModified() {
      return lastModified;
   }

   public void setLastModified(long lastModified) {
      this.lastModified = lastModified;
   }
}
