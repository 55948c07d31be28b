/*
 * Empty class with no members or behaviour of its own.
 */
package com.norvarel.qukan.content.videoPlayer;

public class VideoPlayerMarker {
}
