package com.norvarel.open.qbase.player;

/**
 * Where the video player's native library is fetched from (VideoPlayerProvider).
 */
public interface PlayerConfig {
    String getDownloadUrl();

    String getDownloadMd5();

    boolean isEnabled();
}
