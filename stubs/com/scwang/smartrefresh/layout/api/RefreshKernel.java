// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.api;

/** What a refresh layout gives its header and footer in onInitialized. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
