/*
 * Gives fragments one layout that is inflated the first time a view is needed and reused on every
 * later onCreateView. It also passes the host activity to subclasses and drives an optional status
 * overlay for loading, content and error states. Subclasses supply the layout through getLayoutId
 * and set up widgets in initView, which runs only after that first inflation. Each method first
 * asks the static hook whether a patch replaces it, and runs its ordinary body only when no patch
 * does or the patch also asks for the original.
 */
package com.norvarel.feed.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * A subclass that declares its own static field of the same name hides this one, so its overrides
 * consult their own hook while its calls to super still consult this one.
 */
public abstract class BaseFragment extends Fragment {
    // Hot-patch hook: when set, a patched implementation may replace a method's body.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Kept after onDestroyView, so a recreated view is the same View object and subclass
     * references to its widgets stay valid.
     */
    public View contentView;
    /**
     * Set in onAttach and null before the fragment is first attached.
     */
    protected AppCompatActivity hostActivity;
    /**
     * Holds the inflater from the first inflation only; later onCreateView calls do not replace
     * it.
     */
    protected LayoutInflater layoutInflater;

    /**
     * Optional; while it is null, the status helpers below do nothing.
     */
    protected CommonStatusView statusView;

    @Override
    public void onAttach(Context context) {
        // Copied to a local so the null check and the call use the same hook. A result with
        // hasPatch set and callOriginal clear replaces the whole method; otherwise the body below
        // runs.
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2660, this, new Object[]{context}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other Context makes this cast throw
        // ClassCastException.
        hostActivity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2661, this, new Object[]{inflater, container, savedInstanceState}, View.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return (View) trampolineResult.result;
            }
        }
        int layoutId = this.getLayoutId();
        // Zero is never a valid layout resource id, so it is rejected before any inflation is
        // tried.
        if (layoutId == 0)
            throw new IllegalArgumentException("setContentViewLayoutId() returned 0, which is not allowed");
        if (contentView == null) {
            layoutInflater = inflater;
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(layoutId, container, false);
            // Runs once per instance, only after a fresh inflation, so widget setup is not
            // repeated when the cached view is reused.
            initView();
        } else {
            // A reused view may still hang in the container of an earlier view creation, and a
            // View can have only one parent. Detaching it here keeps the fragment manager's add
            // from throwing IllegalStateException.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @UiThread
    protected abstract void initView();

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2662, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2663, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onDestroy();
    }

    /**
     * Has no body beyond the hook check; subclasses override it to react to visibility changes.
     */
    public void onVisibilityChanged(boolean isVisible) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2664, this, new Object[]{new Boolean(isVisible)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    public AppCompatActivity getHostActivity() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2665, this, new Object[0], AppCompatActivity.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return (AppCompatActivity) trampolineResult.result;
            }
        }
        // Returns the activity captured in onAttach, or null if called before attachment.
        return hostActivity;
    }

    protected void showLoadingStatus() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 2666, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Each status helper silently does nothing until setStatusView has supplied a view.
        if (statusView != null) statusView.showLoading();
    }

    protected void showContentStatus() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 2667, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (statusView != null) statusView.hide();
    }

    protected void showErrorStatus() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 2668, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (statusView != null) statusView.showError();
    }

    protected void setStatusListener(View.OnClickListener listener) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 2669, this, new Object[]{listener}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (statusView != null) statusView.setStatusViewListener(listener);
    }

    protected void setStatusView(CommonStatusView statusView) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 2670, this, new Object[]{statusView}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Passing null turns the status helpers back into no-ops.
        this.statusView = statusView;
    }
}
