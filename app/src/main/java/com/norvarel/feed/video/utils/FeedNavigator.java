/*
 * Opens the feed's video screens: the list of one collection, the screen of more collections, and
 * the short-video player. Each method packs its arguments into Intent extras under fixed FEED_
 * keys, which the target activities must read back under the same names. The short-video player is
 * started for a result from a fragment, while the two collection screens are started from a plain
 * Context with no result.
 */
package com.norvarel.feed.video.utils;

import android.content.Context;
import android.content.Intent;

import com.norvarel.feed.video.collection.FeedCollectionListActivity;
import com.norvarel.feed.video.detail.ShortVideoActivity;
import com.norvarel.feed.video.fragment.BaseFragment;
import com.norvarel.feed.video.mutilCollection.FeedMoreCollectionActivity;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FeedNavigator {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * ctx must be able to start an activity; the id and title travel as FEED_COLLECTION_ID and
     * FEED_COLLECTION_NAME.
     */
    public static void openCollectionList(Context ctx, long collectionId, String title) {
        MethodBeat.i(7159);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2943, null, new Object[]{ctx, Long.valueOf(collectionId), title}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7159);
                return;
            }
        }
        Intent intent = new Intent(ctx, FeedCollectionListActivity.class);
        intent.putExtra("FEED_COLLECTION_ID", collectionId);
        intent.putExtra("FEED_COLLECTION_NAME", title);
        ctx.startActivity(intent);
        MethodBeat.o(7159);
    }

    public static void openMoreCollections(Context ctx, String headTitle) {
        MethodBeat.i(7160);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2944, null, new Object[]{ctx, headTitle}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7160);
                return;
            }
        }
        Intent intent = new Intent(ctx, FeedMoreCollectionActivity.class);
        intent.putExtra("FEED_COLLECTION_TITLE", headTitle);
        ctx.startActivity(intent);
        MethodBeat.o(7160);
    }

    /**
     * Delegates with page number -1 and no list model, so the player receives FEED_COLLECTION_PAGE
     * as -1 and no FEED_SHORT_VIDEO_LIST_MODEL extra.
     */
    public static void openShortVideo(BaseFragment fragment, long position, long collectionId, int source) {
        MethodBeat.i(7161);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2945, null, new Object[]{fragment, Long.valueOf(position), Long.valueOf(collectionId), Integer.valueOf(source)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7161);
                return;
            }
        }
        openShortVideo(fragment, position, collectionId, source, -1, null);
        MethodBeat.o(7161);
    }

    public static void openShortVideo(BaseFragment fragment, long position, long collectionId, int source, int pageNum, String listModel) {
        MethodBeat.i(7162);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2946, null, new Object[]{fragment, Long.valueOf(position), Long.valueOf(collectionId), Integer.valueOf(source), Integer.valueOf(pageNum), listModel}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7162);
                return;
            }
        }
        // The fragment must be attached, since its context is used to build the intent.
        Intent intent = new Intent(fragment.getContext(), ShortVideoActivity.class);
        intent.putExtra("FEED_POSITION_AT_COLLECTION", position);
        intent.putExtra("FEED_SHORT_VIDEO_SOURCES", source);
        intent.putExtra("FEED_COLLECTION_ID", collectionId);
        intent.putExtra("FEED_COLLECTION_PAGE", pageNum);
        // Left out when null, so the receiving activity sees the extra as absent rather than as a
        // null string.
        if (listModel != null) {
            intent.putExtra("FEED_SHORT_VIDEO_LIST_MODEL", listModel);
        }
        // Request code 1 means the result comes back through this fragment's onActivityResult with
        // that code.
        fragment.startActivityForResult(intent, 1);
        MethodBeat.o(7162);
    }
}
