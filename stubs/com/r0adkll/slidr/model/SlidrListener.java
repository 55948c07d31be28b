// Stand-in for Slidr (com.r0adkll.slidr, swipe-back for activities), which Maven Central does not serve.
package com.r0adkll.slidr.model;

/** Told of a slide: the drag state (ViewDragHelper's STATE_*), the part still shown, and its end. */
public interface SlidrListener {
    void onSlideStateChanged(int state);

    /** percent: 1 while the activity is fully shown, down to 0 when slid away. */
    void onSlideChange(float percent);

    void onSlideOpened();

    /** The activity was slid away; it is then finished unless this already did. */
    void onSlideClosed();
}
