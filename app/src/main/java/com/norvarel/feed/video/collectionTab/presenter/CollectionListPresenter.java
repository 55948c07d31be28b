/*
 * Connects a CollectionView to a CollectionListRepository. initRepository creates the repository
 * with a callback that forwards each loaded page to the view, and loadFirstPage, loadNextPage and
 * cancelRequest delegate to that repository. initRepository must run before the other three,
 * because they dereference the repository field, which stays null until then. The callback drops
 * results once the view is detached, so a response that arrives after the view leaves is logged
 * and discarded. As in the other classes here, the static sMethodTrampoline can take over each
 * method.
 */
package com.norvarel.feed.video.collectionTab.presenter;

import com.norvarel.feed.video.collectionTab.model.CollectionData;
import com.norvarel.feed.video.collectionTab.contract.CollectionContract;
import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CollectionListPresenter extends BasePresenter<CollectionContract.CollectionView> implements
        IMvpPresenter<CollectionContract.CollectionView> {
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    /**
     * Created only in initRepository; responses reach this presenter through the callback that the
     * repository holds.
     */
    private CollectionListRepository repository;

    @Override
    public void initRepository() {
        MethodBeat.i(5945);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1658, this, new Object[0], void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5945);
                return;
            }
        }
        // The anonymous callback reads isViewAttached and getView of the enclosing presenter when
        // a response arrives, not when the callback is created.
        repository = new CollectionListRepository(new CollectionContract.CollectionLoadCallback() {
            // This instance field shadows the presenter's static sMethodTrampoline inside the
            // callback, so the check below reads the callback's own hook, not the presenter's.
            public com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
            @Override
            public void onCollectionLoaded(CollectionData collectionData, boolean isFirstPage) {
                MethodBeat.i(5949);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 1662, this,
                            new Object[] {collectionData, new Boolean(isFirstPage)}, void.class);
                    if (result.handled && !result.runOriginal) {
                        MethodBeat.o(5949);
                        return;
                    }
                }
                // A response can arrive after the view detaches; returning here keeps it from
                // touching a view that is gone. Null collectionData from a failed load still
                // passes through to the view.
                if (!isViewAttached()) {
                    Logger.d("FeedCollectionListPresenter", "view not attach");
                    MethodBeat.o(5949);
                    return;
                }

                CollectionContract.CollectionView view = getView();
                if (view != null) {
                    view.showCollectionList(collectionData, isFirstPage);
                }
                MethodBeat.o(5949);
            }
        });
        MethodBeat.o(5945);
    }

    public void loadFirstPage() {
        MethodBeat.i(5946);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1659, this, new Object[0], void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5946);
                return;
            }
        }
        repository.loadFirstPage();
        MethodBeat.o(5946);
    }

    public void loadNextPage() {
        MethodBeat.i(5947);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1660, this, new Object[0], void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5947);
                return;
            }
        }
        repository.loadNextPage();
        MethodBeat.o(5947);
    }

    public void cancelRequest() {
        MethodBeat.i(5948);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1661, this, new Object[0], void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5948);
                return;
            }
        }
        repository.cancelRequest();
        MethodBeat.o(5948);
    }
}
