package com.norvarel.bridge;

/**
 * Intent extras for the web view activity opened by the bridge, and the app scheme.
 */
public class BridgeConstants {

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_MODE = "mode";

    public static final String EXTRA_FULL_SCREEN = "full_screen";

    public static final String EXTRA_TRANSLUCENT_STATUS_BAR = "translucent_status_bar";

    public static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";

    public static final String EXTRA_CONTENT_COLOR = "content_color";

    public static final String SCHEME_PREFIX = "qkan://";
}
