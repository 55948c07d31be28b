package com.norvarel.open.common.utils;

/**
 * How an activity's status bar looks: whether BaseActivity sets it up at all, whether content
 * draws under it (immersive), whether the content fits the system windows, and dark or light
 * status bar text.
 */
public class StatusBarConfig {
    public final boolean enabled;
    public final boolean immersive;
    public final boolean fitsSystemWindows;
    public final boolean darkStyle;
    public final boolean applyDarkByMode;
    public final boolean applyDarkByStyle;

    private StatusBarConfig(StatusBarConfigBuilder builder) {
        enabled = builder.enabled;
        immersive = builder.immersive;
        fitsSystemWindows = builder.fitsSystemWindows;
        darkStyle = builder.darkStyle;
        applyDarkByMode = builder.applyDarkByMode;
        applyDarkByStyle = !builder.applyDarkByMode;
    }

    public static class StatusBarConfigBuilder {
        private boolean enabled = true;
        private boolean immersive = true;
        private boolean fitsSystemWindows = true;
        private boolean darkStyle = true;
        private boolean applyDarkByMode;

        public StatusBarConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public StatusBarConfigBuilder setImmersive(boolean immersive) {
            this.immersive = immersive;
            return this;
        }

        /** Same as setImmersive: a transparent bar lets the content draw under it. */
        public StatusBarConfigBuilder setTransparent(boolean transparent) {
            return setImmersive(transparent);
        }

        public StatusBarConfigBuilder setFitsSystemWindows(boolean fits) {
            this.fitsSystemWindows = fits;
            return this;
        }

        public StatusBarConfigBuilder setFitsSystemWindow(boolean fits) {
            return setFitsSystemWindows(fits);
        }

        /** Dark status bar text (for light backgrounds). */
        public StatusBarConfigBuilder setDarkFont(boolean dark) {
            this.darkStyle = dark;
            return this;
        }

        public StatusBarConfigBuilder setDarkText(boolean dark) {
            return setDarkFont(dark);
        }

        /** A light status bar is one with dark text. */
        public StatusBarConfigBuilder setLightStatusBar(boolean light) {
            return setDarkFont(light);
        }

        /** Sets the text colour through the ROM's own mode call instead of the system flag. */
        public StatusBarConfigBuilder setApplyDarkByMode(boolean byMode) {
            this.applyDarkByMode = byMode;
            return this;
        }

        public StatusBarConfig build() {
            return new StatusBarConfig(this);
        }
    }
}
