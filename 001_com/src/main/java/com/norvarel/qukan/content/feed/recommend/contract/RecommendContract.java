package com.norvarel.qukan.content.feed.recommend.contract;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.MvpView;

/**
 * Pairs the recommend feed view with its presenter, which adds no methods of its own.
 */
public interface RecommendContract {

    interface RecommendPresenterContract extends IMvpPresenter {

    }

    interface RecommendViewContract extends MvpView {

        void onFeedStateChanged(int newState);

        void onFeedRefreshed();

    }

}
