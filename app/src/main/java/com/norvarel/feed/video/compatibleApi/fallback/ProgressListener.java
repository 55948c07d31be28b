/*
 * Media player listener built for one video item. The constructor keeps the player control and the
 * item model, stores the item's gid as videoId and its video duration in position, and starts an
 * empty JSONObject for report data.
 */
package com.norvarel.feed.video.compatibleApi.fallback;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.lechuan.midunovel.videoplayer.core.IMediaPlayerControl;
import com.lechuan.midunovel.videoplayer.core.SimpleMediaPlayerListener;

import org.json.JSONObject;

public class ProgressListener extends SimpleMediaPlayerListener {
    private IMediaPlayerControl playerControl;
    private long videoId;
    private int position;
    private JSONObject reportData;
    private ShortVideoItemModel itemModel;

    public ProgressListener(IMediaPlayerControl videoView, ShortVideoItemModel model) {
        playerControl = videoView;
        videoId = model.getGid();
        position = model.getVideoDuration();
        itemModel = model;
        reportData = new JSONObject();
    }
}
