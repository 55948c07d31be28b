/*
 * Shows a search result page in an X5 web view inside a fragment. initData binds the views,
 * registers this fragment as the web view's page and chrome listener, then loads the "url"
 * argument and puts the "keyWord" argument in the search box. Later results arrive through
 * onSearchResultEvent, which overwrites url and keyword and reloads. The back button first walks
 * the web history through onBack and finishes the activity only when that finds nothing to go back
 * to, and onDestroy tears the web view down. Every method is wrapped in a MethodBeat.i/o pair
 * sharing one id, and first offers the call to sMethodTrampoline, whose handled result replaces
 * the method body.
 */
package com.norvarel.search.detail;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.annotation.Route;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.base.BrowserBaseX5WebView;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.search.R;
import com.norvarel.search.R2;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc:搜索详情
 */
@Route("rz_browser://com.norvarel.browserq/fragment/search_result")
public class SearchResultFragment extends BaseFragment implements IPageLifeCycleListener, IWebChromeClientListener {
    /**
     * Static and null unless assigned elsewhere; when it is non-null, each method here passes its
     * id, receiver and arguments to invoke and skips its own body if the result is handled and not
     * passThrough.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Filled by ButterKnife.bind in initData, so it is null before that call; onDestroy destroys
     * the view but leaves the field set.
     */
    @BindView(R2.id.web_search_detail)
    BrowserBaseX5WebView webSearchDetail;
    @BindView(R2.id.et_search)
    QkTextView editText;

    /**
     * Both come from the fragment arguments and are overwritten by onSearchResultEvent; either
     * stays null when neither source supplies it.
     */
    private String keyword;
    private String url;

