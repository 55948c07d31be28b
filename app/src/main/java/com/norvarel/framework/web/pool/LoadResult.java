package com.norvarel.framework.web.pool;

import com.norvarel.qukan.patch.MethodTrampoline;

/**
 * Filled by LoadResultCallback. On a failed load content keeps its previous value.
 */
public class LoadResult {
    // Hot-patch hook.
    public static MethodTrampoline sMethodTrampoline;
    String content;
    boolean succeeded;
}
