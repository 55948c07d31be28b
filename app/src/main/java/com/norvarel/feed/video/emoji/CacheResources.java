package com.norvarel.feed.video.emoji;

import android.content.res.Resources;

/**
 * The Resources of a loaded emoji package, kept by ResourceManager under the package name.
 */
public class CacheResources {

    public Resources mResources;

    public String mPackageName;
}
