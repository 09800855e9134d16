package app.session;

import android.app.Application;

/**
 * This must be set before any UserSession method runs, since they all read it.
 */
public class AppContextHolder {
    public static Application application; // global application reference
}
