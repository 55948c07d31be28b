package com.norvarel.qukan.content.feed.recommend.contract;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.MvpView;

/**
 * Pairs the recommend feed view with its presenter.
 */
public interface RecommendContract {

    interface RecommendPresenterContract extends IMvpPresenter {

        /** Loads the recommended feed (again from its first page). */
        void requestFeed();
    }

    interface RecommendViewContract extends MvpView {

        void onFeedStateChanged(int newState);

        void onFeedRefreshed();

        /** The feed could not be loaded, or came back empty on its first page. */
        void onDataLoadFailed(String errorMessage);
    }

}
