package com.norvarel.qukan.content.newsdetail.recommend;

/**
 * Posted on the EventBus when the user chooses to keep playing on mobile data in the video
 * detail; the recommend preloader starts preloading again.
 */
public class RecommendEvent {
}
