/*
 * Declares the two callbacks of the collection list: the repository reports each loaded page
 * through ListCallback, and the presenter passes it on to CollectionView.
 */
package com.norvarel.feed.video.mutilCollection.contract;

import com.norvarel.feed.video.mutilCollection.model.CollectionData;
import com.norvarel.framework.common.mvp.MvpView;

public class CollectionContract {

    public interface ListCallback {
        void onListLoaded(CollectionData data, boolean isRefresh);
    }

    public interface CollectionView extends MvpView {
        void showList(CollectionData data, boolean isRefresh);

        void showErrorMessage(String message);
    }

}
