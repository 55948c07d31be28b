package com.norvarel.feed.video.compatibleApi.control;

import org.json.JSONObject;

/**
 * Per-video settings the short video page hands to its CompatibleVideoPlayer before each switch.
 */
public class PlayerConfig2 {

    /**
     * 1 fills the view (view and video ratios are close or unknown), 0 keeps the video's ratio.
     */
    public int scaleMode;

    /**
     * Extra data about the video for the player; null when the page has none.
     */
    public JSONObject videoData;
}
