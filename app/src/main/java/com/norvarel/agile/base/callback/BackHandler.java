package com.norvarel.agile.base.callback;

/** A page that may handle the back key itself: onBack returns true when it did. */
public interface BackHandler {
    boolean onBack();
}
