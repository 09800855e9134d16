/*
 * Stores the chosen language as a language tag in the "config" preferences and reads it back for
 * any context, falling back to LocaleHelper.systemLocale when nothing is stored. changeLanguage
 * saves first and then applies. applyLocale changes a context's resources in place, while
 * wrapContext returns a new context and leaves the base untouched.
 */
package app.common.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the one the user chose on the language screen (kept in the "config"
 * preferences), else the system's. Applied to the application, to each activity as it is created
 * (LanguageActivityCallbacks) and to the base context (wrapContext).
 */
public class LanguageUtil {
    /**
     * While this is null, getLocale() uses the system language and changeLanguage updates only the
     * context it is given.
     */
    public static Context appContext;

    public static void changeLanguage(Context context, Locale locale) {
        // apply() writes to disk later but updates the in-memory preferences at once, so the
        // applyLocale calls below already read the new tag.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("language", locale.toLanguageTag()).apply();
        applyLocale(context);
        if (appContext != null && appContext != context) {
            applyLocale(appContext);
        }
    }

    public static Locale getLocale() {
        return appContext == null ? LocaleHelper.systemLocale : getLocale(appContext);
    }

    public static Locale getLocale(Context context) {
        // The tag was stored with toLanguageTag, so new Locale("pt", "BR") is kept as "pt-BR" and
        // forLanguageTag gives the same locale back.
        String tag = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("language", null);
        return tag == null ? LocaleHelper.systemLocale : Locale.forLanguageTag(tag);
    }

    /** Sets the app's language on the resources of context. */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        Locale locale = getLocale(context);
        // Also sets the JVM-wide default locale, which String.format and date formatting use.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** A context whose resources resolve in the app's language. */
    public static Context wrapContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getLocale(base));
        return base.createConfigurationContext(config);
    }
}
