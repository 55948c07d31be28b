/*
 * Lets a fragment expose its visibility observable, so parent fragments can forward hidden and
 * shown dispatches to it.
 */
package com.norvarel.qukan.content.visible;

import android.support.annotation.NonNull;

/**
 * fragment 可视状态
 */
public interface VisibilityProvider {

    @NonNull
    VisibilityObservable getVisibilityObservable();

}
