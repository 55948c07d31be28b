/*
 * Search-suggestion screen. Each edit of the search box is trimmed, reported, and passed to the
 * adapter as its keyword. Empty text then empties the suggestion list, and other text asks the
 * presenter to search; showSuggestions refills the same list in place. The keyboard search action,
 * a suggestion tap and the right-hand button all end in doSearch, which hides the keyboard, asks
 * the presenter to open results for a non-empty query, and reports where the search came from. The
 * suggestion list and adapter exist only after initView has run setupRecyclerView, so code that
 * uses them checks for null first.
 */
package com.norvarel.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.KeyboardUtils;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.StringUtils;
import com.norvarel.qukan.ui.view.ClearEditText;
import com.norvarel.search.presenter.SearchPresenterImpl;
import com.norvarel.search.presenter.SuggestContract;
import com.norvarel.search.suggest.SearchSuggestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("rz_browser://com.norvarel.browserq/fragment/search")
public class SearchFragment extends BaseFragment implements SuggestContract.HomeView {

    @BindView(R2.id.et_search)
    ClearEditText searchEditText;
    @BindView(R2.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R2.id.tv_cancel_or_search)
    TextView tvCancelOrSearch;

    private SearchSuggestAdapter adapter;
    private List<String> suggestions;
    private SuggestContract.SearchPresenter presenter;

    /**
     * Set to true only in onLoginEvent and never set back to false; it chooses which branch
     * exitSearch takes.
     */
    private boolean hasLoggedIn = false;
    private String reportPageId = "100079";

    @Override
    @NonNull
    public String getPageName() {
        // Used as the page key in every DataReporter call in this class.
        return "search_suggest";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_suggest;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // Binding must come first, because the listeners attached below dereference
        // searchEditText, and the bound fields stay null until it runs.
        ButterKnife.bind(this, contentView);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty: "  " becomes "", which
                // shows the cancel label and clears the suggestions.
                String query = s.toString().trim();

                HashMap<String, String> map = new HashMap<>();
                map.put("content", query);
                DataReporter.trackInput(getPageName(), map);

                // The adapter is created only in setupRecyclerView, so text changes before then
                // skip the keyword update.
                if (adapter != null) {
                    adapter.setKeyword(query);
                }
                boolean isUrl = StringUtils.isUrl(query);

                // Example: "" gives cancel, text accepted by StringUtils.isUrl gives enter, and
                // any other text gives search. onViewClicked later compares this label with the
                // cancel string to decide what a tap does.
                tvCancelOrSearch.setText(ResourceUtils.getString2(TextUtils.isEmpty(query) ? R.string.cancel : isUrl ? R.string.enter : R.string.search));

                if (TextUtils.isEmpty(query)) {
                    // suggestions and adapter are created together in setupRecyclerView, so a
                    // non-null list means adapter is set as well.
                    if (suggestions != null) {
                        suggestions.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (presenter != null) {
                        presenter.search(query);
                    }
                }
            }
        });

        searchEditText.setOnEditorActionListener(new EditorActionHandler(this));

        setupRecyclerView();
    }

    /**
     * Only the IME search action is consumed, returning true. Other actions return false, so the
     * TextView's default handling still runs.
     */
    final boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = searchEditText.getText().toString().trim();
            doSearch(query, "keyboard_search");
            return true;
        }
        return false;
    }

    private void setupRecyclerView() {
        rvSearch.setLayoutManager(new LinearLayoutManager(activity));
        // Later code changes this list in place with clear and addAll, then notifies the adapter,
        // rather than assigning a new list.
        suggestions = new ArrayList<>();
        adapter = new SearchSuggestAdapter(suggestions);
        rvSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuggestItemClickListener(this));
    }

    final void onSuggestItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // With no presenter or an empty list the tap does nothing; otherwise the tapped position
        // indexes the suggestions list directly.
        if (presenter != null && suggestions != null && suggestions.size() > 0) {
            String query = suggestions.get(i);
            doSearch(query, "suggest_list");
        }
    }

    @Override
    public void initPresenter() {
        // This attach pairs with detachView in onDestroy.
        presenter = new SearchPresenterImpl(activity);
        presenter.attachView(this);
    }

    @Override
    public void loadHomeData() {
        if (presenter != null) {
            presenter.loadHome();
        }
    }

    /**
     * Setting empty text also fires afterTextChanged, which resets the button label to cancel and
     * clears the already-empty list again.
     */
    private void clearSearch() {
        suggestions.clear();
        adapter.notifyDataSetChanged();
        searchEditText.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadDataIfNeeded(boolean loadMore, boolean forceRefresh) {
        super.loadDataIfNeeded(loadMore, forceRefresh);
        // Each load call posts a focus-and-keyboard request that runs 100 ms later on the edit
        // text's message queue.
        searchEditText.postDelayed(this::showKeyboard, 100);
    }

    final void showKeyboard() {
        searchEditText.requestFocus();
        KeyboardUtils.showSoftInput(activity);
    }

    @OnClick({R2.id.img_back, R2.id.tv_cancel_or_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            DataReporter.trackViewClick(getPageName(), "back");
            exitSearch();
        } else if (id == R.id.tv_cancel_or_search) {
            // The label set in afterTextChanged decides the action: a cancel label exits, and an
            // enter or search label runs doSearch with the trimmed text.
            String btn = tvCancelOrSearch.getText().toString().trim();
            if (TextUtils.equals(ResourceUtils.getString2(R.string.cancel), btn)) {
                DataReporter.trackViewClick(getPageName(), "cancel");
                exitSearch();
            } else {
                String query = searchEditText.getText().toString().trim();
                doSearch(query, "search");
            }
        }
    }

    private void doSearch(String query, String source) {
        // The keyboard is hidden and the event is reported even for an empty query; only the
        // presenter call is skipped. An empty keyboard search therefore still logs keyWord as "".
        KeyboardUtils.hideSoftInput(tvCancelOrSearch);
        if (presenter != null && !TextUtils.isEmpty(query)) {
            presenter.openResult(query);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("keyWord", query);
        DataReporter.trackTypedEventWithExtra(getPageName(), source, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showSuggestions(List<String> data) {
        // Ignored before setupRecyclerView has run; after that, the list contents are replaced in
        // place. data must be non-null, because addAll throws on null.
        if (adapter != null && suggestions != null) {
            suggestions.clear();
            suggestions.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHomeAd() {

    }

    /**
     * Runs on the main thread. Any non-null PollEvent sets hasLoggedIn and empties both the
     * suggestion list and the search text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventPoster.PollEvent event) {
        if (event != null) {
            hasLoggedIn = true;
            clearSearch();
        }
    }

    @Override
    public boolean onBack() {
        exitSearch();
        return true;
    }

    // After the event has been received, leaving posts an event instead of finishing the activity.
    private void exitSearch() {
        if (!hasLoggedIn) {
            activity.finish();
        } else {
            EventPoster.postKeyValue("", "");
        }
    }

    @Override
    public void showError(String msg) {

    }
}
