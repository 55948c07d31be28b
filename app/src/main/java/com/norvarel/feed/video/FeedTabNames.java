/*
 * Resolves the two feed tab labels once, when the class is first loaded, taking each from
 * FeedConfig and falling back to a built-in default when the configured value is null or empty.
 */
package com.norvarel.feed.video;

import android.text.TextUtils;

import com.norvarel.feed.video.config.FeedConfig;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FeedTabNames {
    public static final String originalTabName;
    public static final String recommendTabName    ;

    static {
        MethodBeat.i(5864);
        originalTabName = TextUtils.isEmpty(FeedConfig.getOriginalTabName()) ? "原创" : FeedConfig.getOriginalTabName();
        recommendTabName = TextUtils.isEmpty(FeedConfig.getTabName()) ? "推荐" : FeedConfig.getTabName();
        MethodBeat.o(5864);
    }
}
