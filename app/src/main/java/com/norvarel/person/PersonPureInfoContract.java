/*
 * Defines the presenter and view contract for the pure info screen: the view shows loaded
 * PersonPureInfoModel data, an ApiException error, or a plain message.
 */
package com.norvarel.person;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.MvpView;
import com.norvarel.person.model.PersonPureInfoModel;

public interface PersonPureInfoContract {

    interface PureInfoPresenter extends IMvpPresenter {
    }

    interface PureInfoView extends MvpView {

        void showError(ApiException e);

        void showPureInfo(PersonPureInfoModel data);

        void showMessage(String msg);
    }
}
