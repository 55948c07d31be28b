/*
 * Holds only a static trampoline field and defines no behavior.
 */
package com.norvarel.qukan.content.feed.news;

import com.norvarel.qukan.patch.MethodTrampoline;

public class NewsPatchHolder {
    public static MethodTrampoline sMethodTrampoline;
}
