/*
 * Temporarily removes plugin fragments from a support FragmentManager's internal lists while its
 * state is saved, then puts the originals back. stripPluginFragments reads mActive, mAdded and
 * mBackStack by reflection, keeps the originals in this object's fields and writes filtered
 * copies. restoreState posts a main-thread task that writes the kept originals back, so the two
 * must be called in that order on the same instance. getThemeResource separately reads an
 * Activity's mThemeResource. When sMethodTrampoline is set, a call it reports as handled and not
 * passed through returns its value instead.
 */
package com.norvarel.qukan.plugin.framework.runtime.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.utils.Reflector;

import java.util.ArrayList;

public class FragmentStateHelper {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Bound to the main Looper, so the restore task runs on the main thread whichever thread calls
     * restoreState.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private FragmentManager fragmentManager;

    FragmentStateHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * These hold the originals captured by the last stripPluginFragments, which restoreState
     * writes back. They stay null until the first strip, so a restore before any strip writes
     * nulls into the manager.
     */
    private SparseArray<Fragment> activeFragments;
    private ArrayList<Fragment> addedFragments;
    private ArrayList<Object> backStack;

    public void stripPluginFragments() {
        MethodTrampoline sMethodTrampoline = FragmentStateHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23624, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        activeFragments = Reflector.QuietReflector.with(fragmentManager).field("mActive").get();
        addedFragments = Reflector.QuietReflector.with(fragmentManager).field("mAdded").get();
        backStack = Reflector.QuietReflector.with(fragmentManager).field("mBackStack").get();

        if (activeFragments != null) {
            final int numActives = activeFragments.size();
            // Keys are kept, so {0: A, 1: P, 2: B} with P a PluginV4Fragment becomes {0: A, 2: B}
            // rather than being renumbered.
            SparseArray<Fragment> newActive = new SparseArray<>();
            for (int i = 0; i < numActives; i++) {
                Fragment f = activeFragments.valueAt(i);
                if (!(f instanceof PluginV4Fragment)) newActive.put(activeFragments.keyAt(i), f);
            }
            Reflector.QuietReflector.with(fragmentManager).field("mActive").set(newActive);
        }

        ArrayList<Fragment> newAdded = new ArrayList<>();
        for (Fragment fragment : addedFragments) {
            if (!(fragment instanceof PluginV4Fragment)) {
                newAdded.add(fragment);
            }
        }
        Reflector.QuietReflector.with(fragmentManager).field("mAdded").set(newAdded);


        if (backStack != null) {
            ArrayList<Object> newBackStack = new ArrayList<>();
            // A whole entry is dropped when any of its ops targets a PluginV4Fragment, so an entry
            // with ops on A and P is removed even though A stays in the active and added lists.
            for (Object entry : backStack) {
                boolean isContains = false;
                ArrayList<Object> ops = Reflector.QuietReflector.with(entry).field("mOps").get();
                for (Object op : ops) {
                    Fragment fragment = Reflector.QuietReflector.with(op).field("fragment").get();
                    if (fragment instanceof PluginV4Fragment) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) newBackStack.add(entry);
            }
            Reflector.QuietReflector.with(fragmentManager).field("mBackStack").set(newBackStack);
        }
    }

    public void restoreState() {
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult result = sMethodTrampoline1.invoke(1, 23625, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // The originals go back only when the posted task runs, so until then, including the rest
        // of the current main-thread message, the manager keeps the filtered lists.
        mainHandler.post(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                // Reads the Runnable's own static sMethodTrampoline, which shadows the outer
                // class's field.
                MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
                if (sMethodTrampoline1 != null) {
                    TrampolineResult result = sMethodTrampoline1.invoke(1, 23627, this, new Object[0], void.class);
                    if (result.handled && !result.passThrough) {
                        return;
                    }
                }
                // 在下一次主线程消息中把保存前的状态放回去
                Reflector.QuietReflector.with(fragmentManager).field("mActive").set(activeFragments);
                Reflector.QuietReflector.with(fragmentManager).field("mAdded").set(addedFragments);
                Reflector.QuietReflector.with(fragmentManager).field("mBackStack").set(backStack);
            }
        });
    }

    static public int getThemeResource(Activity activity) {
        MethodTrampoline sMethodTrampoline = FragmentStateHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 23626, null, new Object[]{activity}, int.class);
            if (result.handled && !result.passThrough) {
                return (Integer) result.value;
            }
        }
        // Falls back to 0 when the read fails. A failed lookup or a null value unboxed by the cast
        // both end in the catch.
        int themeResId = 0;
        try {
            themeResId = (int) Reflector.with(activity).field("mThemeResource").get();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return themeResId;
    }
}
