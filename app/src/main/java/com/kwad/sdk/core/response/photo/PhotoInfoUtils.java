/*
 * Read-only accessors that each pull one field out of a PhotoInfo's nested parts (video, base,
 * author, tube episode and trend info), so callers need not walk the object graph themselves.
 */
package com.kwad.sdk.core.response.photo;

import android.support.annotation.NonNull;

import com.kwad.sdk.core.response.model.PhotoInfo;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Each accessor dereferences a nested object without checking it, so a PhotoInfo whose videoInfo,
 * baseInfo, authorInfo, tubeEpisode or trendInfo is null makes the matching call throw
 * NullPointerException.
 */
public class PhotoInfoUtils {
    public static String getVideoUrl(@NonNull PhotoInfo info) {
        return info.videoInfo.videoUrl;
    }

    /**
     * Returns the boxed Long as stored, so a null duration comes back as null rather than 0; the
     * MethodBeat calls with the same number bracket the read.
     */
    public static Long getVideoDuration(@NonNull PhotoInfo info) {
        MethodBeat.i(12373);
        Long l = info.videoInfo.duration;
        MethodBeat.o(12373);
        return l;
    }

    public static long getPhotoId(@NonNull PhotoInfo info) {
        return info.baseInfo.photoId;
    }

    public static String getRecoExt(@NonNull PhotoInfo info) {
        return info.baseInfo.recoExt;
    }

    public static long getAuthorId(@NonNull PhotoInfo info) {
        return info.authorInfo.authorId;
    }

    public static long getTubeId(@NonNull PhotoInfo info) {
        return info.tubeEpisode.tubeId;
    }

    public static String getTubeName(@NonNull PhotoInfo info) {
        return info.tubeEpisode.tubeName;
    }

    public static String getEpisodeName(@NonNull PhotoInfo info) {
        return info.tubeEpisode.episodeName;
    }

    public static long getTrendId(@NonNull PhotoInfo info) {
        return info.trendInfo.trendId;
    }

    public static String getTrendName(@NonNull PhotoInfo info) {
        return info.trendInfo.name;
    }
}
