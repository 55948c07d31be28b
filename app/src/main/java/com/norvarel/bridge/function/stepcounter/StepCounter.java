/*
 * Lazily creates one process-wide StepCounter that reports step data from a StepSensorListener and
 * whether the device has a step counter sensor. getInstance is synchronized on the class, so
 * concurrent first calls still create one instance. The step getters delegate to the listener and
 * return 0 while the listener field is null. getCountSensor turns the sensor feature check into
 * the string flag that BridgeUtil2.buildAppInfo sends. Each method first lets sMethodTrampoline
 * supply its result instead.
 */
package com.norvarel.bridge.function.stepcounter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Process-wide holder for step data, with the application's context; the step values fall back
 * to 0 while no listener is held.
 */
public class StepCounter {
    public static MethodTrampoline sMethodTrampoline;
    
    /**
     * Set once in the private constructor; isStepCounterAvailable treats null as having no sensor.
     */
    private Context context;
    /**
     * Source of the step values; while it is null both getters answer 0 instead of throwing.
     */
    private StepSensorListener listener;

    private static StepCounter sInstance;

    private StepCounter() {
        context = App.get();
    }

    public synchronized static StepCounter getInstance() {
        MethodBeat.i(5270);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The trampoline is asked before the null check, so an intercepted call returns its
            // own object and leaves sInstance untouched.
            TrampolineResult trampolineResult = methodTrampoline.invoke(41, 1053, null, new Object[0], StepCounter.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                StepCounter result = (StepCounter) trampolineResult.result;
                MethodBeat.o(5270);
                return result;
            }
        }

        // Creation happens at most once because the whole method holds the class lock; later calls
        // get the same object.
        if (sInstance == null) {
            sInstance = new StepCounter();
        }

        StepCounter instance = sInstance;
        MethodBeat.o(5270);
        return instance;
    }

    public int getStepsDelta() {
        MethodBeat.i(5271);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1055, this, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                int result = ((Integer) trampolineResult.result).intValue();
                MethodBeat.o(5271);
                return result;
            }
        }

        // A null listener yields 0, the same value as a day with no steps yet.
        if (listener == null) {
            MethodBeat.o(5271);
            return 0;
        }

        // Passes on the listener's last computed count for the current day.
        int stepsDelta = listener.getStepsDelta();
        MethodBeat.o(5271);
        return stepsDelta;
    }

    public int getBaseSteps() {
        MethodBeat.i(5272);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1056, this, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                int result = ((Integer) trampolineResult.result).intValue();
                MethodBeat.o(5272);
                return result;
            }
        }

        if (listener == null) {
            MethodBeat.o(5272);
            return 0;
        }

        // The listener's base is the raw sensor total at the start of the day, so it can be in the
        // thousands while the delta is small.
        int baseSteps = listener.getBaseSteps();
        MethodBeat.o(5272);
        return baseSteps;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean isStepCounterAvailable() {
        MethodBeat.i(5273);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1059, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                boolean result = ((Boolean) trampolineResult.result).booleanValue();
                MethodBeat.o(5273);
                return result;
            }
        }

        if (context == null) {
            MethodBeat.o(5273);
            return false;
        }

        // Asks the package manager for the step counter hardware feature; this tells whether the
        // sensor exists, not whether a listener receives events.
        boolean hasFeature = context.getPackageManager().hasSystemFeature("android.hardware.sensor.stepcounter");
        MethodBeat.o(5273);
        return hasFeature;
    }

    public String getCountSensor() {
        MethodBeat.i(5274);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1060, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                String result = (String) trampolineResult.result;
                MethodBeat.o(5274);
                return result;
            }
        }

        // Inverted flag: "0" when the step counter feature is present, "1" when it is missing or
        // the context is null.
        String countSensor = isStepCounterAvailable() ? "0" : "1";
        MethodBeat.o(5274);
        return countSensor;
    }
}
