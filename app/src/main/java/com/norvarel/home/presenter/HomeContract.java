package com.norvarel.home.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.MvpView;
import com.norvarel.home.shortVideo.model.HomeTopBgModel;
import com.norvarel.home.shortVideo.model.HomeTopModel;

import java.util.List;

/**
 * Contract of the home page: its top image and the grid of entries under it.
 */
public interface HomeContract {

    interface HomeView extends MvpView {
        void onTopBgLoaded(HomeTopBgModel model);

        void onTopListLoaded(List<HomeTopModel> models);

        void onNoData();
    }

    interface HomePresenter extends IMvpPresenter<HomeView> {
        void attachView(HomeView view);

        void detachView();

        void loadData();
    }
}
