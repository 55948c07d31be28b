/*
 * Groups the search screen's contracts: the HomeView the UI implements, the SearchPresenter the UI
 * drives, and the SuggestPresenter that does the fetching and reports back through SuggestView.
 */
package com.norvarel.search.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.MvpView;

import java.util.List;

public interface SuggestContract {

    interface HomeView extends MvpView {

        void showSuggestions(List<String> suggestions);
        void showHomeAd();

        void showError(String msg);
    }

    /**
     * Callback from the suggest presenter to its owner. SearchPresenterImpl implements it and
     * forwards both calls to the HomeView.
     */
    interface SuggestView {
        void showSuggestions(List<String> suggestions);

        void showSearchAd();
    }

    /**
     * release must be called when the owner is done, so that pending requests are disposed.
     */
    interface SuggestPresenter {
        void search(String key);

        void openResult(String key);

        void release();

        void loadHomeIndex();
    }

    interface SearchPresenter extends IMvpPresenter<SuggestContract.HomeView> {
        void attachView(SuggestContract.HomeView view);

        void detachView();

        void search(String key);

        void openResult(String s);

        void loadHome();
    }
}
