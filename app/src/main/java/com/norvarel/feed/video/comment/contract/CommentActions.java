package com.norvarel.feed.video.comment.contract;

import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.framework.common.mvp.MvpView;

import java.util.List;

/**
 * Contract of the comment list: what the screen asks of its presenter, and what the presenter
 * tells the screen.
 */
public interface CommentActions {

    void start();

    void loadMoreComments(long videoId, long videoType, int feedType);

    void refreshComments(long videoId, long videoType, int feedType);

    void addComment(long videoId, long videoType, int feedType, String comment, int position, boolean isAddReplies);

    void likeComment(long videoId, long videoType, int nid, boolean like);

    interface CommentListView extends MvpView {

        void onMessage(String message);

        void onCommentsLoaded(List<CommentItemModel> items, boolean hasMore, boolean refresh, String originData, String error);

        void onReplySuccess(CommentItemModel response, String content, int parentPosition, boolean isRootComment);
    }
}
