package com.norvarel.agile.presenter;

/** A presenter with nothing to release (for pages that need none of their own). */
public class AgilePresenter implements Presenter2 {
    @Override
    public void release() {
    }
}
