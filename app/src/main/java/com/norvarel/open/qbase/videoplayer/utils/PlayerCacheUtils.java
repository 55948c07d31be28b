package com.norvarel.open.qbase.videoplayer.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the video player caches media: cacheDir/video_cache.
 */
public class PlayerCacheUtils {
    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "video_cache");
    }
}
