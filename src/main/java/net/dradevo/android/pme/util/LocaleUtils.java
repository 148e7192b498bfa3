package net.dradevo.android.pme.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;

/**
 * The app's language ("ar" or "en"), kept in PMEPreferences.
 */
public class LocaleUtils {

    public static String getCurrentLang() {
        return PMEPreferences.getCurrentLanguage();
    }

    public static boolean isArabic() {
        return getCurrentLang().equals("ar");
    }

    /**
     * Stores the language and applies it to the context's resources.
     */
    public static void changeLang(Context context, String lang) {
        PMEPreferences.setCurrentLanguage(lang);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
