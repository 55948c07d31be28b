/*
 * Connects a comment list view to a CommentLoader: view requests to refresh, page, post and like
 * are forwarded to the loader, and its results come back through an anonymous CommentDataListener
 * that passes them to the view. start must run first, since it creates the loader and each
 * forwarding method does nothing while the loader is null. detachView destroys the loader and
 * drops the reference, so later calls are ignored until start runs again. Both listener callbacks
 * drop results while no view is attached, and most forwarding methods refuse to send a request
 * then.
 */
package com.norvarel.feed.video.comment.presenter;

import com.norvarel.feed.video.comment.callback.CommentDataListener;
import com.norvarel.feed.video.comment.contract.CommentActions;
import com.norvarel.feed.video.comment.contract.CommentActions.CommentListView;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class CommentListPresenter extends BasePresenter<CommentListView> implements CommentActions {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created by start and cleared by detachView; null outside that window, which every caller
     * checks.
     */
    private CommentLoader loader;

    @Override
    public void start() {
        MethodBeat.i(6057);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1776, this, new Object[0], void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6057);
                return;
            }
        }
        // Each start builds a fresh loader with its own paging cursor; a loader created by an
        // earlier start is replaced without being destroyed.
        loader = new CommentLoader(new CommentDataListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onCommentsLoaded(List<CommentItemModel> datas, boolean hasMore, boolean isReset, String msg, String cid) {
                MethodBeat.i(6063);
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 1782, this, new Object[]{datas, hasMore, isReset, msg, cid},
                            void.class);
                    if (__result.isSupported && !__result.isFallback) {
                        MethodBeat.o(6063);
                        return;
                    }
                }
                // Logs the whole list through its string form under the "community" tag before the
                // attachment check, so it also logs results that are then dropped.
                Logger.d("community", "comment...data..." + datas);
                // A response can arrive after the view detaches; returning here keeps results away
                // from a view that is gone.
                if (!isViewAttached()) {
                    MethodBeat.o(6063);
                    return;
                }

                CommentListView commentListView = getView();
                if (commentListView != null) {
                    // All five values pass through unchanged, including the isReset flag the
                    // loader derives from its cursor.
                    commentListView.onCommentsLoaded(datas, hasMore, isReset, msg, cid);
                }
                MethodBeat.o(6063);
            }

            @Override
            public void onCommentAdded(CommentItemModel item, String nid, int position, boolean isAddReplies) {
                MethodBeat.i(6064);
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 1784, this, new Object[]{item, nid, position, isAddReplies},
                            void.class);
                    if (__result.isSupported && !__result.isFallback) {
                        MethodBeat.o(6064);
                        return;
                    }
                }
                // Same guard as in onCommentsLoaded: a reply finishing after detach is discarded.
                if (!isViewAttached()) {
                    MethodBeat.o(6064);
                    return;
                }

                CommentListView commentListView = getView();
                if (commentListView != null) {
                    // Maps the loader's added-comment event onto the view's reply-success
                    // callback, keeping the position and reply flag so the view can place the new
                    // item.
                    commentListView.onReplySuccess(item, nid, position, isAddReplies);
                }

                MethodBeat.o(6064);
            }
        });
        MethodBeat.o(6057);
    }

    @Override
    public void detachView() {
        MethodBeat.i(6058);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1777, this, new Object[0], void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6058);
                return;
            }
        }
        // The base detach runs before the loader is destroyed; callbacks already in flight are
        // then stopped by the attachment checks and by the loader dropping its listener.
        super.detachView();
        if (loader != null) {
            loader.destroy();
        }
        // Nulling the field turns every later forwarding call into a no-op.
        loader = null;
        MethodBeat.o(6058);
    }

    public void loadMoreComments(long videoId, long videoType, int feedType) {
        MethodBeat.i(6059);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1778, this, new Object[]{videoId, videoType, feedType}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6059);
                return;
            }
        }
        // Unlike the other forwarding methods this one sends the request without checking
        // attachment; its result is still filtered by the listener's attachment check.
        if (loader != null) {
            loader.loadMoreComments(videoId, videoType, feedType);
        }
        MethodBeat.o(6059);
    }

    public void refreshComments(long videoId, long videoType, int feedType) {
        MethodBeat.i(6060);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1779, this, new Object[]{videoId, videoType, feedType}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6060);
                return;
            }
        }
        // A refresh with no attached view is dropped before reaching the loader, so the loader's
        // cursor is not cleared.
        if (!isViewAttached()) {
            MethodBeat.o(6060);
            return;
        }
        if (loader != null) {
            loader.refreshComments(videoId, videoType, feedType);
        }
        MethodBeat.o(6060);
    }

    public void addComment(long videoId, long videoType, int feedType, String comment, int position, boolean isAddReplies) {
        MethodBeat.i(6061);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1780, this,
                    new Object[]{videoId, videoType, feedType, comment, position, isAddReplies}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6061);
                return;
            }
        }
        // Posting is refused while detached, so the text the caller passed is not sent.
        if (!isViewAttached()) {
            MethodBeat.o(6061);
            return;
        }
        if (loader != null) {
            loader.addComment(videoId, videoType, feedType, comment, position, isAddReplies);
        }
        MethodBeat.o(6061);
    }

    public void likeComment(long videoId, long videoType, int nid, boolean like) {
        MethodBeat.i(6062);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1781, this, new Object[]{videoId, videoType, nid, like}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6062);
                return;
            }
        }
        // Same attachment guard as refresh and add; the like request is sent only while a view is
        // attached.
        if (!isViewAttached()) {
            MethodBeat.o(6062);
            return;
        }
        if (loader != null) {
            loader.likeComment(videoId, videoType, nid, like);
        }
        MethodBeat.o(6062);
    }
}
