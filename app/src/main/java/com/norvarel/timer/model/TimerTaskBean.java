/*
 * Carries five integer task values parsed by Gson and passes them through Android Parcels;
 * TimerReportModel holds one in its next_task field and parcels it with writeParcelable. Only
 * amount and time are exposed by getters. Like the other models, each method first lets the static
 * sMethodTrampoline supply a result when it is handled and not skipped, and otherwise returns its
 * field or runs its body.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerTaskBean implements Parcelable {
    private int id;
    private int cur_task;
    private int next_task;

    /**
     * The key matches the field name, so the annotation keeps the binding fixed even if the field
     * is renamed.
     */
    @SerializedName("amount")
    private int amount;

    private int time;

    /**
     * A handled trampoline result is unboxed to int, so it must hold a non-null Integer; otherwise
     * the parsed amount is returned, or 0 when the JSON lacks it.
     */
    public int getAmount() {
        MethodBeat.i(9449);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27582, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                int value = (Integer) result.value;
                MethodBeat.o(9449);
                return value;
            }
        }

        MethodBeat.o(9449);
        return amount;
    }

    public int getTime() {
        MethodBeat.i(9450);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27583, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                int value = (Integer) result.value;
                MethodBeat.o(9450);
                return value;
            }
        }

        MethodBeat.o(9450);
        return time;
    }

    public TimerTaskBean() {
    }

    @Override
    public int describeContents() {
        MethodBeat.i(9451);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27584, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                int value = (Integer) result.value;
                MethodBeat.o(9451);
                return value;
            }
        }

        MethodBeat.o(9451);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9452);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27585, this, new Object[]{dest, flags}, Void.TYPE);
            if (result.handled && !result.skipped) {
                MethodBeat.o(9452);
                return;
            }
        }

        // Five ints in the order id, cur_task, next_task, amount, time; the Parcel constructor
        // reads them back by position, so swapping two writes exchanges their values, e.g. amount
        // 50 and time 30 would come back as 30 and 50.
        dest.writeInt(this.id);
        dest.writeInt(this.cur_task);
        dest.writeInt(this.next_task);
        dest.writeInt(this.amount);
        dest.writeInt(this.time);
        MethodBeat.o(9452);
    }

    /**
     * Reads with no trampoline check, so it always takes exactly five ints from the current Parcel
     * position.
     */
    protected TimerTaskBean(Parcel in) {
        MethodBeat.i(9453);
        this.id = in.readInt();
        this.cur_task = in.readInt();
        this.next_task = in.readInt();
        this.amount = in.readInt();
        this.time = in.readInt();
        MethodBeat.o(9453);
    }

    public static final Creator<TimerTaskBean> CREATOR;

    static {
        MethodBeat.i(9454);
        CREATOR = new Creator<TimerTaskBean>() {
            @Override
            public TimerTaskBean createFromParcel(Parcel source) {
                // The two nested MethodBeat ids, 9458 outer and 9455 inner, are closed inner first
                // on both return paths.
                MethodBeat.i(9458);
                MethodBeat.i(9455);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 27586, this, new Object[]{source}, TimerTaskBean.class);
                    if (result.handled && !result.skipped) {
                        TimerTaskBean value = (TimerTaskBean) result.value;
                        MethodBeat.o(9455);
                        MethodBeat.o(9458);
                        return value;
                    }
                }

                TimerTaskBean bean = new TimerTaskBean(source);
                MethodBeat.o(9455);
                MethodBeat.o(9458);
                return bean;
            }

            @Override
            public TimerTaskBean[] newArray(int size) {
                MethodBeat.i(9457);
                MethodBeat.i(9456);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 27587, this, new Object[]{size}, TimerTaskBean[].class);
                    if (result.handled && !result.skipped) {
                        TimerTaskBean[] value = (TimerTaskBean[]) result.value;
                        MethodBeat.o(9456);
                        MethodBeat.o(9457);
                        return value;
                    }
                }

                // Returns size null slots; a negative size throws NegativeArraySizeException.
                TimerTaskBean[] beans = new TimerTaskBean[size];
                MethodBeat.o(9456);
                MethodBeat.o(9457);
                return beans;
            }
        };
        MethodBeat.o(9454);
    }

    /**
     * Null by default, and read by every method and by CREATOR.
     */
    public static MethodTrampoline sMethodTrampoline;

}
