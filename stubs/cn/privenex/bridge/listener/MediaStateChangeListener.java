// Stand-in for the Privenex "lot" shell ad SDK (cn.privenex), which is not on the class path: no ads are served.
package cn.privenex.bridge.listener;

/** Told of each change of an ad video's play state, with the position reached. */
public interface MediaStateChangeListener {
    void onPlayintStateChanged(int state, long currentDuration);
}
