// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.constant;

/** The states of a refresh layout: dragging, released, refreshing/loading and finishing, for header and footer. */
public enum RefreshState {
    None(false, false, false),
    PullDownToRefresh(true, false, false),
    ReleaseToRefresh(true, false, false),
    RefreshReleased(true, false, true),
    Refreshing(true, false, true),
    RefreshFinish(true, false, false),
    PullUpToLoad(false, true, false),
    ReleaseToLoad(false, true, false),
    LoadReleased(false, true, true),
    Loading(false, true, true),
    LoadFinish(false, true, false);

    public final boolean isHeader;
    public final boolean isFooter;
    /** True while the header or footer is opening or held open for a refresh or load. */
    public final boolean isOpening;

    RefreshState(boolean isHeader, boolean isFooter, boolean isOpening) {
        this.isHeader = isHeader;
        this.isFooter = isFooter;
        this.isOpening = isOpening;
    }
}
