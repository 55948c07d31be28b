package com.norvarel.qukan.videoplayer.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Video Uri
 */
public class VideoUris {

    public static MethodTrampoline sMethodTrampoline;

    public static Uri buildRemoteUri(String videoUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 26409, null, new Object[]{videoUrl} ,Uri.class);
            if(result.handled&&!result.passThrough){
                return (Uri) result.value;
            }
        }
        return Uri.parse("common://remote?path=" + Uri.encode(videoUrl));
    }

    public static Uri buildVideoUri (String videoUrl, String videoId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 26410, null, new Object[]{videoUrl,videoId} ,Uri.class);
            if(result.handled&&!result.passThrough){
                return (Uri) result.value;
            }
        }
        // An empty or null URL gives null rather than a URI with an empty path.
        if (TextUtils.isEmpty(videoUrl)) return null;

        Uri.Builder builder = buildRemoteUri(videoUrl).buildUpon();
        builder.appendQueryParameter("videoId", videoId);

        return builder.build();
    }

    public static String getPathFromUri(Uri source) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 26412, null, new Object[]{source} ,String.class);
            if(result.handled&&!result.passThrough){
                return (String) result.value;
            }
        }
        // A null URI, a scheme other than common, a host other than remote or local, or a missing
        // path all give an empty string, never null.
        if (source == null) return "";
        String path = "";
        if (TextUtils.equals(source.getScheme(), "common")) {
            String host = source.getHost();
            if (TextUtils.equals("remote", host)) {
                // getQueryParameter decodes the value, so a URI built by buildRemoteUri gives back
                // the original URL.
                path = source.getQueryParameter("path");
                if (TextUtils.isEmpty(path)) path = "";
            } else if (TextUtils.equals("local", host)) {
                path = source.getQueryParameter("path");
                if (TextUtils.isEmpty(path)) path = "";
            }
        }
        return path;
    }
}
