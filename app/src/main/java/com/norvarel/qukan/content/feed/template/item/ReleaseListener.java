/*
 * Forwards a springback layout release to its short video card, which opens the card's detail
 * target without reporting a click.
 */
package com.norvarel.qukan.content.feed.template.item;

import com.norvarel.qukan.content.feed.widgets.SpringbackLayout;

public final class ReleaseListener implements SpringbackLayout.OnReleaseListener {
    private final ShortVideoRecommendItem host;

    ReleaseListener(ShortVideoRecommendItem host) {
        this.host = host;
    }

    @Override
    public void onRelease() {
        host.onFeedRefreshed();
    }
}
