/*
 * Hosts the search flow as one activity that swaps two fragments inside the ff_search_content
 * container: a search page in slot 0 and a result page in slot 1. configViews gets both fragments
 * through Router, fills the two-slot array and shows slot 0. After that, main-thread EventBus
 * events move between the slots: a KeyValueEvent opens the result page, optionally with url and
 * keyWord arguments, and a PollEvent returns to the search page. currentIndex and targetIndex are
 * the shared state; callers set targetIndex, and showFragment hides the current slot, shows the
 * target and records it as current. Every method except the constructor and onWindowFocusChanged
 * first offers the call to the static sMethodTrampoline.
 */
package com.norvarel.search.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarel.agile.base.callback.BackHandler;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.base.BaseActivity;
import com.norvarel.open.common.utils.EventPoster.KeyValueEvent;
import com.norvarel.open.common.utils.EventPoster.PollEvent;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.search.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route so Router can open it; the two fragment routes used in configViews
 * share the same scheme and host.
 */
@Route("rz_browser://com.norvarel.browserq/activity/searchDetail")
public class SearchDetailActivity extends BaseActivity{
    /**
     * When non-null, each guarded method passes its arguments to invoke. A result that is handled
     * and not marked proceedOriginal is returned or acted on in place of the method body, and
     * MethodBeat.o is still called before leaving. When null, every body runs as written.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set by ButterKnife.bind in configViews; it is the view with the same id that showFragment
     * adds fragments into.
     */
    @BindView(R.id.ff_search_content)
    FrameLayout searchContent;
    //页面
    private int currentIndex;
    /**
     * Slot that showFragment should display next; configViews and both event handlers set it just
     * before calling showFragment, and onKeyDown reads it for the back key.
     */
    private int targetIndex;
    /**
     * Slot 0 holds searchFragment and slot 1 holds resultFragment once configViews has run; before
     * that both slots are null.
     */
    private Fragment[] fragments;
    private Fragment searchFragment;
    private Fragment resultFragment;
    private final int searchIndex;
    private final int resultIndex;

    public SearchDetailActivity() {
        MethodBeat.i(8848);
        // -1 means nothing is shown yet, so the first showFragment has nothing to hide.
        currentIndex = -1;
        targetIndex = 0;
        fragments = new Fragment[2];
        searchIndex = 0;
        resultIndex = 1;
        MethodBeat.o(8848);
    }

