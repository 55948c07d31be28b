/*
 * Declares the two sides of the collection list screen: a view that holds NewsItemModel rows and a
 * presenter that loads, refreshes, stops and releases a collection and handles item clicks.
 * attachView gives the presenter its view. Loaded results reach that view through onItemsLoaded,
 * setItems or appendItems, and notifyRangeInserted reports the rows that were added.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;

import java.util.List;

public interface FailarmyContract {

    interface FailarmyListView {

        void onItemsLoaded(int loadType, @NonNull String collectionName, @NonNull List<NewsItemModel> newsItemModelList);

        void setItems(@NonNull List<NewsItemModel> itemModelList);

        void appendItems(@NonNull List<NewsItemModel> itemModelList);

        @Nullable List<NewsItemModel> getItems();

        void notifyRangeInserted(int positionStart, int addSize);

        void clearItems();
    }

    interface FailarmyPresenter {

        void attachView(FailarmyListView failarmyListView);

        void loadCollection(@Nullable String userId);

        void stop();

        void autoPlayNextVideo();

        void release();

        void refresh();

        String getCollectionName();

        /**
         * The list argument is annotated non-null, while the clicked holder and its model may each
         * be null.
         */
        void onItemClicked(@Nullable RvBaseFeedItem<NewsItemModel> itemView, @Nullable NewsItemModel newsItemModel, @NonNull List<NewsItemModel> newsItemModelListStart);

        void setSelectListener(NewsItemSelectListener newsItemSelectListener);
    }
}
