// Stand-in for Slidr (com.r0adkll.slidr, swipe-back for activities), which Maven Central does not serve.
package com.r0adkll.slidr.model;

/** The edge the activity is dragged from (LEFT: dragged to the right), or an axis for both edges. */
public enum SlidrPosition {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    VERTICAL,
    HORIZONTAL
}
