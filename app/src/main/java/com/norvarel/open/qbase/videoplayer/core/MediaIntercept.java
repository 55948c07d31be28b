package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;
import android.view.ViewGroup;

/**
 * Asked by the player before it plays, and about player infos. Each question stands under two
 * names (interceptStart / handlesUri, interceptNetwork / canPlayUri, onInfo / canHandleState,
 * getControlAttachView / getControlView): the player asks the first, which by default hands on to
 * the second, so an intercept answers under either name.
 */
public interface MediaIntercept {
    /** True: don't start uri now (offline, or not allowed to play). */
    default boolean interceptStart(Uri uri) {
        return handlesUri(uri);
    }

    /** True: the network doesn't allow uri to play now. */
    default boolean interceptNetwork(Uri uri) {
        return canPlayUri(uri);
    }

    /** True when the intercept took care of the player info what. */
    default boolean onInfo(int what) {
        return canHandleState(what);
    }

    /** Where the controller goes; null: over the video. */
    default ViewGroup getControlAttachView() {
        return getControlView();
    }

    default boolean handlesUri(Uri uri) {
        return false;
    }

    default boolean canPlayUri(Uri uri) {
        return false;
    }

    default boolean canHandleState(int what) {
        return false;
    }

    default ViewGroup getControlView() {
        return null;
    }
}
