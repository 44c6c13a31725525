/*
 * Maps a language position to a Locale and applies that locale to the app's resources. The names
 * array and the switch share one index order, so name n from getLanguageNames is the language that
 * setLocale(context, n) selects, and any new language has to be added to both in step.
 */
package com.midedor.uninstaller.helpers;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Each name is written in its own language, and a new array is built on every call.
     */
    public static String[] getLanguageNames() {
        String[] languageNames = {
                "English",
                "عربي",
                "Deutsch",
                "Español",
                "Français",
                "日本語",
                "한국어",
                "português",
                "Русский",
                "简体中文",
                "繁体中文",
                "Italia",
                "Nederlands",
                "dansk",
                "polski",
                "slovenský",
        };

        return languageNames;
    }

    public static Locale setLocale(Context context, int languageId) {
        Locale locale;
        // Most cases give a bare language code, but some constants also carry a country: 2 gives
        // de_DE, 5 gives ja_JP, 6 gives ko_KR, 10 gives zh_TW and 11 gives it_IT.
        switch (languageId) {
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

            case 11:
                locale = Locale.ITALY;
                break;

            case 12:
                locale = new Locale("nl");
                break;

            case 13:
                locale = new Locale("da");
                break;

            case 14:
                locale = new Locale("pl");
                break;

            case 15:
                locale = new Locale("sk");
                break;


            // Any index outside 0 to 15 falls back to the device default locale. This includes -1,
            // which SettingsStore.getLanguageIndex returns when nothing has been saved.
            default:
                locale = Locale.getDefault();
                break;
        }

        // The Configuration is changed in place and then passed back through updateConfiguration,
        // so later resource lookups through this context use the chosen locale.
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, null);

        return locale;
    }
}
