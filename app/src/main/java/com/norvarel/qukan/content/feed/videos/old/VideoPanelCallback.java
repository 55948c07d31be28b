/*
 * Declares callbacks for URL changes, dismissal, pause, play, completion, full-screen queries and
 * back presses.
 */
package com.norvarel.qukan.content.feed.videos.old;

public interface VideoPanelCallback {
    void onUrlChanged(String url);

    @Deprecated
    void onDismiss();

    void onPause();

    void onPlay();

    void onComplete();

    boolean isFullScreen();

    boolean onBack();
}
