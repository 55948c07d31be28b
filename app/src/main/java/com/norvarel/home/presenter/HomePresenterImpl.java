package com.norvarel.home.presenter;

import android.content.Context;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.home.award.HomeAwardContract;
import com.norvarel.home.award.HomeAwardModelImpl;
import com.norvarel.home.model.TimeAwardInfoModel;
import com.norvarel.home.shortVideo.model.HomeTopBgModel;
import com.norvarel.home.shortVideo.model.HomeTopModel;

import java.util.List;

/**
 * Loads the home page's top image and entries through the home award model and hands them to the
 * view while it is attached. Time awards are not shown on this page.
 */
public class HomePresenterImpl extends BasePresenter<HomeContract.HomeView>
        implements HomeContract.HomePresenter, HomeAwardContract.ResultCallback {

    private final Context context;
    private HomeAwardContract.HomeAwardModel model;

    public HomePresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(HomeContract.HomeView view) {
        super.attachView(view);
        model = new HomeAwardModelImpl(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        model = null;
    }

    @Override
    public void loadData() {
        if (model != null) {
            model.loadHomeTop();
        }
    }

    @Override
    public void onTopListLoaded(List<HomeTopModel> topModelList) {
        HomeContract.HomeView view = getView();
        if (view == null) {
            return;
        }
        if (topModelList == null || topModelList.isEmpty()) {
            view.onNoData();
        } else {
            view.onTopListLoaded(topModelList);
        }
    }

    @Override
    public void onTopBgLoaded(HomeTopBgModel topBgModel) {
        HomeContract.HomeView view = getView();
        if (view != null) {
            view.onTopBgLoaded(topBgModel);
        }
    }

    @Override
    public void onTimeAwardLoaded(TimeAwardInfoModel infoModel) {
    }

    @Override
    public void onTimeAwardUpdated(TimeAwardInfoModel infoModel) {
    }
}
