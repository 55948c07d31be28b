package com.norvarel.qukan.content;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the content lists: adds, removes and moves animate, while a changed row is
 * rebound in place without the cross-fade, so a follow state update does not flash.
 */
public class ContentItemAnimator extends DefaultItemAnimator {

    public ContentItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
