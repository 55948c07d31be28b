/*
 * Fieldless type into which CommentLikeRequest parses its response body.
 */
package com.norvarel.feed.video.comment.model;

public class CommentLikeModel {
}
