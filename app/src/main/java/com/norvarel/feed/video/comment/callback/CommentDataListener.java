package com.norvarel.feed.video.comment.callback;

import com.norvarel.feed.video.comment.model.CommentItemModel;

import java.util.List;

/**
 * Gets the results of CommentLoader's list and add requests.
 */
public interface CommentDataListener {

    void onCommentsLoaded(List<CommentItemModel> datas, boolean hasMore, boolean isReset, String msg, String cid);

    void onCommentAdded(CommentItemModel item, String nid, int position, boolean isAddReplies);
}
