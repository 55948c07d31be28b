/*
 * Declares an empty public class with no fields or methods.
 */
package com.norvarel.qukan.content.videodetail.event;

public class VideoDetailEvent {
}
