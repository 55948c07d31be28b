/*
 * Tracks whether a support fragment is really on screen and tells listeners when that changes. The
 * fragment counts as visible only when three things hold: it is resumed, neither it nor any
 * ancestor is hidden, and it and every ancestor report a true user-visible hint. onResume,
 * onPause, dispatchHidden and dispatchShown each recompute that value through updateVisibility,
 * which notifies listeners only when the value changes. The hidden and shown dispatches then
 * repeat down the child fragments that expose a FragmentVisibility. Every method first offers its
 * call to the class's static trampoline, and returns the trampoline's result instead when the
 * trampoline reports the call handled without failure.
 */
package com.norvarel.qukan.content.visible;

import android.support.v4.app.Fragment;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

/**
 * fragment visibility implement class
 */
public final class FragmentVisibility extends VisibilityObservable {
    /**
     * Static and per class, so installing this does not install the field of the same name on
     * VisibilityObservable; while it is null, each method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set by onResume and cleared by onPause; computeVisibility reports false whenever it is
     * false.
     */
    private boolean resumed;

    /**
     * Last computed visibility; updateVisibility compares against it so listeners hear only real
     * transitions.
     */
    private boolean visible;

    /**
     * Reason code of the last transition: 0 from onResume or onPause, 1 from dispatchHidden, 2
     * from dispatchShown; it stays -1 until the first change.
     */
    private int lastReason = -1;

    private Fragment fragment;

    public FragmentVisibility(Fragment fragment) {
        this.fragment = fragment;
        // resumed is still false here, so without a trampoline the starting value is false, and
        // the first onResume that finds the fragment shown produces a true notification.
        visible = computeVisibility();
    }

    /**
     * compute fragment current visibility
     *
     * @return visibility
     */
    private boolean computeVisibility() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 21473, this, new Object[0], boolean.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return (((Boolean) trampolineResult.result).booleanValue());
            }
        }
        // Example: a resumed fragment with a true hint whose parent is hidden gives
        // isHiddenInHierarchy true, so the result is false.
        return (resumed && !isHiddenInHierarchy(fragment) && isUserVisibleInHierarchy
                (fragment));
    }

    /**
     * fragment hidden dispatch
     */
    public void dispatchHidden() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21474, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        // Only recomputes, so the fragment's isHidden() must already hold the new value when this
        // is called.
        updateVisibility(1);

        // The child manager is queried only while the fragment has a host, so a detached fragment
        // updates itself but not its children.
        if (fragment.getHost() != null) {
            List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
            if (!fragments.isEmpty()) {
                // The loop variable shadows the field, so inside the loop fragment means the
                // child.
                for (Fragment fragment : fragments) {
                    if (!(fragment instanceof VisibilityProvider)) {
                        continue;
                    }
                    VisibilityObservable observable = ((VisibilityProvider) fragment)
                            .getVisibilityObservable();
                    // Children whose observable is some other subclass are skipped; the recursion
                    // carries the dispatch down through every level of nesting.
                    if (observable instanceof FragmentVisibility) {
                        ((FragmentVisibility) observable).dispatchHidden();
                    }
                }
            }
        }
    }

    /**
     * fragment shown dispatch
     */
    public void dispatchShown() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21475, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        // Same recompute as dispatchHidden, but with reason 2; a child still ends up invisible if
        // its own hidden flag, hint or pause rules it out.
        updateVisibility(2);

        if (fragment.getHost() != null) {
            List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
            if (!fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    if (!(fragment instanceof VisibilityProvider)) {
                        continue;
                    }
                    VisibilityObservable observable = ((VisibilityProvider) fragment)
                            .getVisibilityObservable();
                    if (observable instanceof FragmentVisibility) {
                        ((FragmentVisibility) observable).dispatchShown();
                    }
                }
            }
        }
    }

    public void onResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21476, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        // Set before updateVisibility so the recompute sees the fragment as resumed.
        resumed = true;
        updateVisibility(0);
    }

    public void onPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21477, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        resumed = false;
        updateVisibility(0);
    }

    /**
     * 判断 fragment 及其父 fragment 中是否有隐藏的
     *
     * @param fragment 当前使用的 fragment
     * @return 隐藏: true 不隐藏: false
     */
    private static boolean isHiddenInHierarchy(Fragment fragment) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 21479, null, new Object[]{fragment}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return (((Boolean) trampolineResult.result).booleanValue());
            }
        }
        // Climbs through getParentFragment until the parent is null; one hidden fragment on the
        // way is enough for true, and a null argument gives false.
        while (fragment != null) {
            if (fragment.isHidden()) {
                return true;
            }
            fragment = fragment.getParentFragment();
        }
        return false;
    }

    /**
     * 根据 getUserVisibleHint 判断 fragment 及其父 fragment 是否都对用户可见
     *
     * @param fragment 当前使用的 fragment
     * @return 全部可见: true 否则: false
     */
    private static boolean isUserVisibleInHierarchy(Fragment fragment) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 21480, null, new Object[]{fragment}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return (((Boolean) trampolineResult.result).booleanValue());
            }
        }
        // Opposite polarity to isHiddenInHierarchy: one false hint anywhere up the chain gives
        // false, and a null argument gives true.
        while (fragment != null) {
            if (!fragment.getUserVisibleHint()) {
                return false;
            }
            fragment = fragment.getParentFragment();
        }
        return true;
    }

    /**
     * update visibility
     *
     * @param reason update reason
     */
    private void updateVisibility(int reason) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 21481, this, new Object[]{reason}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        boolean currentVisible = computeVisibility();
        // Listeners and lastReason change only on a transition; repeated calls with the same
        // outcome, such as two onResume calls in a row, are silent.
        if (visible != currentVisible) {
            visible = currentVisible;
            lastReason = reason;

            notifyVisibilityChanged(currentVisible);
        }
    }

}
