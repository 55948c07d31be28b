/*
 * Single callback reporting whether content became visible to the user.
 */
package com.norvarel.qukan.content.feed.template.base;

public interface VisibilityCallback {

    void onVisibilityChanged(boolean isUserVisible);

}
