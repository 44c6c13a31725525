package com.midedor.uninstaller;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;
import com.midedor.uninstaller.util.LanguagePrefs;

import java.util.Locale;

public class BaseActivity extends ActionBarActivity {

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

        Locale locale;

        // Index of the language chosen in the app settings
        switch (LanguagePrefs.getLanguageIndex(this)) {
            case 0:
                locale = Locale.ENGLISH;
                break;
            case 1:
                locale = new Locale("ar");
                break;
            case 2:
                locale = Locale.GERMANY;
                break;
            case 3:
                locale = new Locale("es");
                break;
            case 4:
                locale = Locale.FRENCH;
                break;
            case 5:
                locale = Locale.JAPAN;
                break;
            case 6:
                locale = Locale.KOREA;
                break;
            case 7:
                locale = new Locale("pt");
                break;
            case 8:
                locale = new Locale("ru");
                break;
            case 9:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 10:
                locale = Locale.TAIWAN;
                break;
            default:
                locale = Locale.getDefault();
        }

        Configuration config = this.getResources().getConfiguration();
        // The returned configuration is changed in place, then pushed back; null metrics keep the
        // current display metrics.
        config.locale = locale;
        this.getResources().updateConfiguration(config, null);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = newConfig.orientation;
        }

        if (newConfig.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
            int hardKeyboardHidden = newConfig.hardKeyboardHidden;
        }
        super.onConfigurationChanged(newConfig);
    }
}
