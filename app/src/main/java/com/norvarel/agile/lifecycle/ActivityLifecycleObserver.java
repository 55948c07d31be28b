/*
 * Relays Android activity lifecycle callbacks into the shared ActivityStack, so activities are
 * added when created and removed when destroyed, and on destruction the content view is handed to
 * ViewUnbinder. Each callback first passes its arguments to the static sMethodTrampoline when one
 * is set; if that reports the call intercepted without proceeding, the callback returns at once
 * and skips its own body. Every path, early returns included, is bracketed by MethodBeat.i and
 * MethodBeat.o with the same id, so any new exit must call o before leaving. The started, resumed,
 * paused, stopped and save-state callbacks do nothing beyond this hook.
 */
package com.norvarel.agile.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norvarel.agile.uitl.ViewUnbinder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 利用{@link Application#registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks)}
 * 监听Activity生命周期
 */
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Optional static hook checked at the top of every callback; while it is null, each callback
     * runs its own body directly.
     */
    public static MethodTrampoline sMethodTrampoline;
    private ActivityStack stack;

    public ActivityLifecycleObserver(Application application) {
        MethodBeat.i(4956);
        // getInstance creates the singleton on first use, and attachApplication stores the
        // application and returns that singleton, so every observer works on the same activity
        // list.
        stack = ActivityStack.getInstance().attachApplication(application);
        MethodBeat.o(4956);
    }

    /**
     * 生命周期 各个环节的回调
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MethodBeat.i(4957);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Arguments are packed into an array in parameter order, and Void.TYPE tells the hook
            // that no return value is expected.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 721, this, new Object[]{activity, savedInstanceState}, Void.TYPE);
            // Only a result that is both intercepted and not set to proceed skips the body; an
            // intercepted result with proceedOriginal true still runs the code below.
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4957);
                return;
            }
        }
        // An activity launched with the boolean extra is_not_add_activity_list set to true is
        // never tracked; a null intent or a missing extra counts as false, so the activity is
        // added.
        boolean isNotAddActivityList = activity.getIntent() != null ? activity.getIntent().getBooleanExtra("is_not_add_activity_list", false) : false;
        if (!isNotAddActivityList) {
            stack.addActivity(activity);
        }
        MethodBeat.o(4957);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MethodBeat.i(4958);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 722, this, new Object[]{activity}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4958);
                return;
            }
        }
        MethodBeat.o(4958);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MethodBeat.i(4959);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 723, this, new Object[]{activity}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4959);
                return;
            }
        }
        MethodBeat.o(4959);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MethodBeat.i(4960);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 724, this, new Object[]{activity}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4960);
                return;
            }
        }
        MethodBeat.o(4960);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MethodBeat.i(4961);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 725, this, new Object[]{activity}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4961);
                return;
            }
        }
        MethodBeat.o(4961);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        MethodBeat.i(4962);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 726, this, new Object[]{activity, outState}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4962);
                return;
            }
        }
        MethodBeat.o(4962);
    }

    /**
     * Activity 销毁时从堆栈移除，并处理其内容视图
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        MethodBeat.i(4963);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 727, this, new Object[]{activity}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4963);
                return;
            }
        }
        // Removal comes before unbinding, and an activity that was never added, such as one
        // excluded by the intent extra, leaves the list unchanged.
        stack.removeActivity(activity);
        // The view under android.R.id.content is the frame that holds the activity's own layout,
        // and it is passed to ViewUnbinder as a ViewGroup.
        ViewUnbinder.unbind((ViewGroup) activity.findViewById(android.R.id.content));
        MethodBeat.o(4963);
    }

}
