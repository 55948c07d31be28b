/*
 * Preloads article templates in the background and hands them to later callers by URL. preload
 * starts an RxJava chain whose source runs the full template chain on a pool thread; success and
 * error land on the main thread and update three URL-keyed caches: OK results, in-flight requests
 * and one waiting callback per URL. requestTemplate answers from the result cache, parks its
 * callback while a load is in flight, or answers null at once.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.ObjectCache;
import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.UrlKeyCache;
import com.norvarel.qukan.content.web.TemplateThreadPool;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TemplateLoader {
    public static MethodTrampoline sMethodTrampoline;
    private static TemplateLoader instance = new TemplateLoader();

    private ObjectCache<String, TemplateResult> resultCache;
    private ObjectCache<String, Disposable> pendingRequests;
    private ObjectCache<String, LoadCallback> callbacks;

    public TemplateLoader() {
        resultCache = new UrlKeyCache<>(3);
        pendingRequests = new UrlKeyCache<>(3);
        callbacks = new UrlKeyCache<>(3);
    }

    public static TemplateLoader getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(9, 16868, null, new Object[0], TemplateLoader.class);
            if (args.isSupported && !args.isPassThrough) {
                return (TemplateLoader) args.result;
            }
        }
        return instance;
    }

    public void preload(String url, String data) {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16869, this, new Object[]{url, data}, Void.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return;
            }
        }
        // URLs the interceptor does not accept are never preloaded, so requestTemplate later
        // answers them with null.
        if (!WebTplManager.shouldIntercept(url)) {
            return;
        }

        RequestTarget request = new TemplateRequestBuilder().setDataUri(data).setBaseUri(url).build();
        // fetch runs on the TemplateThreadPool executor. Both consumers run on the main thread, where
        // the caches are updated.
        Disposable d =
            Observable.create(new TemplateEmitter(request))
                .subscribeOn(Schedulers.from(TemplateThreadPool.getInstance()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSuccessConsumer(this, url), new LoadErrorConsumer(this, url));

        // The code treats put's return as an earlier request for this URL; disposing it stops its
        // consumers from touching the caches.
        Disposable old = pendingRequests.put(url, d);
        if (old != null && !old.isDisposed()) {
            old.dispose();
        }
    }

    /**
     * Runs on the pool thread: the full chain runs synchronously, then one TemplateResult without
     * a web view is emitted and the stream completes. An exception thrown here reaches the error
     * consumer through Observable.create.
     */
    static final void emit(final RequestTarget request, ObservableEmitter e) throws Exception {
        HtmlResult result = WebTplManager.TemplateChains.full.proceed(request);
        e.onNext(TemplateResult.create(result, request, null));
        e.onComplete();
    }

    final void onLoadSuccess(String url, TemplateResult result) throws Exception {
        pendingRequests.remove(url);
        // Results that are not OK still go to the waiting callback but are not cached, so a later
        // requestTemplate for the URL answers null.
        if (result.isOk()) {
            resultCache.put(url, result);
        }
        LoadCallback callback = callbacks.remove(url);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    final void onLoadError(String url, Throwable e) throws Exception {
        pendingRequests.remove(url);
        LoadCallback callback = callbacks.remove(url);
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public void requestTemplate(String url, LoadCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16870, this, new Object[]{url, callback}, Void.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return;
            }
        }
        if (callback == null) {
            return;
        }

        TemplateResult cache = resultCache.get(url);
        if (cache != null) {
            callback.onResult(cache);
            return;
        }

        // No cached result and nothing in flight, such as a URL never preloaded or one whose load
        // failed, is answered with null immediately.
        if (pendingRequests.get(url) == null) {
            callback.onResult(null);
            return;
        }

        if (pendingRequests.get(url) != null) {
            // in loading, just wait
            LoadCallback old = callbacks.put(url, callback);
            if (old != null) {
                old.onResult(null);
            }
        }

        // double check
        cache = resultCache.get(url);
        // If the result reached the cache in the meantime, the parked callback is taken back and
        // answered here instead of waiting for a completion that already happened.
        if (cache != null) {
            LoadCallback c = callbacks.remove(url);
            if (c != null) {
                c.onResult(cache);
            }
        }
    }

    interface LoadCallback {

        void onResult(TemplateResult result);
    }
}
