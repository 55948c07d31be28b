/*
 * Connects a collection view to a FeedCollectionRepository. init builds the repository with a
 * callback that forwards each loaded page to the attached view through showCollectionData; on
 * failure it forwards a null response instead. loadCollection, loadNextPage and setPage pass
 * through to the repository and do nothing until init has run. cancelRequests calls the repository
 * directly, so it needs init first. Every method can be replaced through the static
 * sMethodTrampoline before its body runs.
 */
package com.norvarel.feed.video.collection.list;

import com.norvarel.feed.video.collection.mvp.contract.CollectionListCallback;
import com.norvarel.feed.video.collection.mvp.contract.FeedCollectionView;
import com.norvarel.feed.video.detail.model.FeedListResponse;
import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FeedCollectionPresenter extends BasePresenter<FeedCollectionView> implements IMvpPresenter<FeedCollectionView> {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created only in init and null before that, which the load and page methods check for.
     */
    private FeedCollectionRepository repository;

    @Override
    public void init() {
        MethodBeat.i(5892);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1604, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5892);
                return;
            }
        }
        // Calling init again replaces the repository and its callback. Requests already sent by
        // the old repository still report to the old callback, which also forwards to this
        // presenter's view.
        repository = new FeedCollectionRepository(
                new CollectionListCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onCollectionLoaded(FeedListResponse responseBean, boolean isRefresh, int notReadCount) {
                        MethodBeat.i(5897);
                        final MethodTrampoline localTrampoline = sMethodTrampoline;
                        if (localTrampoline != null) {
                            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1609, this, new Object[]{responseBean, new Boolean(isRefresh), new Integer(notReadCount)}, void.class);
                            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                                MethodBeat.o(5897);
                                return;
                            }
                        }
                        // Results that arrive after the view detaches are logged and dropped, so a
                        // detached view is not touched.
                        if (!isViewAttached()) {
                            Logger.d("FeedCollectionListPresenter", "view not attach");
                            MethodBeat.o(5897);
                            return;
                        }
                        FeedCollectionView view = getView();
                        if (view != null) {
                            // The arguments pass through unchanged. On success the repository
                            // sends the response, the refresh flag and the page from the response;
                            // on failure it sends null, a flag and -1.
                            view.showCollectionData(responseBean, isRefresh, notReadCount);
                        }
                        MethodBeat.o(5897);
                    }
                }
        );
        MethodBeat.o(5892);
    }

    public void loadCollection(long collectionId) {
        MethodBeat.i(5893);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1605, this, new Object[]{new Long(collectionId)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5893);
                return;
            }
        }
        // Restarts the repository at page 1; with no repository yet, the call is ignored.
        if (repository != null) {
            repository.loadFirstPage(collectionId);
        }
        MethodBeat.o(5893);
    }

    public void loadNextPage(long collectionId) {
        MethodBeat.i(5894);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1606, this, new Object[]{new Long(collectionId)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5894);
                return;
            }
        }
        if (repository != null) {
            // The repository advances its page by one before requesting, so calling this twice
            // before a response asks for two successive pages.
            repository.loadNextPage(collectionId);
        }
        MethodBeat.o(5894);
    }


    public void setPage(int page) {
        MethodBeat.i(5895);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1607, this, new Object[]{new Integer(page)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5895);
                return;
            }
        }
        if (repository != null) {
            // Only sets the page counter; no request is sent until a later load call. The next
            // loadNextPage asks for page + 1, so setPage(3) followed by loadNextPage requests page
            // 4.
            repository.setPage(page);
        }
        MethodBeat.o(5895);
    }

    public void cancelRequests() {
        MethodBeat.i(5896);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1608, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5896);
                return;
            }
        }
        // Requires init to have run: while repository is still null, this call throws a
        // NullPointerException.
        repository.cancelRequests();
        MethodBeat.o(5896);
    }
}
