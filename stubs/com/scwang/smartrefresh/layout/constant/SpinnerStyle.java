// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while the content is pulled. */
public enum SpinnerStyle {
    /** Moves along with the content edge. */
    Translate,
    /** Stays in place behind the content, which uncovers it. */
    FixedBehind
}
