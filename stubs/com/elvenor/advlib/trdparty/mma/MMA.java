// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The host's third-party tracking (click and exposure monitoring), installed with setInstance.
package com.elvenor.advlib.trdparty.mma;

import android.view.View;

public abstract class MMA {
    private static volatile MMA instance;

    public static void setInstance(MMA mma) {
        instance = mma;
    }

    public abstract void doClick(String url);

    public abstract void doExpose(String url);

    public abstract void doExpose(String url, View contentView);

    public abstract void doVideoExpose(String adId, View contentView, int second);

    /** Runs a tracking command named eventId with its params for the tracker tid; gives its result. */
    public abstract <T> T doCommand(String eventId, String[] params, String tid);
}
