// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// Holds the host's lock-screen and quit-page ad settings, which the SDK asks when it would show such ads.
package com.elvenor.advlib.core;

import android.os.Bundle;

public class LockScreenAwakenAdapter {
    private static volatile ILockScreenAwaken lockScreenAwakenConfig;
    private static volatile BaseControllConfig baseControllConfig;

    /** Answers the SDK's questions about a scene: gets the scene's bundle and gives it back, amended. */
    public abstract static class BaseControllConfig {
        public abstract Bundle onCallback(Bundle bundle);
    }

    public interface ILockScreenAwaken {
        boolean isForbidClick();

        Bundle extraBundle();

        boolean isForbidRequest();
    }

    public static void setLockScreenAwakenConfig(ILockScreenAwaken config) {
        lockScreenAwakenConfig = config;
    }

    static boolean isRequestForbidden() {
        ILockScreenAwaken config = lockScreenAwakenConfig;
        return config != null && config.isForbidRequest();
    }

    public static void setBaseControllConfig(BaseControllConfig config) {
        baseControllConfig = config;
    }

}
