// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.__remote__.framework.videoplayer;

/** Told of each change of an ad video's play state, with the position reached. */
public interface MediaStateChangeListener {
    void onPlayintStateChanged(int state, long currentDuration);
}
