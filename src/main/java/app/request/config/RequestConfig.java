/*
 * loadingShown is one static flag for the whole app, and each apply overwrites it, so the last
 * config applied wins.
 */
package app.request.config;

/**
 * Whether requests show the loading dialog: a screen builds one, sets loadingEnabled and applies it.
 */
public class RequestConfig {
    public static boolean loadingShown = true;
    public boolean loadingEnabled = true;

    public void apply() {
        loadingShown = loadingEnabled;
    }
}
