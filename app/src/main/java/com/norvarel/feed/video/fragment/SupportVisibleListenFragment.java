/*
 * Tracks whether a fragment is really on screen by combining three signals: resume state from
 * onResume and onPause, the user-visible hint set by pagers, and the hidden flag from show and
 * hide. It reports only transitions, through onFragmentResumed and onFragmentPaused. Every signal
 * funnels into updateVisibility, which fires a callback only when the incoming flag and
 * isFragmentVisibleToUser agree that the state changed. Hint and hidden changes are also pushed
 * down to child fragments of this type, which run the same checks against their own state. Each
 * method first consults this class's own static hook.
 */
package com.norvarel.feed.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public abstract class SupportVisibleListenFragment extends BaseFragment {
    // Hot-patch hook: when set, a patched implementation may replace a method's body.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Last hidden value pushed through dispatchHidden, either from this fragment's onHiddenChanged
     * or from a parent.
     */
    private boolean hiddenInParent = false;
    /**
     * True until the first onFragmentResumed call; only onCreate sets it back.
     */
    private boolean firstVisible = true;
    /**
     * True between onResume and onPause; isResuming reports it.
     */
    private boolean resumed = false;
    /**
     * Set when the view is destroyed and cleared only in onCreate, so every later resume reports
     * the view as created again.
     */
    private boolean viewDestroyed = false;
    /**
     * State last reported to subclasses: true after onFragmentResumed, false after
     * onFragmentPaused. updateVisibility compares against it so that repeated signals fire
     * nothing.
     */
    boolean fragmentVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2671, this, new Object[]{savedInstanceState}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        logState("onCreate");
        // Starts tracking afresh for a new fragment; resumed is left to onResume and onPause.
        this.fragmentVisible = false;
        this.hiddenInParent = false;
        this.firstVisible = true;
        this.viewDestroyed = false;
    }

    private boolean isResuming() {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 2672, this, new Object[0], boolean.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        // Logs on every visibility check, because isFragmentVisibleToUser calls this each time.
        logState("isResuming");
        return resumed;
    }

    @Override
    public void onDestroyView() {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2673, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The base onDestroyView consults its own hook, so a patch there can skip the base body
        // while viewDestroyed below is still set.
        super.onDestroyView();
        logState("onDestroyView");
        this.viewDestroyed = true;
    }

    @Override
    public void onResume() {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2674, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onResume();
        logState("onResume");
        // resumed must be set before updateVisibility, because isFragmentVisibleToUser reads it;
        // in the other order the resume would go unreported until another signal arrived.
        this.resumed = true;
        updateVisibility(true);
    }

    @Override
    public void onPause() {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2675, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onPause();
        logState("onPause");
        // Clearing resumed first makes isFragmentVisibleToUser false, which lets
        // updateVisibility(false) pass its check and report the pause.
        this.resumed = false;
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2676, this, new Object[]{new Boolean(hidden)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onHiddenChanged(hidden);
        logState("onHiddenChanged:" + hidden);
        dispatchHidden(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2677, this, new Object[]{new Boolean(isVisibleToUser)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        // super runs first so getUserVisibleHint already returns the new value when
        // updateVisibility checks the real state.
        super.setUserVisibleHint(isVisibleToUser);
        logState("setUserVisibleHint:" + isVisibleToUser);
        dispatchUserVisibleHint(isVisibleToUser);
    }

    private void dispatchUserVisibleHint(boolean isVisibleToUser) {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 2678, this, new Object[]{new Boolean(isVisibleToUser)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Updates this fragment before its children; each child keeps its own hint, so it changes
        // state only if its own checks agree.
        updateVisibility(isVisibleToUser);
        // Child fragments are walked only while this fragment is added to its host.
        if (!isAdded()) return;
        final FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> childFragments = fragmentManager.getFragments();
        if (childFragments == null) return;
        for (Fragment childFragment : childFragments) {
            if (childFragment instanceof SupportVisibleListenFragment) {
                ((SupportVisibleListenFragment) childFragment).dispatchUserVisibleHint(isVisibleToUser);
            }
        }
    }

    public void dispatchHidden(boolean hidden) {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2679, this, new Object[]{new Boolean(hidden)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Stored before updateVisibility so isFragmentVisibleToUser already sees the new hidden
        // state.
        this.hiddenInParent = hidden;
        updateVisibility(!hidden);
        if (!isAdded()) return;
        final FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> childFragments = fragmentManager.getFragments();
        // A null or empty child list ends the walk.
        if (childFragments == null || childFragments.size() <= 0) return;
        for (Fragment childFragment : childFragments) {
            // Each child takes the parent's value as its own hiddenInParent, so hiding or showing
            // a parent does the same to the whole subtree.
            if (childFragment instanceof SupportVisibleListenFragment) {
                ((SupportVisibleListenFragment) childFragment).dispatchHidden(hidden);
            }
        }
    }

    /**
     * Lets a subclass report that it became visible or hidden, as the fragment callbacks do.
     */
    protected void dispatchVisibility(boolean visible) {
        // Calls updateVisibility directly with no hook check of its own, so the same agreement
        // rule applies.
        updateVisibility(visible);
    }

    private void updateVisibility(boolean actualVisibility) {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 2680, this, new Object[]{new Boolean(actualVisibility)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }

        // Example: a pager page resumes with its hint false. onResume calls
        // updateVisibility(true), but isFragmentVisibleToUser is false, so nothing fires. When
        // setUserVisibleHint(true) arrives, the check passes, onFragmentResumed(true, false)
        // fires, fragmentVisible becomes true and firstVisible false.
        if (fragmentVisible) {//目前是已显示
            if (actualVisibility) return;//还是显示的
            // A false signal is ignored while resume, hint and hidden state together still show
            // the fragment.
            if (isFragmentVisibleToUser()) return;//真实的依然可见
            logState("real todo onFragmentPause");
            onFragmentPaused();
            fragmentVisible = false;
        } else {//原先是隐藏的
            if (!actualVisibility) return;//还是隐藏的
            if (!isFragmentVisibleToUser()) return;//真实的依然不可见
            logState("real todo onFragmentResume: isFirst" + firstVisible + ";isViewDestroyed:" + viewDestroyed);
            // firstVisible is cleared only after the callback, so the callback receives true
            // exactly once after each onCreate.
            onFragmentResumed(firstVisible, viewDestroyed);
            fragmentVisible = true;
            firstVisible = false;
        }
    }

    public boolean isFragmentVisibleToUser() {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2681, this, new Object[0], boolean.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        // True only when the fragment is resumed, its user-visible hint is set and it is not
        // hidden by show or hide.
        return isResuming() && getUserVisibleHint() && !this.hiddenInParent;
    }

    private void logState(String msg) {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 2684, this, new Object[]{msg}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The message is prefixed with the runtime subclass name, so each log line names the
        // fragment it came from.
        Logger.log("VisibleListenFragment", getClass().getSimpleName() + ":" + msg);
    }

    /**
     * Empty apart from the hook; subclasses override it, and viewCreatedAgain receives the
     * viewDestroyed flag.
     */
    public void onFragmentResumed(boolean firstVisible, boolean viewCreatedAgain) {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2682, this, new Object[]{new Boolean(firstVisible), new Boolean(viewCreatedAgain)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Empty apart from the hook; it is called only when the fragment leaves the visible state it
     * last reported.
     */
    public void onFragmentPaused() {
        MethodTrampoline sMethodTrampoline = SupportVisibleListenFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2683, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
    }
}
