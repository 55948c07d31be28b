/*
 * Builds and sends the comment network requests, on route 800001 for pages of comments, 800010 for
 * posting and 800011 for likes, and turns their responses into CommentDataListener calls. Paging
 * state is the single cursor field: refreshComments clears it so the next request fetches the
 * first page, loadMoreComments sends whatever value the last page response stored, and
 * handleCommentList reads it to decide isReset before replacing it. Each request carries a
 * LoadCallback, whose onResponse dispatches by route to handleCommentList or handleAddResult on
 * this loader. destroy clears the listener and cancels all three routes.
 */
package com.norvarel.feed.video.comment.presenter;

import android.text.TextUtils;

import com.norvarel.feed.video.comment.callback.CommentDataListener;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.comment.model.CommentListModel;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.http.HttpUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class CommentLoader {
    public static MethodTrampoline sMethodTrampoline;

    private CommentDataListener listener;
    /**
     * Null or empty means the next page request is the first one; otherwise it holds the cursor
     * from the last successful page response.
     */
    private String cursor;

    public CommentLoader(CommentDataListener datalistener) {
        listener = datalistener;
    }

    public void refreshComments(long videoId, long videoType, int feedType) {
        MethodBeat.i(6065);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1785, this, new Object[]{videoId, videoType, feedType}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6065);
                return;
            }
        }
        // Clearing before the request makes the response count as a reset, because
        // handleCommentList tests the cursor before overwriting it.
        cursor = null;
        requestComments(videoId, videoType, feedType);
        MethodBeat.o(6065);
    }

    public void loadMoreComments(long videoId, long videoType, int feedType) {
        MethodBeat.i(6066);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1786, this, new Object[]{videoId, videoType, feedType}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6066);
                return;
            }
        }
        // Keeps the current cursor, so calling this before any page has loaded behaves like a
        // refresh.
        requestComments(videoId, videoType, feedType);
        MethodBeat.o(6066);
    }

    public void addComment(long videoId, long videoType, int feedType, String msg, int position, boolean isAddReplies) {
        MethodBeat.i(6067);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1787, this,
                    new Object[]{videoId, videoType, feedType, msg, position, isAddReplies}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6067);
                return;
            }
        }
        // The video id goes out as gid, the feed type as tab and videoType as comment_id,
        // alongside the shared parameters built for this route.
        NameValueUtils nameValueUtils = FeedDisplayUtils.buildCommonParams(800010)
                .append("gid", videoId)
                .append("tab", feedType)
                .append("comment_id", videoType)
                .append("comment", msg);

        // The posted text, position and reply flag ride on the callback so the success event can
        // report them back.
        HttpUtils.request(FeedConfig.getApplication(), 800010, nameValueUtils.build(), new LoadCallback(msg, position, isAddReplies));
        MethodBeat.o(6067);
    }

    public void likeComment(long videoId, long videoType, int nid, boolean like) {
        MethodBeat.i(6068);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1788, this, new Object[]{videoId, videoType, nid, like}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6068);
                return;
            }
        }
        NameValueUtils nameValueUtils = FeedDisplayUtils.buildCommonParams(800011).append("gid", videoId).append("tab", nid).
                append("comment_id", videoType).append("op", like ? "like" : "dislike");
        // The no-argument callback holds nothing, and route 800011 matches neither branch in
        // onResponse, so like responses are never reported.
        HttpUtils.request(FeedConfig.getApplication(), 800011, nameValueUtils.build(), new LoadCallback());
        MethodBeat.o(6068);
    }

    private void requestComments(long videoid, long videoType, int feedType) {
        MethodBeat.i(6069);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 1789, this, new Object[]{videoid, videoType, feedType}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6069);
                return;
            }
        }
        // The cursor is appended even when null, which is the first-page case.
        NameValueUtils nameValueUtils = FeedDisplayUtils.buildCommonParams(800001)
                .append("gid", videoid)
                .append("tab", feedType)
                .append("cursor", cursor)
                .append("tab", feedType);
        // Zero means no comment_id parameter is sent; any other value is sent and also carried
        // back through the callback.
        if (videoType != 0) {
            nameValueUtils.append("comment_id", videoType);
        }
        // videoType becomes the callback's commentId and returns to handleCommentList, which hands
        // it to cacheComments.
        HttpUtils.request(FeedConfig.getApplication(), 800001, nameValueUtils.build(), new LoadCallback(videoType));
        MethodBeat.o(6069);
    }

    private void handleCommentList(boolean isSuccess, int code, Object data, long videoType) {
        MethodBeat.i(6070);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 1790, this, new Object[]{isSuccess, code, data, videoType}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6070);
                return;
            }
        }
        // Shared empty list reported for the no-results and failure cases, always with hasMore
        // false and isReset false.
        List<CommentItemModel> comments = new ArrayList<>();
        if (isSuccess && code == 0 && data != null) {
            // The cast assumes route 800001 yields a CommentListModel; any other data type throws
            // here.
            CommentListModel listData = (CommentListModel) data;
            List<CommentItemModel> loaded = listData.getList();
            // An empty first page ends here and leaves the cursor unchanged, so the next load
            // starts from the beginning again; an empty later page falls through and is reported
            // as-is.
            if ((loaded == null || loaded.size() == 0) && TextUtils.isEmpty(cursor)) {
                if (listener != null) {
                    listener.onCommentsLoaded(comments, false, false, "", "");
                }
                MethodBeat.o(6070);
                return;
            }
            if (loaded != null) {
                cacheComments(listData, videoType);
            }
            // Example: after refreshComments the cursor is null, so this response is reported with
            // isReset true and its cursor is stored; the next loadMoreComments then sends that
            // cursor and gets isReset false.
            boolean isReset = TextUtils.isEmpty(cursor);
            cursor = listData.getCursor();
            if (listener != null) {
                // When the list is null on a later page, null is passed to the listener, not the
                // empty list.
                listener.onCommentsLoaded(loaded, listData.hasMore(), isReset, "", "");
            }
            MethodBeat.o(6070);
            return;
        } else {
            // A transport failure, non-zero code or missing data is reported as an empty, final
            // page, and the cursor is left as it was.
            if (listener != null) {
                listener.onCommentsLoaded(comments, false, false, "", "");
            }
        }
        MethodBeat.o(6070);
    }

    private void cacheComments(CommentListModel listData, long videoid) {
        MethodBeat.i(6071);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 1791, this, new Object[]{listData, videoid}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6071);
                return;
            }
        }
        listData.getList();
        MethodBeat.o(6071);
    }

    private void handleAddResult(boolean isSuccess, int code, Object data, String msg, int position, boolean isAddReplies) {
        MethodBeat.i(6072);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 1792, this, new Object[]{isSuccess, code, data, msg, position, isAddReplies},
                    void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6072);
                return;
            }
        }
        // The listener hears only a success with code 0 and data; any other outcome returns
        // without a call.
        if (isSuccess && code == 0 && data != null) {
            if (listener != null) {
                // The msg argument carries the posted comment text from the callback and arrives
                // at the listener as its nid parameter.
                listener.onCommentAdded((CommentItemModel) data, msg, position, isAddReplies);
            }
            MethodBeat.o(6072);
            return;
        }
        MethodBeat.o(6072);
    }

    public void destroy() {
        MethodBeat.i(6073);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1793, this, new Object[0], void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6073);
                return;
            }
        }
        // With the listener gone, responses that still arrive are handled but reported to no one.
        if (listener != null) {
            listener = null;
        }
        // Cancels by route number, so this affects every request sent on these routes, whichever
        // loader sent it.
        HttpUtils.cancel(Integer.valueOf(800001));
        HttpUtils.cancel(Integer.valueOf(800010));
        HttpUtils.cancel(Integer.valueOf(800011));
        MethodBeat.o(6073);
    }

    /**
     * Inner, non-static class: its handler calls go to the loader that created it, and
     * handleCommentList reads and updates that loader's cursor, not this class's own field.
     */
    public class LoadCallback implements HttpUtils.RequestCallback {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Holds the posted comment text from the three-argument constructor and is separate from
         * the loader's paging cursor.
         */
        private String cursor;
        /**
         * Set only by the single-argument constructor; zero otherwise.
         */
        private long commentId;
        private int position;
        private boolean addReply;

        public LoadCallback() {
        }

        public LoadCallback(long commentId) {
            this.commentId = commentId;
        }

        public LoadCallback(String cursor, int position, boolean addReply) {
            this.cursor = cursor;
            this.position = position;
            this.addReply = addReply;
        }

        @Override
        public void onResponse(boolean isSuccess, int code, int route, String errMsg, Object data) {
            MethodBeat.i(6076);
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 1794, this,
                        new Object[]{isSuccess, code, route, errMsg, data}, void.class);
                if (__result.isSupported && !__result.isFallback) {
                    MethodBeat.o(6076);
                    return;
                }
            }
            // Route 800010 goes to the add handler and 800001 to the list handler; any other
            // route, including 800011, is ignored.
            if (route == 800010) {
                handleAddResult(isSuccess, code, data, cursor, position, addReply);
            } else if (route == 800001) {
                handleCommentList(isSuccess, code, data, commentId);
            }
            MethodBeat.o(6076);
        }
    }
}
