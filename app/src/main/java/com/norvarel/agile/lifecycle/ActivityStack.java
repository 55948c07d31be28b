/*
 * Keeps one process-wide list of activities in the order they were added; the lifecycle observer
 * fills and empties it, and callers read it through getTopActivity and getActivities. The instance
 * is built lazily with double-checked locking on a volatile field, and instance creation and list
 * changes all synchronize on ActivityStack.class, so they share one lock. The list itself is
 * created lazily by getActivities, so removeActivity before any add finds null and only logs a
 * warning. Like the observer, each method except the constructor first offers its call to
 * sMethodTrampoline and returns the hook's result instead when it intercepts without proceeding.
 */
package com.norvarel.agile.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Nullable;
import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.LinkedList;
import java.util.List;

/**
 * 维护已创建的Activity列表
 */
public final class ActivityStack {
    /**
     * volatile lets the unlocked null check in getInstance see an instance fully constructed by
     * another thread.
     */
    private static volatile ActivityStack instance;
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set by attachApplication; each call replaces the previous value.
     */
    private Application application;
    /**
     * Null until getActivities first creates a LinkedList; the most recently added activity sits
     * at the end.
     */
    private List<Activity> activities;
    protected final String tag;

    private ActivityStack() {
        MethodBeat.i(4964);
        // Log tag; since the class is final, getSimpleName yields "ActivityStack".
        tag = getClass().getSimpleName();
        MethodBeat.o(4964);
    }

    public static ActivityStack getInstance() {
        MethodBeat.i(4965);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 729, null, new Object[0], ActivityStack.class);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                // When intercepted, the hook's result object is cast and returned in place of the
                // singleton.
                ActivityStack activityStack = (ActivityStack) trampolineResult.result;
                MethodBeat.o(4965);
                return activityStack;
            }
        }
        // The first check runs without the lock so calls after creation avoid synchronizing; the
        // second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (ActivityStack.instance == null) {
            try {
                synchronized (ActivityStack.class) {
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = new ActivityStack();
                    }
                }
            } catch (Throwable t) {
                // Closes the MethodBeat trace before rethrowing, so i and o stay paired even when
                // an error escapes.
                MethodBeat.o(4965);
                throw t;
            }
        }
        ActivityStack activityStack2 = ActivityStack.instance;
        MethodBeat.o(4965);
        return activityStack2;
    }

    public ActivityStack attachApplication(Application application) {
        MethodBeat.i(4966);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 730, this, new Object[]{application}, ActivityStack.class);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                ActivityStack activityStack = (ActivityStack) trampolineResult.result;
                MethodBeat.o(4966);
                return activityStack;
            }
        }
        this.application = application;
        // Returns the shared instance, which lets the observer's constructor chain this call onto
        // getInstance.
        ActivityStack activityStack2 = ActivityStack.instance;
        MethodBeat.o(4966);
        return activityStack2;
    }

    /**
     * 获取栈顶Activity
     */
    @Nullable
    public Activity getTopActivity() {
        MethodBeat.i(4967);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 736, this, new Object[0], Activity.class);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                Activity activity = (Activity) trampolineResult.result;
                MethodBeat.o(4967);
                return activity;
            }
        }
        // Reads the field directly instead of calling getActivities, so a stack whose list was
        // never created returns null without creating one.
        if (activities == null ||
                activities.isEmpty()) {
            MethodBeat.o(4967);
            return null;
        }
        // Walks from the end, the newest entry, skipping null entries and activities already
        // finishing; for example, with [A, B] where B is finishing, A is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity != null &&
                    !activity.isFinishing()) {
                MethodBeat.o(4967);
                return activity;
            }
        }
        // Reached when every entry is null or finishing.
        MethodBeat.o(4967);
        return null;
    }

    public List<Activity> getActivities() {
        MethodBeat.i(4968);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 737, this, new Object[0], List.class);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                List<Activity> list = (List) trampolineResult.result;
                MethodBeat.o(4968);
                return list;
            }
        }
        // Creates the list on the first call, so this method never returns null; the list returned
        // is the live backing list, not a copy.
        if (activities == null) {
            activities = new LinkedList<>();
        }
        List<Activity> list2 = activities;
        MethodBeat.o(4968);
        return list2;
    }

    /**
     * 添加Activity到堆栈
     * 多线程并发加锁 此处加上 互斥锁
     */
    public void addActivity(Activity activity) {
        MethodBeat.i(4969);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 738, this, new Object[]{activity}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4969);
                return;
            }
        }
        try {
            // Locks on ActivityStack.class, the same lock used by getInstance and removeActivity.
            // This makes check-then-add atomic, so an activity is stored at most once.
            synchronized (ActivityStack.class) {
                List<Activity> activities = getActivities();
                if (!activities.contains(activity)) {
                    activities.add(activity);
                }
            }
        } catch (Throwable t) {
            // Closes the trace before rethrowing any error raised inside the locked block.
            MethodBeat.o(4969);
            throw t;
        }
        MethodBeat.o(4969);
    }

    /**
     * 移除Activity从堆栈
     */
    public void removeActivity(Activity activity) {
        MethodBeat.i(4970);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 739, this, new Object[]{activity}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceedOriginal) {
                MethodBeat.o(4970);
                return;
            }
        }
        // A null list means nothing was ever added, so the method logs a warning and returns
        // without touching anything.
        if (activities == null) {
            Log.w(tag, "mActivityList == null when removeActivity(Activity)");
            MethodBeat.o(4970);
            return;
        }
        try {
            synchronized (ActivityStack.class) {
                // remove drops the first matching element; because addActivity never stores an
                // activity twice, that removes the activity completely.
                if (activities.contains(activity)) {
                    activities.remove(activity);
                }
            }
        } catch (Throwable t) {
            MethodBeat.o(4970);
            throw t;
        }
        MethodBeat.o(4970);
    }
}
