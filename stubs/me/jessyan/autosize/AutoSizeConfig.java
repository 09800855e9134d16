/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves. Own code written
 * from this app's one call, AutoSizeConfig.getInstance().setExcludeFontScale(true): the shared
 * configuration.
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** This stand-in does not resize text, so the system font scale is left as Android applies it. */
    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        // The flag is dropped, while the library uses it when it adapts each screen's density.
        return this;
    }
}
