package com.norvarel.open.biz.login.fastlogin;

/**
 * One-tap (carrier) login. Without a carrier SDK no number is known, so the login screens
 * offer the other ways.
 */
public class FastLoginManager {
    private static final FastLoginManager INSTANCE = new FastLoginManager();
    private volatile boolean coldApplicationSwitch;

    public static FastLoginManager getInstance() {
        return INSTANCE;
    }

    /** Whether the carrier pre-fetch may run during cold start (main process only). */
    public void setColdApplicationSwitch(boolean enabled) {
        coldApplicationSwitch = enabled;
    }

    public boolean isColdApplicationSwitch() {
        return coldApplicationSwitch;
    }

    /** The masked number of this phone, "" when unknown. */
    public String getPhoneNumber() {
        return "";
    }
}
