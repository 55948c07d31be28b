package com.norvarel.feed.video.emoji;

/**
 * An emoji resource package could not be read or checked.
 */
public class ResourceLoadException extends Exception {

    public ResourceLoadException(String message) {
        super(message);
    }
}
