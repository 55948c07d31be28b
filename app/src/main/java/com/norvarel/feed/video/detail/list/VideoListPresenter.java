/*
 * Connects a ShortVideoViewContract to a VideoListLoader. init creates the loader with a callback
 * that forwards each loaded list to the view. The other methods delegate paging, likes and
 * pending-page requests to the loader, and release cancels the loader and drops it. Calls must
 * follow init. refresh and loadNextPage also need release not to have run, since they use the
 * loader without a null check.
 */
package com.norvarel.feed.video.detail.list;

import com.norvarel.feed.video.detail.list.contract.ShortVideoViewContract;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class VideoListPresenter extends BasePresenter<ShortVideoViewContract> implements IMvpPresenter<ShortVideoViewContract> {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created in init and set to null in release.
     */
    private VideoListLoader loader;

    @Override
    public void init() {
        MethodBeat.i(6689);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2453, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6689);
                return;
            }
        }
        // The loader keeps this callback until cancel clears it, so only responses that arrive
        // before release reach it.
        loader = new VideoListLoader(new ListCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onListLoaded(List<ShortVideoItemModel> list, boolean hasMore, int currentPosition, boolean forceScrollToFirst) {
                MethodBeat.i(6695);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 2459, this,
                            new Object[]{list, new Boolean(hasMore), new Integer(currentPosition), new Boolean(forceScrollToFirst)}, void.class);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(6695);
                        return;
                    }
                }
                // A response can arrive after the view has detached. It is then discarded rather
                // than delivered.
                if (!isViewAttached()) {
                    MethodBeat.o(6695);
                    return;
                }
                ShortVideoViewContract view = getView();
                if (view != null) {
                    // The arguments pass through unchanged. hasMore is the loader's page > 1 flag,
                    // and currentPosition is the pageCount or startPosition given to the request.
                    view.onDataLoaded(list, hasMore, currentPosition, forceScrollToFirst);
                }
                MethodBeat.o(6695);
            }
        });
        MethodBeat.o(6689);
    }

    public void refresh(int tab, long collectionId, int startPosition) {
        MethodBeat.i(6690);
        MethodTrampoline trampoline = VideoListPresenter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2454, this,
                    new Object[]{new Integer(tab), new Long(collectionId), new Integer(startPosition)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6690);
                return;
            }
        }
        // startPosition passes through the loader as pageCount and comes back as currentPosition
        // in onDataLoaded.
        loader.requestFirstPage(tab, collectionId, startPosition);
        MethodBeat.o(6690);
    }

    public boolean loadNextPage(int tab, long collectionId, int pageCount) {
        MethodBeat.i(6691);
        MethodTrampoline trampoline = VideoListPresenter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2455, this,
                    new Object[]{new Integer(tab), new Long(collectionId), new Integer(pageCount)}, boolean.class);
            if (result.handled && !result.passThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(6691);
                return value;
            }
        }
        // Returns the loader's sendRequest result. On false, the loader's page counter was stepped
        // back unless it was at 1.
        boolean b = loader.requestNextPage(tab, collectionId, pageCount);
        MethodBeat.o(6691);
        return b;
    }

    public void sendLikeAction(long contentId, String op, int tab) {
        MethodBeat.i(6692);
        MethodTrampoline trampoline = VideoListPresenter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2456, this,
                    new Object[]{new Long(contentId), op, new Integer(tab)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6692);
                return;
            }
        }
        // Unlike refresh, a like sent before init or after release is silently skipped.
        if (loader != null) {
            loader.sendLikeAction(contentId, op, tab);
        }
        MethodBeat.o(6692);
    }

    public void setPendingPage(int pendingPage) {
        MethodBeat.i(6693);
        MethodTrampoline trampoline = VideoListPresenter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2457, this, new Object[]{new Integer(pendingPage)},
                    void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6693);
                return;
            }
        }
        if (loader != null) {
            // The loader adds one to the value, so 2 here makes the next refresh or next-page call
            // request page 3.
            loader.setPendingPage(pendingPage);
        }
        MethodBeat.o(6693);
    }

    public void release() {
        MethodBeat.i(6694);
        MethodTrampoline trampoline = VideoListPresenter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2458, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6694);
                return;
            }
        }
        // cancel clears the loader's callback and aborts its tagged requests, so no later list
        // result reaches the view.
        if (loader != null) loader.cancel();
        loader = null;
        MethodBeat.o(6694);
    }
}
