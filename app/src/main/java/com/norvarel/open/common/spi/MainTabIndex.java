/*
 * Tab positions read once, when the interface is first initialized. They are normally 1 to 4; when
 * ReviewBlockSwitch reports blocked, the first three are -1 and the fourth is 1.
 */
package com.norvarel.open.common.spi;

import com.norvarel.open.common.start.ReviewBlockSwitch;

public interface MainTabIndex {

    int firstTab = !ReviewBlockSwitch.getInstance().isReviewBlocked() ? 1 : -1;
    int secondTab = !ReviewBlockSwitch.getInstance().isReviewBlocked() ? 2 : -1;
    int thirdTab = !ReviewBlockSwitch.getInstance().isReviewBlocked() ? 3 : -1;
    int fourthTab = !ReviewBlockSwitch.getInstance().isReviewBlocked() ? 4 : 1;
}
