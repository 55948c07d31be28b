package com.norvarel.framework.common.mvp;

import com.norvarel.agile.presenter.Presenter2;

import java.lang.ref.WeakReference;

/** Holds the attached view weakly; getView() is null once it is detached (or collected). */
public class BasePresenter<V extends MvpView> implements Presenter2 {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = view == null ? null : new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    @Override
    public void release() {
        detachView();
    }

    /** Hooks a presenter may use to set up its model / repository and to start and stop. */
    public void createModel() {
    }

    public void initRepository() {
    }

    public void init() {
    }

    public void start() {
    }

    public void onStart() {
    }

    public void onDestroy() {
    }
}
