/*
 * Declares a log tag, a static hook and a private list wrapped by Collections.synchronizedList, so
 * single calls such as add or get on that list are thread-safe.
 */
package com.norvarel.qukan.plugin;

import com.norvarel.qukan.patch.MethodTrampoline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginRegistry {

    private static final String TAG = "e";

    public static MethodTrampoline sMethodTrampoline;

    private List<Object> items = Collections.synchronizedList(new ArrayList<Object>());
}
