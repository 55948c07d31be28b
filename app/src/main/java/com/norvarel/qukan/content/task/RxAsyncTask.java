/*
 * Runs doInBackground on an RxJava io thread and hands its single result to onPostExecute on the
 * Android main thread, following the AsyncTask pattern. execute calls onPreExecute on the caller's
 * thread first, then subscribes an Observable built with subscribeOn(io) and observeOn(main). The
 * observer stores its Disposable in the instance so cancel can dispose the run, and an error is
 * logged and followed by cancel. Every method first asks the static sMethodTrampoline, and when
 * that reports interception without fallback the method returns at once (execute returns the
 * hook's value) and skips its own body.
 */
package com.norvarel.qukan.content.task;

import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Subclasses must supply doInBackground and may override onPreExecute and onPostExecute, whose
 * base bodies do nothing beyond consulting the hook.
 */
@Deprecated
public abstract class RxAsyncTask<Params, Progress, Result> {

    /**
     * Static, so one hook serves all instances of this class; while it is null every method runs
     * its normal body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Runs on the thread that calls execute, before any background work is subscribed.
     */
    protected void onPreExecute() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 20971, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.fallback) {
                return;
            }
        }
    }

    /**
     * Runs on an io scheduler thread, and its return value is emitted as the only item. An
     * exception thrown here reaches onError through Observable.create. A null return is rejected
     * by the RxJava 2 emitter as an error, so onPostExecute is not called for it.
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Called on the main thread from the observer's onNext with the value doInBackground returned.
     */
    protected void onPostExecute(Result result) {
        if (sMethodTrampoline != null) {
            TrampolineResult result2 = sMethodTrampoline.invoke(4, 20970, this, new Object[]{result}, Void.TYPE);
            if (result2.intercepted && !result2.fallback) {
                return;
            }
        }
    }

    /**
     * Set in onSubscribe and stays null until execute subscribes. A second execute overwrites it,
     * so cancel then reaches only the latest run.
     */
    private Disposable disposable;

    /**
     * Does nothing extra when called before execute or after the run has already been disposed,
     * because of the null and isDisposed checks.
     */
    public void cancel() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 20972, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.fallback) {
                return;
            }
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Each call starts a new, independent run with the same params and returns this before the
     * background work finishes.
     */
    @Deprecated
    public RxAsyncTask<Params, Progress, Result> execute(Params... params) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(129, 20973, this, new Object[]{params}, RxAsyncTask.class);
            if (result.intercepted && !result.fallback) {
                return (RxAsyncTask) result.value;
            }
        }
        // Completes before the subscribe below, so it always finishes before doInBackground can
        // start.
        onPreExecute();

        Observable.create(new ObservableOnSubscribe<Result>() {
            // The anonymous class holds its own static hook, separate from the outer class's.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void subscribe(ObservableEmitter<Result> e) {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 20978, this, new Object[]{e}, Void.TYPE);
                    if (result.intercepted && !result.fallback) {
                        return;
                    }
                }
                // Emits exactly one item and then completes, so onNext runs once per successful
                // run.
                e.onNext(doInBackground(params));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 20974, this, new Object[]{d}, Void.TYPE);
                            if (result.intercepted && !result.fallback) {
                                return;
                            }
                        }
                        // Called synchronously during subscribe, before execute returns, so cancel
                        // can dispose the run right after execute.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result s) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 20975, this, new Object[]{s}, Void.TYPE);
                            if (result.intercepted && !result.fallback) {
                                return;
                            }
                        }
                        // Runs on the main thread because of observeOn.
                        onPostExecute(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 20976, this, new Object[]{e}, Void.TYPE);
                            if (result.intercepted && !result.fallback) {
                                return;
                            }
                        }
                        // On this path onPostExecute is never called. The cancel that follows
                        // disposes the stored subscription.
                        Logger.d("TAG", "RxJavaAsyncTask:" + e);
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Has no work of its own, because the result was already delivered in
                        // onNext.
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 20977, this, new Object[0], Void.TYPE);
                            if (result.intercepted && !result.fallback) {
                                return;
                            }
                        }
                    }
                });

        return this;
    }
}
