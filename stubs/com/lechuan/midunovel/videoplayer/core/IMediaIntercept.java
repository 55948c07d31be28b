// Stand-in for the Midu novel video player SDK (com.lechuan.midunovel), which is not on the class path.
package com.lechuan.midunovel.videoplayer.core;

/** Marks a controller that handles the player's events itself before the default controls do. */
public interface IMediaIntercept {
}
