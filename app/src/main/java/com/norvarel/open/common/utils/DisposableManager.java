package com.norvarel.open.common.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of presenters and models that start Rx requests: addDisposable registers one, dispose()
 * cancels all registered so far. The manager stays usable afterwards.
 */
public class DisposableManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void dispose() {
        disposables.clear();
    }
}
