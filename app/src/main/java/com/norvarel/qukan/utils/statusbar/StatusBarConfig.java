package com.norvarel.qukan.utils.statusbar;

import android.graphics.Color;

/**
 * How an activity's status bar looks (read by qkbase BaseActivity). By default the activity draws it:
 * white, with dark text and icons.
 */
public class StatusBarConfig {
    /** Whether the activity draws its own status bar (translucent, tinted). */
    public boolean enabled = true;
    /** The tint laid under the status bar. */
    public int backgroundColor = Color.WHITE;
    /** Dark text and icons on a light bar. */
    public boolean lightMode = true;
    /** The bar's colour in light mode, and in full screen. */
    public int color = Color.WHITE;
    /** The content runs under the bar. */
    public boolean fullScreen;
    /** The content leaves room for the bar. */
    public boolean fitsSystemWindows = true;

    /** Builds a StatusBarConfig; the setters have several names, each one meaning one setting. */
    public static class StatusBarConfigBuilder {
        private final StatusBarConfig config = new StatusBarConfig();

        public StatusBarConfigBuilder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        /** Dark text and icons (a light bar). */
        public StatusBarConfigBuilder setLightStatusBar(boolean light) {
            config.lightMode = light;
            return this;
        }

        public StatusBarConfigBuilder setDarkText(boolean darkText) {
            return setLightStatusBar(darkText);
        }

        public StatusBarConfigBuilder setDarkMode(boolean darkMode) {
            return setLightStatusBar(darkMode);
        }

        public StatusBarConfigBuilder setStatusBarColor(int color) {
            config.color = color;
            config.backgroundColor = color;
            return this;
        }

        /** The content runs under a transparent bar. */
        public StatusBarConfigBuilder setTranslucent(boolean translucent) {
            config.fullScreen = translucent;
            if (translucent) {
                config.color = Color.TRANSPARENT;
                config.backgroundColor = Color.TRANSPARENT;
            }
            return this;
        }

        public StatusBarConfigBuilder setTransparent(boolean transparent) {
            return setTranslucent(transparent);
        }

        public StatusBarConfigBuilder setFitsSystemWindows(boolean fits) {
            config.fitsSystemWindows = fits;
            return this;
        }

        public StatusBarConfigBuilder setFitsSystemWindow(boolean fits) {
            return setFitsSystemWindows(fits);
        }

        public StatusBarConfig build() {
            return config;
        }
    }

    /** The same builder under its short name. */
    public static class Builder extends StatusBarConfigBuilder {
    }
}