    @NonNull
    @Override
    public String getPageName() {
        // The returned name is the first argument of each DataReporter event in onViewClicked, so
        // changing it changes how those clicks are reported.
        MethodBeat.i(8865);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27086, this, new Object[0],
                String.class);
            // When handled without passThrough, the trampoline result is cast to String and
            // returned in place of the default name.
            if (patchResult.handled && !patchResult.passThrough) {
                String result = (String) patchResult.result;
                MethodBeat.o(8865);
                return result;
            }
        }
        MethodBeat.o(8865);
        return "search_result";
    }


    @Override
    public boolean useEventBus() {
        // onSearchResultEvent receives the searches made after the first one.
        return true;
    }

    @Override
    public void onPageShow() {
        MethodBeat.i(8866);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27087, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8866);
                return;
            }
        }
        // Without a trampoline result, showing the page adds no behaviour beyond the trace pair.
        MethodBeat.o(8866);
    }

    @Override
    public boolean isSwipeEnabled() {
        MethodBeat.i(8867);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27088, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                boolean booleanValue = (Boolean) patchResult.result;
                MethodBeat.o(8867);
                return booleanValue;
            }
        }
        // Swipe stays enabled unless the trampoline returns another value.
        boolean isSwipeEnabled = true;
        MethodBeat.o(8867);
        return isSwipeEnabled;
    }

    @Override
    public int getLayoutId() {
        MethodBeat.i(8868);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27089, this, new Object[0], int.class);
            if (patchResult.handled && !patchResult.passThrough) {
                int intValue = (Integer) patchResult.result;
                MethodBeat.o(8868);
                return intValue;
            }
        }
        // This layout must contain web_search_detail, et_search, img_back and img_close, because
        // the view binding looks up each of them as required.
        int activity_search_detail = R.layout.activity_search_detail;
        MethodBeat.o(8868);
        return activity_search_detail;
    }

    @Override
    public void initData() {
        MethodBeat.i(8869);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27090, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8869);
                return;
            }
        }
        // Binding comes first: setWebListeners and loadUrl both use webSearchDetail, and loadUrl
        // dereferences it without a null check.
        ButterKnife.bind(this, contentView);

        // Listeners are registered before the first loadUrl so the page callbacks of that first
        // load reach this fragment.
        setWebListeners();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each key is read only when present, so a missing key leaves the field unchanged
            // (null on a fresh fragment).
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
            if (bundle.containsKey("keyWord")) {
                keyword = bundle.getString("keyWord");
            }
        }

        // An empty or missing url skips loading, leaving a blank web view until an
        // onSearchResultEvent supplies one.
        if (!TextUtils.isEmpty(url)) {
            loadUrl();
        }
        if (!TextUtils.isEmpty(keyword)) {
            editText.setText(keyword);
        }
        MethodBeat.o(8869);
    }

    /**
     * Loads whatever url currently holds; both callers check that it is non-empty first.
     */
    private void loadUrl() {
        MethodBeat.i(8870);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27091, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8870);
                return;
            }
        }

        webSearchDetail.loadUrl(url);
        MethodBeat.o(8870);
    }

    private void setWebListeners() {
        MethodBeat.i(8871);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27092, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8871);
                return;
            }

        }
        if (null != webSearchDetail) {
            webSearchDetail.setPageLifeCycleListener(this);
            webSearchDetail.setWebChromeClientListener(this);
        }
        MethodBeat.o(8871);
    }


    @Override
    public void onPageHide() {
        MethodBeat.i(8872);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27093, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8872);
                return;
            }
        }

        // Without a trampoline result, hiding the page adds no behaviour beyond the trace pair.
        MethodBeat.o(8872);
    }

    @Override
    protected HashMap<String, String> getReportParams() {
        MethodBeat.i(8873);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 27094, this, new Object[0],
                HashMap.class);
            if (patchResult.handled && !patchResult.passThrough) {
                HashMap result = (HashMap) patchResult.result;
                MethodBeat.o(8873);
                return result;
            }
        }
        // The keyword is reported under the key "search_result"; if no keyword has arrived the
        // value is null, which HashMap accepts.
        HashMap<String, String> params = new HashMap<>();
        params.put("search_result", keyword);
        MethodBeat.o(8873);
        return params;
    }


    @Override
    public void onDestroy() {
        MethodBeat.i(8874);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27095, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8874);
                return;
            }
        }
        super.onDestroy();
        if (webSearchDetail != null) {
            // Loading is stopped, then the view is detached from its parent and emptied, then
            // destroyed, so the layout no longer holds the view when destroy() runs.
            webSearchDetail.stopLoading();
            ViewGroup parent = (ViewGroup) webSearchDetail.getParent();
            // removeAllViews runs only when the view was still attached; a detached view goes
            // straight to destroy().
            if (parent != null) {
                parent.removeView(webSearchDetail);
                webSearchDetail.removeAllViews();
            }
            webSearchDetail.destroy();
            // Runs only when the web view was bound; otherwise the static callback is left alone.
            clearBrowserFrameCallback();
        }
        MethodBeat.o(8874);
    }


    /**
     * Clears a static sConfigCallback field by reflection; field.set(null, null) works because the
     * field is static. Each lookup failure listed in the catches is swallowed, so where the field
     * or class does not exist the method does nothing.
     */
    private void clearBrowserFrameCallback() {
        MethodBeat.i(8875);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27096, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8875);
                return;
            }
        }

        // Below API 16 the field is reached by walking declared field types starting from WebView;
        // from API 16 on, android.webkit.BrowserFrame is looked up by name directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = WebView.class.getDeclaredField("webSearchDetailCore");
                Class<?> coreClass = field.getType();
                field = coreClass.getDeclaredField("mBrowserFrame");
                coreClass = field.getType();
                field = coreClass.getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        } else {
            try {
                Class<?> BrowserFrameClass = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallback = BrowserFrameClass.getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException ignored) {
            }
        }
        MethodBeat.o(8875);
    }


    /**
     * Returns true when it moved the web view back in history and false when there is nothing to
     * go back to, which onViewClicked turns into finishing the activity.
     */
    @Override
    public boolean onBack() {
        MethodBeat.i(8876);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27097, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                boolean booleanValue = (Boolean) patchResult.result;
                MethodBeat.o(8876);
                return booleanValue;
            }
        }
        // topUrl is the page shown now; trailing history entries with that same URL are treated as
        // one page when stepping back.
        String topUrl = "";
        if (webSearchDetail != null)
            topUrl = webSearchDetail.getUrl();
        if (webSearchDetail != null && webSearchDetail.canGoBack()) {
            WebBackForwardList webBackForwardList = webSearchDetail.copyBackForwardList();
            // A current index of 0 or less means the first entry is shown, so there is no earlier
            // page.
            if (webBackForwardList == null || webBackForwardList.getCurrentIndex() <= 0) {
                MethodBeat.o(8876);
                return false;
            }
            int steps = 0;
            // Counts how many entries, from the end of the list backwards, share topUrl. Example:
            // entries [A, B, C, C] with topUrl C give steps 2, and goBackOrForward(-2) lands on B.
            for (int i = webBackForwardList.getSize() - 1; i >= 0; i--) {
                WebHistoryItem item = webBackForwardList.getItemAtIndex(i);
                String url = null;
                if (item != null) {
                    url = item.getUrl();
                }
                if (TextUtils.equals(url, topUrl)) {
                    steps++;
                } else {
                    break;
                }
            }
            if (steps > 0) {
                // Every entry shares topUrl, so there is no different page to return to.
                if (steps == webBackForwardList.getSize()) {
                    MethodBeat.o(8876);
                    return false;
                } else {
                    webSearchDetail.goBackOrForward(-steps);
                    MethodBeat.o(8876);
                    return true;
                }
            } else {
                // The last entry differs from topUrl, so a single step back is taken.
                webSearchDetail.goBack();
                MethodBeat.o(8876);
                return true;
            }
        }
        MethodBeat.o(8876);
        return false;
    }

    @Override
    public void pageError(View v, String url) {
        MethodBeat.i(8877);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27098, this, new Object[]{v, url}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8877);
                return;
            }
        }
        MethodBeat.o(8877);
    }

    @Override
    public void pageStart(View v, String url, Bitmap favicon) {
        MethodBeat.i(8878);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27099, this, new Object[]{v, url, favicon}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8878);
                return;
            }
        }
        MethodBeat.o(8878);
    }

    @Override
    public void pageFinish(View v, String url) {
        MethodBeat.i(8879);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27100, this, new Object[]{v, url}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8879);
                return;
            }
        }
        MethodBeat.o(8879);
    }

    @Override
    public boolean shouldOverrideUrlLoading(View v, String url) {
        MethodBeat.i(8880);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27101, this, new Object[]{v, url}, boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                boolean booleanValue = (Boolean) patchResult.result;
                MethodBeat.o(8880);
                return booleanValue;
            }
        }
        MethodBeat.o(8880);
        // False is returned unless the trampoline supplies another answer.
        return false;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        MethodBeat.i(8881);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27102, this, new Object[]{newProgress}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8881);
                return;
            }
        }
        MethodBeat.o(8881);
    }

    @Override
    public void onTitleChanged(String title) {
        MethodBeat.i(8882);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27103, this, new Object[]{title}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8882);
                return;
            }
        }
        MethodBeat.o(8882);
    }

    /**
     * The generated view binding sets a click listener on each of these three ids and forwards
     * every click here.
     */
    @OnClick({R2.id.img_back, R2.id.img_close, R2.id.et_search})
    public void onViewClicked(View view) {
        MethodBeat.i(8883);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27104, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8883);
                return;
            }
        }
        int viewId = view.getId();
        // Back first tries web history; the activity finishes only when onBack returns false, and
        // the "back" event is reported in both cases.
        if (viewId == R.id.img_back) {
            if (!onBack()) {
                activity.finish();
            }
            DataReporter.trackPairEvent(getPageName(), "back");
        } else if (viewId == R.id.img_close) {
            // Close reports and finishes whatever the web history holds.
            DataReporter.trackPairEvent(getPageName(), "close");
            activity.finish();
        } else if (viewId == R.id.et_search) {
            DataReporter.trackPairEvent(getPageName(), "search");
            // Tapping the search box only reports and posts a poll event; it does not change url
            // or keyword itself.
            EventPoster.postPollEvent();
        }
        MethodBeat.o(8883);
    }

    /**
     * Runs on the main thread because it updates the web view and the text view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultEvent(EventPoster.KeyValueEvent event) {
        MethodBeat.i(8884);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27105, this, new Object[]{event}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8884);
                return;
            }
        }
        // A null event or an empty value (the URL to load) is ignored, keeping the current page.
        if (event == null || TextUtils.isEmpty(event.value)) {
            MethodBeat.o(8884);
            return;
        }
        url = event.value;
        loadUrl();

        // The keyword changes only when key is non-empty, so an event carrying just a URL loads it
        // but keeps the previous keyword in the box and in getReportParams.
        if (!TextUtils.isEmpty(event.key)) {
            keyword = event.key;
            editText.setText(keyword);
        }
        MethodBeat.o(8884);
    }

}
