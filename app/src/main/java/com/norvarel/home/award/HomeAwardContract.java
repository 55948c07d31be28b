/*
 * Defines the MVP contract for the home top entries and the timed award. The presenter forwards
 * load requests to the model, the model reports results through ResultCallback, and the presenter
 * hands each result to the view method of the same name. ResultCallback and HomeAwardView declare
 * the same four methods with the same parameters, so a result passes through unchanged from model
 * to view.
 */
package com.norvarel.home.award;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.MvpView;
import com.norvarel.home.model.TimeAwardInfoModel;
import com.norvarel.home.shortVideo.model.HomeTopBgModel;
import com.norvarel.home.shortVideo.model.HomeTopModel;

import java.util.List;

/**
 * 首页奖励相关MVP接口类
 */

public interface HomeAwardContract {

    /**
     * view层
     */
    interface HomeAwardView extends MvpView {
       void onTopListLoaded(List<HomeTopModel> topModelList);
       void onTopBgLoaded(HomeTopBgModel topBgModel);
       void onTimeAwardLoaded(TimeAwardInfoModel infoModel);
       void onTimeAwardUpdated(TimeAwardInfoModel infoModel);
    }

    /**
     * presenter
     */

    interface HomeAwardPresenter extends IMvpPresenter<HomeAwardView>{
        void attachView(HomeAwardView view);
        void detachView();
        void loadHomeTop();
        void loadTimeAwardInfo();
        void loadTimeAward(boolean autoRecover);
    }


    /**
     * model层
     */
    interface HomeAwardModel{
        void loadHomeTop();
        void loadTimeAwardInfo();
        void loadTimeAward(boolean autoRecover);
        /**
         * HomeAwardModelImpl implements this by calling dispose() rather than loading anything,
         * and the presenter calls it from detachView.
         */
        void loadCached();
    }


    /**
     * Implemented by the presenter and passed to the model's constructor.
     */
    interface ResultCallback{
        void onTopListLoaded(List<HomeTopModel> topModelList);
        void onTopBgLoaded(HomeTopBgModel topBgModel);
        void onTimeAwardLoaded(TimeAwardInfoModel infoModel);
        void onTimeAwardUpdated(TimeAwardInfoModel infoModel);
    }
}
