/*
 * Fetches search suggestions and the home index over the network and reports results to a
 * SuggestView. It inherits subscription tracking from DisposableManager, and every subscription is
 * added there so release can dispose it. search builds a suggest URL from a switch value or a
 * default template and cancels the previous request before starting a new one, so only the latest
 * query can reach the view. loadHomeIndex unwraps the response bean and tells the view to show the
 * search ad when the model asks for it. Errors from either request are swallowed.
 */
package com.norvarel.search.presenter;

import android.text.TextUtils;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.utils.DisposableManager;
import com.norvarel.open.qbase.abswitch.AbSwitchManager;
import com.norvarel.search.api.HomeIndexApi;
import com.norvarel.search.model.HomeIndexModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SuggestPresenterImpl extends DisposableManager implements SuggestContract.SuggestPresenter {

    private SuggestContract.SuggestView view;

    /**
     * The latest suggest request. It is kept apart from the inherited set so a new search can
     * cancel just this one.
     */
    private Disposable suggestDisposable;

    /**
     * A null key comes back as null, and String.format then writes it as "null". If encoding
     * throws, the raw key is used.
     */
    private static String encodeKey(String key) {
        if (key == null) {
            return key;
        }
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return key;
        }
    }

    public SuggestPresenterImpl(SuggestContract.SuggestView view) {
        this.view = view;
    }

    @Override
    public void search(final String key) {
        String searchUrl = AbSwitchManager.getValue("search_other", "search_suggest_url");
        // A switch value, if set, must hold exactly one %s. The key goes in URL encoded.
        searchUrl = String.format(TextUtils.isEmpty(searchUrl)?com.norvarel.qukan.app.ApiHostHolder.HOST + "/su?from=8625&wd=%s&ie=utf-8&action=opensearch":searchUrl, encodeKey(key));
        // Cancels the request still in flight for the previous keystroke, so late answers for an
        // older key never reach the view.
        if (suggestDisposable != null) {
            suggestDisposable.dispose();
        }
        ApiClient
                .getInstance()
                .getService(SuggestApi.class)
                .fetchByUrl(searchUrl)
                .compose(RxSchedulers.schedulers())
                .subscribe(new ErrorCallback<List<Object>>() {
                    @Override
                    public void onNext(List<Object> list) {
                        handleSuggestions(list);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the handle here is what lets the next search cancel it, and
                        // adding it lets release dispose it.
                        suggestDisposable = d;
                        addDisposable(d);
                    }

                    public void handleSuggestions(List<Object> list) {
                        try {
                            // the suggest response is [query, [suggestion, ...]]
                            if (list.size() == 2 && list.get(1) instanceof ArrayList) {
                                List<String> suggestions = (List<String>) list.get(1);
                                // An empty list is not shown, so the view keeps whatever
                                // suggestions it already displays.
                                if (suggestions != null && suggestions.size() > 0 && view != null) {
                                    view.showSuggestions(suggestions);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleError(ApiException e) {

                    }
                });
    }

    @Override
    public void openResult(String key) {

    }

    @Override
    public void release() {
        // Disposes every subscription added through addDisposable, both suggest and home-index
        // requests.
        dispose();
    }

    @Override
    public void loadHomeIndex() {
        // Unlike search, this request is not cancelled by a later call, only by release.
        ApiClient.getInstance()
                .getService(HomeIndexApi.class)
                .fetchHomeIndex()
                .compose(RxSchedulers.<BaseResponseBean<HomeIndexModel>>schedulers())
                .flatMap(new Function<BaseResponseBean<HomeIndexModel>, Observable<HomeIndexModel>>() {
                    @Override
                    public Observable<HomeIndexModel> apply(BaseResponseBean<HomeIndexModel> bean) throws Exception {
                        // Only the data part of the bean is passed on, and its other fields are
                        // not looked at.
                        HomeIndexModel data = bean.data;
                        return Observable.just(data);
                    }
                })
                .subscribe(new ErrorCallback<HomeIndexModel>() {
                    @Override
                    public void onNext(HomeIndexModel homeIndexModel) {
                        handleHomeIndex(homeIndexModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void handleHomeIndex(HomeIndexModel homeIndexModel) {
                        // The ad is shown only when the model exists, its flag is true and a view
                        // is set.
                        if (homeIndexModel != null && homeIndexModel.isShowSearchAd && view != null) {
                            view.showSearchAd();
                        }
                    }

                    @Override
                    public void handleError(ApiException e) {

                    }
                });
    }
}
