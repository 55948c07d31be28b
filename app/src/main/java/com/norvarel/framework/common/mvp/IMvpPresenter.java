package com.norvarel.framework.common.mvp;

import com.norvarel.agile.presenter.Presenter2;

/**
 * A presenter for views of type V. Attaching and detaching are BasePresenter's (which every
 * presenter here extends); contracts add their own calls.
 */
public interface IMvpPresenter<V extends MvpView> extends Presenter2 {
}
