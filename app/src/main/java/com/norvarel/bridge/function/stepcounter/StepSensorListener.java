/*
 * Turns the cumulative step counter sensor reading into a count for the current day of month.
 * onSensorChanged keeps a base reading and a per-day delta in fields and writes the day, the time
 * of the day's first event and the base reading through PreferenceUtil; the getters just return
 * the two fields. A day change is found by comparing the calendar day of month with the recorded
 * one, and a reading below the base is treated as a sensor reset. Each method first gives
 * sMethodTrampoline the chance to supply its result.
 */
package com.norvarel.bridge.function.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Calendar;

/**
 * Step counter sensor listener that tracks the steps of the current day.
 */

public class StepSensorListener implements SensorEventListener {
    public static MethodTrampoline sMethodTrampoline;
    
    /**
     * Taken from App.get() when the listener is created; every preference read and write below
     * uses it.
     */
    private Context context = App.get();
    // The current number of steps.
    private int stepsDelta;

    // The sensor counter value the current count starts from.
    private int baseSteps;

    // The day of month of the current step counts.
    private long recordDate;

    @Override
    public void onSensorChanged(SensorEvent event) {
        MethodBeat.i(5275);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1061, this, new Object[]{event}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                MethodBeat.o(5275);
                return;
            }
        }

        // The sensor reports a float total since its own reset; the cast drops any fraction, so
        // 5120.0 becomes 5120.
        int currentSteps = (int) event.values[0];

        // Only a base of -1 reloads the stored counter from preferences, which defaults to 0 when
        // nothing is stored.
        if (baseSteps == -1) {
            baseSteps = PreferenceUtil.getInt(context, "key_record_step_counter", 0);
        }

        // recordDate starts at 0 and getDayOfMonth returns 1 to 31, so the first event after
        // construction always takes the new-day branch and makes its reading the base.
        long dayOfMonth = getDayOfMonth();
        if (recordDate == dayOfMonth) {

            // Example: base 5000 and reading 5120 give a delta of 120; a reading equal to the base
            // gives 0.
            if (currentSteps >= baseSteps) {
                stepsDelta = currentSteps - baseSteps;
            } else {
                // Sensor counter was reset
                baseSteps = 0;
                // After a reset the whole reading counts for today: a reading of 30 gives delta 30
                // with base 0, and the stored counter becomes 30.
                stepsDelta = currentSteps;
                PreferenceUtil.putObject(context, "key_record_step_counter", currentSteps);
            }
        } else {
            // New day started

            recordDate = dayOfMonth;
            // The first reading of a day becomes the base, so today's delta starts at 0 and grows
            // with later readings.
            stepsDelta = 0;
            baseSteps = currentSteps;

            // The day, the wall-clock time of the day's first event and the base reading go under
            // separate keys.
            PreferenceUtil.putObject(context, "key_record_step_date", dayOfMonth);
            PreferenceUtil.putObject(context, "key_today_first_time", System.currentTimeMillis());
            PreferenceUtil.putObject(context, "key_record_step_counter", currentSteps);
        }
        MethodBeat.o(5275);
    }

    public int getStepsDelta() {
        MethodBeat.i(5276);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1062, this, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                int result = ((Integer) trampolineResult.result).intValue();
                MethodBeat.o(5276);
                return result;
            }
        }

        // Returns what the last onSensorChanged left, or 0 before any event.
        int steps = stepsDelta;
        MethodBeat.o(5276);
        return steps;
    }

    public int getBaseSteps() {
        MethodBeat.i(5277);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1063, this, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                int result = ((Integer) trampolineResult.result).intValue();
                MethodBeat.o(5277);
                return result;
            }
        }

        // Also 0 before any event, since the field is never initialised otherwise.
        int steps = baseSteps;
        MethodBeat.o(5277);
        return steps;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes leave the counts alone; only the trampoline can react to them.
        MethodBeat.i(5278);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1065, this, new Object[]{sensor, new Integer(accuracy)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                MethodBeat.o(5278);
                return;
            }
        }

        MethodBeat.o(5278);
    }
    
    public static int getDayOfMonth() {
        MethodBeat.i(5279);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 1066, null, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                int result = ((Integer) trampolineResult.result).intValue();
                MethodBeat.o(5279);
                return result;
            }
        }

        // Values run from 1 to 31 in the default time zone of Calendar.getInstance.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        MethodBeat.o(5279);
        return day;
    }
}
