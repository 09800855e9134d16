/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves. Own code written
 * from this app's one call, AutoSizeConfig.getInstance().setExcludeFontScale(true): the shared
 * configuration, holding whether the system font scale is left out of text sizes.
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean excludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        this.excludeFontScale = exclude;
        return this;
    }
}
