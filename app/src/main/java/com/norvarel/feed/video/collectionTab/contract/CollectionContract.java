/*
 * Declares the collection list's view and load-callback interfaces. CollectionListRepository calls
 * onCollectionLoaded with null data on failure, and CollectionListPresenter forwards that call to
 * showCollectionList.
 */
package com.norvarel.feed.video.collectionTab.contract;

import com.norvarel.feed.video.collectionTab.model.CollectionData;
import com.norvarel.framework.common.mvp.MvpView;

public class CollectionContract {

    public interface CollectionView extends MvpView {
        void showCollectionList(CollectionData collectionData, boolean isFirst);

        void showErrorMessage(String message);
    }

    public interface CollectionLoadCallback {
        void onCollectionLoaded(CollectionData collectionData, boolean isFirstPage);
    }
}
