/*
 * Hooks for a player: boolean checks on prepare, play and update type, plus a container ViewGroup.
 */
package com.norvarel.qukan.videoplayer.core;

import android.net.Uri;
import android.view.ViewGroup;

public interface MediaIntercept {


    boolean interceptPrepare(Uri playUri);


    boolean interceptEvent(int updateType);

    boolean interceptPlay(Uri playUri);


    ViewGroup getContainerView();


}