    @NonNull
    @Override
    public String getCurrentPageName() {
        MethodBeat.i(8849);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27071, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                String patched = (String) patchResult.result;
                MethodBeat.o(8849);
                return patched;
            }
        }
        MethodBeat.o(8849);
        // The fixed page name, returned unless the trampoline supplies another one.
        return "search";
    }

    @Override
    protected boolean shouldReportPage() {
        MethodBeat.i(8850);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 27072, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                boolean booleanValue = ((Boolean) patchResult.result).booleanValue();
                MethodBeat.o(8850);
                return booleanValue;
            }
        }
        MethodBeat.o(8850);
        return false;
    }

    @Override
    public void initSimpleData(Bundle bundle) {
        MethodBeat.i(8851);
        if (sMethodTrampoline != null) {
            // The bundle is only handed to the trampoline; the method body itself reads nothing
            // from it.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27073, this, new Object[]{bundle}, Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8851);
                return;
            }
        }
        MethodBeat.o(8851);
    }

    @Override
    public boolean useEventBus() {
        MethodBeat.i(8852);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27074, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                boolean booleanValue = ((Boolean) patchResult.result).booleanValue();
                MethodBeat.o(8852);
                return booleanValue;
            }
        }
        MethodBeat.o(8852);
        return true;
    }

    @Override
    public int getLayoutId() {
        MethodBeat.i(8853);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27075, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                int intValue = ((Integer) patchResult.result).intValue();
                MethodBeat.o(8853);
                return intValue;
            }
        }
        int i = R.layout.activity_search;
        MethodBeat.o(8853);
        return i;
    }

    @Override
    public void configViews() {
        MethodBeat.i(8854);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27076, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8854);
                return;
            }
        }
        // Looks up SearchDetailActivity_ViewBinding for this class and fills searchContent.
        ButterKnife.bind(this);
        // Fragments that already exist are reused, so a repeated configViews call keeps the same
        // instances. The Router result is cast to Fragment, so a result of any other type throws
        // ClassCastException here.
        if (searchFragment == null) {
            searchFragment = (Fragment) Router.build("rz_browser://com.norvarel.browserq/fragment/search")
                                              .getFragment(this);
        }
        fragments[0] = searchFragment;
        if (resultFragment == null) {
            resultFragment = (Fragment) Router.build("rz_browser://com.norvarel.browserq/fragment/search_result")
                                               .getFragment(this);
        }
        fragments[1] = resultFragment;
        // The first screen is always the search page; because it is not yet added, showFragment
        // adds it rather than showing it.
        targetIndex = 0;
        showFragment();
        MethodBeat.o(8854);
    }

    /**
     * Switches the container to fragments[targetIndex] in one transaction. Example: with
     * currentIndex 0, targetIndex 1 and the result fragment not yet added, the search fragment is
     * hidden and the result fragment added. A later switch back hides the result and shows the
     * search fragment, so neither is recreated and both keep their views.
     */
    private void showFragment() {
        MethodBeat.i(8855);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27077, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8855);
                return;
            }
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The range check covers the initial -1, so the first call only adds.
        if (currentIndex >= 0 && currentIndex < fragments.length) {
            Fragment fragment = fragments[currentIndex];
            if (fragment != null && fragment.isAdded()) {
                beginTransaction.hide(fragment);
            }
        }
        // targetIndex has no range check; the code here only ever sets it to 0 or 1.
        Fragment fragment2 = fragments[targetIndex];
        if (fragment2 != null) {
            if (!fragment2.isAdded()) {
                beginTransaction.add(R.id.ff_search_content, fragment2);
            } else {
                beginTransaction.show(fragment2);
            }
            // Committing with state loss allowed lets the switch happen even after the activity
            // saved its state. executePendingTransactions then applies it immediately, so isAdded
            // is already true for the next switch.
            beginTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        // Updated even when the target slot is null and nothing was committed.
        currentIndex = targetIndex;
        MethodBeat.o(8855);
    }

    @Override
    public void initPresenter() {
        MethodBeat.i(8856);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27078, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8856);
                return;
            }
        }
        MethodBeat.o(8856);
    }

    @Override
    public void initMultiData() {
        MethodBeat.i(8857);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27079, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8857);
                return;
            }
        }
        MethodBeat.o(8857);
    }

    @Override
    public void requestData() {
        MethodBeat.i(8858);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27080, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8858);
                return;
            }
        }
        MethodBeat.o(8858);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(8859);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 27081, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8859);
                return;
            }
        }
        super.onDestroy();
        MethodBeat.o(8859);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(KeyValueEvent event) {
        MethodBeat.i(8860);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27082, this, new Object[]{event}, Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8860);
                return;
            }
        }
        if (event != null) {
            targetIndex = 1;
            if (!TextUtils.isEmpty(event.value)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", event.value);
                bundle.putString("keyWord", event.key);
                resultFragment.setArguments(bundle);
            }
            showFragment();
        }
        MethodBeat.o(8860);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(PollEvent pollEvent) {
        MethodBeat.i(8861);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27083, this, new Object[]{pollEvent}, Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8861);
                return;
            }
        }
        if (pollEvent != null) {
            targetIndex = 0;
            showFragment();
        }
        MethodBeat.o(8861);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        MethodBeat.i(8862);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27084, this, new Object[]{Integer.valueOf(i), keyEvent}, Boolean.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                boolean booleanValue = ((Boolean) patchResult.result).booleanValue();
                MethodBeat.o(8862);
                return booleanValue;
            }
        }
        // Let the visible fragment consume the back key first
        if (keyEvent.getKeyCode() == 4) {
            // fragments[targetIndex] is the slot on screen, because showFragment copies
            // targetIndex into currentIndex. If the fragment is not a BackHandler, or its onBack
            // returns false, the key falls through to the activity's default handling.
            Fragment fragment = this.fragments[targetIndex];
            if ((fragment instanceof BackHandler) && ((BackHandler) fragment).onBack()) {
                MethodBeat.o(8862);
                return true;
            }
        }
        boolean onKeyDown = super.onKeyDown(i, keyEvent);
        MethodBeat.o(8862);
        return onKeyDown;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This method has no trampoline check; MethodBeat.at receives the new focus state after
        // the framework call.
        MethodBeat.at(this, hasFocus);
    }
}
