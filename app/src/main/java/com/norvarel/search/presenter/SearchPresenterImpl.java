/*
 * Sits between the home view and a SuggestPresenterImpl: attaching a view creates the suggest
 * presenter with this object as its SuggestView. Suggestions and the search-ad signal come back
 * through showSuggestions and showSearchAd, which pass them to the attached view if there is one.
 * search and loadHome only delegate. openResult turns a key into a target URL, either the key as a
 * URL or a search URL built from it, and posts the key and that URL as an event. attachView must
 * run before detachView, since only attaching creates the suggest presenter that detachView
 * releases.
 */
package com.norvarel.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.UrlUtils;
import com.norvarel.open.qbase.abswitch.AbSwitchManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchPresenterImpl extends BasePresenter<SuggestContract.HomeView> implements SuggestContract.SuggestView, SuggestContract.SearchPresenter {

    private Context context;

    /**
     * Null until bindView runs, so search, openResult and loadHome do nothing before a view is
     * attached.
     */
    private SuggestContract.SuggestPresenter suggestPresenter;

    public SearchPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(SuggestContract.HomeView view) {
        bindView(view);
    }

    /**
     * Any attach call lands here and builds a new suggest presenter wired back to this object.
     */
    public void bindView(SuggestContract.HomeView view) {
        super.attachView(view);
        suggestPresenter = new SuggestPresenterImpl(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void detachView() {
        suggestPresenter.release();
    }

    @Override
    public void search(String key) {
        if (suggestPresenter != null) {
            suggestPresenter.search(key);
        }
    }

    @Override
    public void openResult(String key) {
        if (suggestPresenter != null) {
            suggestPresenter.openResult(key);
        }

        // Stays empty if encoding throws, and the empty string is then what gets posted.
        String result = "";

        try {
            if (UrlUtils.isUrl(key)) {
                if (!(key.regionMatches(true, 0, "http://", 0, 7)||key.regionMatches(true, 0, "https://", 0, 8))) {
                    result = "http://" + key;
                } else {
                    result = key;
                }
            } else {
                // Encoding turns spaces into "+", so a key "a b" is inserted as "a+b".
                String encode = URLEncoder.encode(key, "UTF-8");
                // A non-empty switch value replaces the default template and must hold exactly one
                // %s for the encoded key.
                String searchUrl = AbSwitchManager.getValue("search_other", "search_result_url");
                result = String.format(TextUtils.isEmpty(searchUrl)?com.norvarel.qukan.app.ApiHostHolder.HOST + "/s?from=8625&word=%s":searchUrl, encode);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Runs on every path, so an event is posted for each openResult call.
        EventPoster.postKeyValue(key, result);
    }

    @Override
    public void loadHome() {
        if (suggestPresenter != null) {
            suggestPresenter.loadHomeIndex();
        }
    }

    @Override
    public void showSuggestions(List<String> suggestions) {
        if (getView()!=null) {
            getView().showSuggestions(suggestions);
        }
    }

    @Override
    public void showSearchAd() {
        if (getView() != null) {
            getView().showHomeAd();
        }
    }
}
