/*
 * systemLocale is read from the system resources when the class loads and is replaced on every
 * configuration change. After each change the app's own language is applied to
 * LanguageUtil.appContext again, so the app keeps the language the user chose.
 */
package app.common.language;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Follows the system's language (systemLocale) and keeps the app's own language applied when
 * the system configuration changes.
 */
public class LocaleHelper implements ComponentCallbacks {
    public static Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first entry of the list is the preferred system language.
        systemLocale = newConfig.getLocales().get(0);
        if (LanguageUtil.appContext != null) {
            LanguageUtil.applyLocale(LanguageUtil.appContext);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
