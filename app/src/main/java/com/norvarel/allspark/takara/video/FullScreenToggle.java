package com.norvarel.allspark.takara.video;

/**
 * Host of a template video that can switch full-screen mode on and off.
 */
public interface FullScreenToggle {
    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);
}
