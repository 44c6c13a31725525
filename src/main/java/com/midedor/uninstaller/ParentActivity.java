/*
 * Base class for the app's screens. It styles the action bar, then applies the language chosen in
 * settings and keeps the resulting Locale in a static field. AppListAdapter and SettingActivity
 * read that field to format dates. Because the field is static, the screen created last decides
 * its value, and subclasses must call super.onCreate before reading it.
 */
package com.midedor.uninstaller;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;
import com.midedor.uninstaller.helpers.LocaleHelper;
import com.midedor.uninstaller.helpers.SettingsStore;

import java.util.Locale;

public class ParentActivity extends ActionBarActivity {
    /**
     * Null until the first screen's onCreate has run.
     */
    public static Locale locale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styling failures, such as a missing action bar, are caught so the locale setup below
        // still runs.
        try {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_main_background));
            // The title view is looked up by name in the platform package; an unknown name gives
            // id 0, so findViewById returns null.
            TextView textview = (TextView) findViewById(Resources.getSystem()
                    .getIdentifier("action_bar_title", "id", "android"));
            if (textview != null) {
                // The size is in scaled pixels.
                textview.setTextSize(16);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // Index of the language chosen in the app settings
        locale = LocaleHelper.setLocale(this, SettingsStore.getLanguageIndex(this));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
