package com.norvarel.open.qbase.videoplayer.utils;

import android.net.Uri;

import com.norvarel.qukan.videoplayer.utils.VideoUris;

/**
 * Reads the video address out of a player uri (common://remote?path=... or common://local?path=...).
 */
public class UriUtils {
    /** The address the uri stands for; "" when it is none of the player's uris. */
    public static String getUrl(Uri uri) {
        return VideoUris.getPathFromUri(uri);
    }
}
