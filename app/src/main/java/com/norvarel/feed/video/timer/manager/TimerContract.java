/*
 * Pairs the timer view, which receives loaded timer data tagged with a source and title changes,
 * with a presenter that adds no methods.
 */
package com.norvarel.feed.video.timer.manager;

import com.norvarel.feed.video.timer.model.TimerMoreDataBean;
import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.MvpView;

public interface TimerContract {
    interface View2 extends MvpView {
        void updateTimerDataModel(TimerMoreDataBean data, String from);

        void onTitleChanged(String title);
    }

    interface Presenter2 extends IMvpPresenter {
    }
}
