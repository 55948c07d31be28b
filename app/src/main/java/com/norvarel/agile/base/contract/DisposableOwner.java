package com.norvarel.agile.base.contract;

import io.reactivex.disposables.Disposable;

/** Holds Rx subscriptions and disposes them with its page. */
public interface DisposableOwner {
    void addDispose(Disposable d);

    void removeDispose(Disposable d);

    void unDispose();
}
