/*
 * Connects the collection list view to a CollectionListRepository: init builds the repository with
 * a ListCallback, and refresh, loadMore and cancel pass straight through to it. init has to run
 * first, since the repository field stays null until then and the other three methods dereference
 * it. Loaded pages come back through the callback, which drops them when no view is attached and
 * otherwise hands the data and the refresh flag to showList.
 */
package com.norvarel.feed.video.mutilCollection.presenter;

import com.norvarel.feed.video.mutilCollection.contract.CollectionContract.CollectionView;
import com.norvarel.feed.video.mutilCollection.contract.CollectionContract.ListCallback;
import com.norvarel.feed.video.mutilCollection.model.CollectionData;
import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CollectionListPresenter extends BasePresenter<CollectionView> implements IMvpPresenter<CollectionView> {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created in init; calling init again replaces it with a new repository whose page count
     * starts at zero.
     */
    private CollectionListRepository repository;

    @Override
    public void init() {
        MethodBeat.i(6934);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2725, this, new Object[0], void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6934);
                return;
            }
        }

        repository = new CollectionListRepository(new ListCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onListLoaded(CollectionData data, boolean isRefresh) {
                MethodBeat.i(6938);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 2729, this, new Object[]{data, isRefresh},
                            void.class);
                    if (result.intercepted && !result.passThrough) {
                        MethodBeat.o(6938);
                        return;
                    }
                }

                // A response can arrive after the view has detached; it is logged and discarded
                // rather than delivered.
                if (!isViewAttached()) {
                    Logger.d("FeedCollectionListPresenter", "view not attach");
                    MethodBeat.o(6938);
                    return;
                }

                CollectionView view = getView();
                if (view != null) {
                    // data is null when the repository reports a failed load, so showList receives
                    // null as well as real pages, together with the isRefresh flag.
                    view.showList(data, isRefresh);
                }
                MethodBeat.o(6938);
            }
        });
        MethodBeat.o(6934);
    }

    public void refresh(String id) {
        MethodBeat.i(6935);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2726, this, new Object[]{id}, void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6935);
                return;
            }
        }
        // Starts again from page 1 for the given id; results arrive later through the callback,
        // not as a return value.
        repository.refresh(id);
        MethodBeat.o(6935);
    }

    public void loadMore(String id) {
        MethodBeat.i(6936);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2727, this, new Object[]{id}, void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6936);
                return;
            }
        }
        // Requests the page after the last one asked for; without an earlier refresh the
        // repository's page goes from 0 to 1.
        repository.loadMore(id);
        MethodBeat.o(6936);
    }

    public void cancel() {
        MethodBeat.i(6937);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2728, this, new Object[0], void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6937);
                return;
            }
        }
        // Cancels by the request id shared by every list request, so an in-flight refresh and an
        // in-flight load-more are dropped alike.
        repository.cancel();
        MethodBeat.o(6937);
    }


}
