/*
 * Turns activity lifecycle callbacks into behavior records. Every callback except
 * onActivitySaveInstanceState passes the activity and an event name to recordEvent. recordEvent
 * builds a SimpleBehaviorItem and hands it to BehaviorRecorder.addRecord. BehaviorRecorder.init
 * registers one instance with the Application. Keys added through addExtraKey decide which intent
 * extra is attached to onCreate records, while onStart records carry figures from SystemInfo
 * instead. Each method can be answered by the static trampoline and pairs its MethodBeat ids on
 * every exit.
 */
package com.norvarel.behavior;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvarel.behavior.item.SimpleBehaviorItem;
import com.norvarel.behavior.monitor.SystemInfo;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Null until the first addExtraKey call; recordEvent checks for that before reading it.
     */
    private List<String> extraKeys;

    /**
     * Keys are appended without a duplicate check into a list that is not synchronized, while
     * recordEvent reads it from the lifecycle callbacks that Android delivers on the main thread.
     */
    public void addExtraKey(String key) {
        MethodBeat.i(5005);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 803, this, new Object[]{key}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5005);
                return;
            }
        }
        if (extraKeys == null) {
            extraKeys = new ArrayList<>();
        }
        extraKeys.add(key);
        MethodBeat.o(5005);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MethodBeat.i(5006);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 804, this, new Object[]{activity, savedInstanceState}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5006);
                return;
            }
        }
        recordEvent(activity, "onCreate");
        MethodBeat.o(5006);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MethodBeat.i(5007);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 805, this, new Object[]{activity}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5007);
                return;
            }
        }
        recordEvent(activity, "onStart");
        MethodBeat.o(5007);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MethodBeat.i(5008);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 806, this, new Object[]{activity}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5008);
                return;
            }
        }
        recordEvent(activity, "onResume");
        MethodBeat.o(5008);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MethodBeat.i(5009);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 807, this, new Object[]{activity}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5009);
                return;
            }
        }
        recordEvent(activity, "onPause");
        MethodBeat.o(5009);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MethodBeat.i(5010);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 808, this, new Object[]{activity}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5010);
                return;
            }
        }
        recordEvent(activity, "onStop");
        MethodBeat.o(5010);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        MethodBeat.i(5011);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 809, this, new Object[]{activity, outState}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5011);
                return;
            }
        }
        MethodBeat.o(5011);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MethodBeat.i(5012);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 810, this, new Object[]{activity}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5012);
                return;
            }
        }
        recordEvent(activity, "onDestroy");
        MethodBeat.o(5012);
    }

    /**
     * The simple class name identifies the kind of screen, and activity.toString() tells instances
     * of it apart.
     */
    private void recordEvent(Activity activity, String event) {
        MethodBeat.i(5013);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 811, this, new Object[]{activity, event}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5013);
                return;
            }
        }
        // Stays null for onResume, onPause, onStop and onDestroy, so those records carry no extra.
        String extra = null;
        // on creation, the intent extra of the registered keys is attached (the last key wins)
        if (event.equals("onCreate") && activity.getIntent() != null) {
            if (extraKeys != null && extraKeys.size() > 0) {
                for (String key : extraKeys) {
                    // The extras bundle is fetched again for each key. Bundle.getString returns
                    // null for an absent key, so extra ends up as the last key's lookup. Example:
                    // with keys a then b and only a present, extra is null.
                    Bundle bundle = activity.getIntent().getExtras();
                    if (bundle != null) {
                        extra = bundle.getString(key);
                    }
                }
            }
        } else if (event.equals("onStart")) {
            // Built at each start, so every onStart record shows the thread count and memory info
            // at that moment.
            extra = "currentThreadNum=" + SystemInfo.getActiveThreadCount() + "--" + SystemInfo.getMemoryInfo();
        }

        SimpleBehaviorItem.SimpleBehaviorItemBuilder builder = new SimpleBehaviorItem.SimpleBehaviorItemBuilder(activity.getClass().getSimpleName(), activity.toString(), event);
        // TextUtils.isEmpty covers both null and the empty string, so neither sets an extra on the
        // item.
        if (!TextUtils.isEmpty(extra)) {
            builder.setExtra(extra);
        }
        // Goes through the synchronized addRecord, which also applies the 350-record cap.
        BehaviorRecorder.addRecord(builder.build());
        MethodBeat.o(5013);
    }
}
