/*
 * Feed video entry whose identity is its videoId alone: equals and hashCode use only that field,
 * so items with the same id but different position, title or models are equal and get the same
 * hash code. Both methods defer to an installed MethodTrampoline first.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 视频条目<br>
 * 包含视频基本信息
 */

public class VideoItem {

    public static MethodTrampoline sMethodTrampoline;

    /** 视频id,视频判断的唯一标识 */
    public String videoId;
    /** 标题 */
    public String title;
    /** 播放的位置 */
    public int position;
    /** 时间 */
    public long duration;
    /** 播放完成 */
    public boolean finished;
    /** 视频模型 */
    public VideoModel videoModel;
    /** 视频信息模型 */
    public VideoInfoModel videoInfo;

    /**
     * 以视频 id 判断是否为同一视频
     * @param o 对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object o) {
        MethodTrampoline sMethodTrampoline = VideoItem.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 18832, this, new Object[]{o}, boolean.class);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return (boolean) trampolineResult.result;
            }
        }
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain VideoItem.
        if (o == null || getClass() != o.getClass()) return false;

        VideoItem videoItem = (VideoItem) o;

        // Two null ids count as equal, and a null id never equals a non-null one.
        return videoId != null ? videoId.equals(videoItem.videoId) : videoItem.videoId == null;

    }

    @Override
    public int hashCode() {
        MethodTrampoline sMethodTrampoline = VideoItem.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 18833, this, new Object[]{}, int.class);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return (int) trampolineResult.result;
            }
        }
        // A null id hashes to 0, matching equals, which treats all null ids as equal.
        return videoId != null ? videoId.hashCode() : 0;
    }
}
