package com.norvarel.feed.video.detail.model;

/**
 * Body of the like request's response (the data part of the envelope).
 */
public class FeedLikeResponse {
}
