// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.ui.front;

import android.os.Bundle;

/** Events of a reward ("incite") video shown with InciteADActivity.showInciteVideo. */
public interface InciteVideoListener {
    void onADShow(Bundle info);

    void onADClick(Bundle info);

    void onADClose(Bundle info);

    void onVideoComplete(Bundle info);

    void onVideoFail(Bundle info);

    void onReward(Bundle info);
}
