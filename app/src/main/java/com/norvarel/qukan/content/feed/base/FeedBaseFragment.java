/*
 * Base feed fragment that feeds lifecycle and visibility events into a FragmentVisibility tracker
 * and exposes that tracker as its VisibilityObservable. Resume and pause go to the tracker's
 * onResume and onPause, hidden changes go to dispatchHidden, and user-visible-hint changes go to
 * dispatchShown, each after the super call. On create it aligns its visible hint with a wrapping
 * parent's, and on view destruction it cancels HTTP requests tied to the application context. When
 * an installed trampoline handles a call without fallback, the rest of the method is skipped,
 * super calls included.
 */
package com.norvarel.qukan.content.feed.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.norvarel.framework.core.common.App;
import com.norvarel.qkbase.view.fragment.BaseFragment;
import com.norvarel.qukan.content.feed.utils.FragmentVisibilityUtils;
import com.norvarel.qukan.content.visible.FragmentVisibility;
import com.norvarel.qukan.content.visible.VisibilityObservable;
import com.norvarel.qukan.content.visible.VisibilityProvider;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.framework.runtime.fragment.FragmentWrapper;

public abstract class FeedBaseFragment extends BaseFragment implements VisibilityProvider {
    public static MethodTrampoline sMethodTrampoline;

    // Visibility tracker for feed fragment
    private final FragmentVisibility visibilityTracker = new FragmentVisibility(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17372, this, new Object[]{savedInstanceState}, void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Any correction made here goes through setUserVisibleHint, so the tracker also receives
        // dispatchShown during creation.
        tryLazyLoad();
    }

    //  手动修正fragment不可见时逻辑错误
    private void tryLazyLoad() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17373, this, new Object[0], void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        final Fragment pFragment = getParentFragment();
        // Only fragments hosted inside a FragmentWrapper are adjusted; any other parent, or no
        // parent at all, leaves the hint untouched.
        if (!(pFragment instanceof FragmentWrapper)) {
            return;
        }
        final boolean visibleInParent = FragmentVisibilityUtils.isUserVisible(pFragment);
        final boolean visibleInner = getUserVisibleHint();
        // For example, if the parent reports visible (true) while the fragment's own hint is
        // false, the hint is set to true; when the two agree, nothing is dispatched.
        if (visibleInParent == visibleInner) {
            return;
        }
        setUserVisibleHint(visibleInParent);
    }

    @Override
    public void onDestroyView() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17374, this, new Object[0], void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        super.onDestroyView();
        // Runs after super.onDestroyView, and HttpHelper.cancelByContext is given the application
        // context from App.get(), not this fragment's context.
        persistExtras();
    }

    private void persistExtras() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17375, this, new Object[0], void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        HttpHelper.cancelByContext(App.get());
    }

    /**
     * A subclass overriding onResume must call super, or the tracker never sees the resume.
     */
    @CallSuper
    @Override
    public void onResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17376, this, new Object[0], void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        super.onResume();
        visibilityTracker.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17377, this, new Object[0], void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        super.onPause();
        // Forwarded after super.onPause, mirroring onResume so the tracker receives paired events.
        visibilityTracker.onPause();
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17378, this, new Object[]{hidden}, void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        super.onHiddenChanged(hidden);
        // The hidden value itself is not forwarded; dispatchHidden takes no argument and is called
        // after super has handled the new state.
        visibilityTracker.dispatchHidden();
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17379, this, new Object[]{isVisibleToUser}, void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Also reached from tryLazyLoad, so a hint corrected during onCreate notifies the tracker
        // as well.
        visibilityTracker.dispatchShown();
    }

    @NonNull
    @Override
    public VisibilityObservable getVisibilityObservable() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17380, this, new Object[0], VisibilityObservable.class);
            if (invoke.handled && !invoke.fallback) {
                return (VisibilityObservable) invoke.result;
            }
        }
        // Returns the same final tracker instance on every call.
        return visibilityTracker;
    }
}
