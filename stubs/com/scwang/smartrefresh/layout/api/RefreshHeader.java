// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
