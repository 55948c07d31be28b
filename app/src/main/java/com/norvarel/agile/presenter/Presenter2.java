package com.norvarel.agile.presenter;

/**
 * Base classes call release() from onDestroy, and only when a presenter was set.
 */
public interface Presenter2 {

    /** called when onDestroy */
    void release();
}
