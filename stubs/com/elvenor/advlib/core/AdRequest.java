// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// An older-style ad request made by ICliFactory.getADRequest_2: each InvokeADV answers the listener,
// on the main thread, with an ICliBundle holding a placeholder ad (no error), which an ADBanner shows.
package com.elvenor.advlib.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class AdRequest {
    private final ICliUtils.AdContentListener listener;

    AdRequest(ICliUtils.AdContentListener listener) {
        this.listener = listener;
    }

    public void InvokeADV(String adslotID, int adType, int width, int height, Bundle extras) {
        deliver(adslotID, adType);
    }

    public void InvokeADV(List<String> adslotIDs) {
        deliver(adslotIDs == null || adslotIDs.isEmpty() ? null : adslotIDs.get(0), 0);
    }

    /** A showing of the delivered ad; the real SDK reports it to its server, this app sends nothing. */
    public void onShowedReport() {
        Log.d("AdRequest", "shown");
    }

    /** A click on the delivered ad; the real SDK reports it to its server, this app sends nothing. */
    public void onClickedReport() {
        Log.d("AdRequest", "clicked");
    }

    private void deliver(final String adslotID, final int adType) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ICliBundle bundle = new ICliBundle();
                bundle.DataType = 1;
                bundle.DataContent = adType;
                bundle.tbundle.putString("adslot_id", adslotID);
                listener.onContentDelivered(bundle);
            }
        });
    }
}
