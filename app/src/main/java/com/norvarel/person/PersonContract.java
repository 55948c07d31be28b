/*
 * Defines the contract between the person page's presenter and view: the presenter adds nothing to
 * IMvpPresenter, while the view receives game data, person and gold info, refresh completion and
 * toast messages.
 */
package com.norvarel.person;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.MvpView;
import com.norvarel.person.model.GameModel;
import com.norvarel.person.model.PersonInfoModel;

public interface PersonContract {

    interface PersonPresenter extends IMvpPresenter {

    }

    interface PersonView extends MvpView {

        void showGameData(GameModel gameModel);

        void showPersonInfo(PersonInfoModel personInfoModel);

        void showGoldInfo(PersonInfoModel mModel);

        void finishRefresh();

        void refreshPersonInfo();

        void showToast(String msg);
    }
}
