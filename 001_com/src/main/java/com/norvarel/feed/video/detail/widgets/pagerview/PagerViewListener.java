package com.norvarel.feed.video.detail.widgets.pagerview;

import android.view.View;

/**
 * Page callbacks passed to PagerViewHelper. PagerView implements them itself.
 */
public interface PagerViewListener {
    void onPageScrolled(int position, int offset);

    void onPageAttached(int position, View view);

    void onPageSelected(int position);

    void onFlingToOtherPosition();
}
