/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.norvarel.qukan.content.feed.videos;

public class VideoFeedHolder {
}
