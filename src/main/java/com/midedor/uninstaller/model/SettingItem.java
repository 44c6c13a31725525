/*
 * The constructor chosen fixes the row's kind for life. The summary constructor makes a
 * non-checkable row whose checked stays false. The boolean constructor makes a checkable row whose
 * summary stays null until it is set. The summary and checked values can change later; id and
 * checkable cannot.
 */
package com.midedor.uninstaller.model;

/**
 * One row of the settings list. The id is the row's title string resource id; a checkable row
 * shows a check instead of a summary.
 */
public class SettingItem {
   /**
    * A string resource id. SettingActivity's listener tells the rows apart by it.
    */
   private final int id;
   private String summary;
   private final boolean checkable;
   private boolean checked;

   public SettingItem(int id, String summary) {
      this.id = id;
      this.summary = summary;
      this.checkable = false;
   }

   public SettingItem(int id, boolean checked) {
      this.id = id;
      this.checkable = true;
      this.checked = checked;
   }

   public int getId() {
      return id;
   }

   public String getSummary() {
      return summary;
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }

   public boolean isCheckable() {
      return checkable;
   }

   public boolean isChecked() {
      return checked;
   }

   public void setChecked(boolean checked) {
      this.checked = checked;
   }
}
