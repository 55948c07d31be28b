/*
 * Holds the timer reward data that TimerUpdateRequest asks JSONUtils.fromJson to build from a
 * response, and lets it be passed between Android components as a Parcel. The Gson SerializedName
 * keys name the JSON fields of the outer bean and of its nested Timer. The Parcel constructors and
 * the writeToParcel methods copy those same fields in one fixed order each, and the outer bean
 * writes its Timer and ad config as nested Parcelables. The getters, writeToParcel,
 * describeContents and the creators' helper methods first check their class's sMethodTrampoline;
 * when it returns a result marked intercepted and not passThrough, that result replaces the
 * method's own body. Apart from the no-arg constructor, each method is bracketed by a MethodBeat.i
 * call and a MethodBeat.o call with the same number on every return path.
 */
package com.norvarel.feed.video.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerMoreDataBean implements Parcelable {
    /**
     * Built in the static block below; Android looks up a Parcelable's public static CREATOR by
     * this name when it reads the bean back from a Parcel.
     */
    public static final Parcelable.Creator<TimerMoreDataBean> CREATOR;

    /**
     * Patch hook for the outer class's own methods only. Timer and both CREATOR objects each
     * declare a separate field, so setting this one does not reach them.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("ad")
    private TimerAdConfigModel adConfig;

    /**
     * An int in both the JSON and the Parcel; -1 is the value both constructors give it before
     * anything is read.
     */
    @SerializedName("coin")
    private int coin;

    @SerializedName("reason")
    private String reason;

    @SerializedName("timer")
    private Timer timer;

    /**
     * Filled from the JSON key total and written first in the Parcel, before coin.
     */
    @SerializedName("total")
    private int totalLap;

    /**
     * Nested timer state whose Parcel layout is seven values in the order duration, coin, maxCoin,
     * minCoin, surprise, roundId, lapId. The Parcel constructor and writeToParcel must list them
     * identically, or every later value is read from the wrong position.
     */
    public static class Timer implements Parcelable {
        public static final Parcelable.Creator<Timer> CREATOR;

        public static MethodTrampoline sMethodTrampoline;

        /**
         * A long here, while the outer bean's coin is an int, so the two use different Parcel read
         * and write calls.
         */
        @SerializedName("coin")
        private long coin;

        @SerializedName("duration")
        private int duration;

        @SerializedName("lap")
        private long lapId;

        @SerializedName("max_coin")
        private long maxCoin;

        @SerializedName("min_coin")
        private long minCoin;

        @SerializedName("round")
        private long roundId;

        @SerializedName("surprise")
        private String surprise;

        static {
            MethodBeat.i(7061);
            // createFromParcel and newArray only delegate to fromParcel and createArray, which
            // hold this creator's patch check; the creator's sMethodTrampoline is separate from
            // Timer's.
            CREATOR = new Parcelable.Creator<Timer>() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public Timer createFromParcel(Parcel parcel) {
                    MethodBeat.i(7065);
                    Timer fromParcel = fromParcel(parcel);
                    MethodBeat.o(7065);
                    return fromParcel;
                }

                @Override
                public Timer[] newArray(int i) {
                    MethodBeat.i(7064);
                    Timer[] newArray = createArray(i);
                    MethodBeat.o(7064);
                    return newArray;
                }

                // Unless patched, builds the Timer through the protected Parcel constructor, which
                // reads the values in writeToParcel's order.
                public Timer fromParcel(Parcel parcel) {
                    MethodBeat.i(7062);
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult invoke = methodTrampoline.invoke(1, 2850, this, new Object[]{parcel}, Timer.class);
                        // Only an intercepted result without passThrough replaces the body; with
                        // passThrough set, or when not intercepted, the normal constructor path
                        // below still runs.
                        if (invoke.intercepted && !invoke.passThrough) {
                            Timer timer = (Timer) invoke.result;
                            MethodBeat.o(7062);
                            return timer;
                        }
                    }
                    Timer timer2 = new Timer(parcel);
                    MethodBeat.o(7062);
                    return timer2;
                }

                // Returns an array of i null slots for the framework to fill; a negative i makes
                // the array creation throw NegativeArraySizeException.
                public Timer[] createArray(int i) {
                    MethodBeat.i(7063);
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult invoke = methodTrampoline.invoke(1, 2851, this, new Object[]{new Integer(i)}, Timer[].class);
                        if (invoke.intercepted && !invoke.passThrough) {
                            Timer[] timerArr = (Timer[]) invoke.result;
                            MethodBeat.o(7063);
                            return timerArr;
                        }
                    }
                    Timer[] timerArr2 = new Timer[i];
                    MethodBeat.o(7063);
                    return timerArr2;
                }
            };
            MethodBeat.o(7061);
        }

        /**
         * Reads must mirror writeToParcel exactly. Swapping roundId and lapId here, for example,
         * would hand each the other's value without any error, since both are longs and nothing
         * checks the layout.
         */
        protected Timer(Parcel parcel) {
            MethodBeat.i(7054);
            this.duration = parcel.readInt();
            this.coin = parcel.readLong();
            this.maxCoin = parcel.readLong();
            this.minCoin = parcel.readLong();
            this.surprise = parcel.readString();
            this.roundId = parcel.readLong();
            this.lapId = parcel.readLong();
            MethodBeat.o(7054);
        }

        /**
         * When a patch intercepts without passThrough, this returns before writing anything to the
         * parcel.
         */
        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            MethodBeat.i(7055);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 2844, this, new Object[]{parcel, new Integer(i)}, Void.TYPE);
                if (invoke.intercepted && !invoke.passThrough) {
                    MethodBeat.o(7055);
                    return;
                }
            }
            parcel.writeInt(this.duration);
            parcel.writeLong(this.coin);
            parcel.writeLong(this.maxCoin);
            parcel.writeLong(this.minCoin);
            // writeString accepts null and readString returns it, so a null surprise comes back as
            // null.
            parcel.writeString(this.surprise);
            parcel.writeLong(this.roundId);
            parcel.writeLong(this.lapId);
            MethodBeat.o(7055);
        }

        /**
         * 0 declares that the contents hold no file descriptors; only a patch can report another
         * value.
         */
        @Override // android.os.Parcelable
        public int describeContents() {
            MethodBeat.i(7056);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 2845, this, new Object[0], Integer.TYPE);
                if (invoke.intercepted && !invoke.passThrough) {
                    int intValue = ((Integer) invoke.result).intValue();
                    MethodBeat.o(7056);
                    return intValue;
                }
            }
            MethodBeat.o(7056);
            return 0;
        }

        /**
         * Returns the value as decoded or unparcelled, and 0 when the JSON had no round key,
         * because Timer gives its fields no defaults. The patch result takes precedence when it is
         * intercepted, as in every Timer getter.
         */
        public long getRoundId() {
            MethodBeat.i(7057);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 2846, this, new Object[0], Long.TYPE);
                if (invoke.intercepted && !invoke.passThrough) {
                    long longValue = ((Long) invoke.result).longValue();
                    MethodBeat.o(7057);
                    return longValue;
                }
            }
            long roundId = this.roundId;
            MethodBeat.o(7057);
            return roundId;
        }

        public long getLapId() {
            MethodBeat.i(7058);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 2847, this, new Object[0], Long.TYPE);
                if (invoke.intercepted && !invoke.passThrough) {
                    long longValue = ((Long) invoke.result).longValue();
                    MethodBeat.o(7058);
                    return longValue;
                }
            }
            long lapId = this.lapId;
            MethodBeat.o(7058);
            return lapId;
        }

        public int getDuration() {
            MethodBeat.i(7059);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 2848, this, new Object[0], Integer.TYPE);
                if (invoke.intercepted && !invoke.passThrough) {
                    int intValue = ((Integer) invoke.result).intValue();
                    MethodBeat.o(7059);
                    return intValue;
                }
            }
            int i = this.duration;
            MethodBeat.o(7059);
            return i;
        }

        /**
         * Null when the JSON omitted surprise, because no code here assigns it a default.
         */
        public String getSurprise() {
            MethodBeat.i(7060);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 2849, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    String patched = (String) invoke.result;
                    MethodBeat.o(7060);
                    return patched;
                }
            }
            String surprise = this.surprise;
            MethodBeat.o(7060);
            return surprise;
        }
    }

    static {
        MethodBeat.i(7049);
        // Uses the same delegation as Timer's CREATOR: createFromParcel goes through fromParcel
        // and newArray through createArray, and each of these has its own patch number.
        CREATOR = new Parcelable.Creator<TimerMoreDataBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public TimerMoreDataBean createFromParcel(Parcel parcel) {
                MethodBeat.i(7053);
                TimerMoreDataBean fromParcel = fromParcel(parcel);
                MethodBeat.o(7053);
                return fromParcel;
            }

            @Override
            public TimerMoreDataBean[] newArray(int i) {
                MethodBeat.i(7052);
                TimerMoreDataBean[] newArray = createArray(i);
                MethodBeat.o(7052);
                return newArray;
            }

            public TimerMoreDataBean fromParcel(Parcel parcel) {
                MethodBeat.i(7050);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult invoke = methodTrampoline.invoke(1, 2842, this, new Object[]{parcel}, TimerMoreDataBean.class);
                    if (invoke.intercepted && !invoke.passThrough) {
                        TimerMoreDataBean timerMoreDataBean = (TimerMoreDataBean) invoke.result;
                        MethodBeat.o(7050);
                        return timerMoreDataBean;
                    }
                }
                TimerMoreDataBean timerMoreDataBean2 = new TimerMoreDataBean(parcel);
                MethodBeat.o(7050);
                return timerMoreDataBean2;
            }

            public TimerMoreDataBean[] createArray(int i) {
                MethodBeat.i(7051);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult invoke = methodTrampoline.invoke(1, 2843, this, new Object[]{new Integer(i)}, TimerMoreDataBean[].class);
                    if (invoke.intercepted && !invoke.passThrough) {
                        TimerMoreDataBean[] timerMoreDataBeanArr = (TimerMoreDataBean[]) invoke.result;
                        MethodBeat.o(7051);
                        return timerMoreDataBeanArr;
                    }
                }
                TimerMoreDataBean[] timerMoreDataBeanArr2 = new TimerMoreDataBean[i];
                MethodBeat.o(7051);
                return timerMoreDataBeanArr2;
            }
        };
        MethodBeat.o(7049);
    }

    /**
     * Gson builds the bean through this no-arg constructor, so coin keeps -1 when the JSON has no
     * coin key, while an explicit 0 stays 0. totalLap defaults to 0, and reason, timer and
     * adConfig default to null.
     */
    public TimerMoreDataBean() {
        this.coin = -1;
    }

    protected TimerMoreDataBean(Parcel parcel) {
        MethodBeat.i(7043);
        // Replaced by the readInt two lines down, so after unparcelling coin is exactly what
        // writeToParcel wrote: -1 in gives -1 out.
        this.coin = -1;
        this.totalLap = parcel.readInt();
        this.coin = parcel.readInt();
        this.reason = parcel.readString();
        // Each nested read passes that class's loader so that readParcelable can find the matching
        // CREATOR. A null written by writeParcelable reads back as null here.
        this.timer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
        this.adConfig = (TimerAdConfigModel) parcel.readParcelable(TimerAdConfigModel.class.getClassLoader());
        MethodBeat.o(7043);
    }

    /**
     * Null when the JSON had no timer or a null timer was parcelled, so callers must check it
     * before reading a round or lap.
     */
    public Timer getTimer() {
        MethodBeat.i(7042);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2835, this, new Object[0], Timer.class);
            if (invoke.intercepted && !invoke.passThrough) {
                Timer timer = (Timer) invoke.result;
                MethodBeat.o(7042);
                return timer;
            }
        }
        Timer timer2 = this.timer;
        MethodBeat.o(7042);
        return timer2;
    }

    /**
     * Writes totalLap, coin, reason, timer and adConfig, matching the Parcel constructor's read
     * order, and passes the flags i on to both nested writes.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        MethodBeat.i(7044);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2837, this, new Object[]{parcel, new Integer(i)}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7044);
                return;
            }
        }
        parcel.writeInt(this.totalLap);
        parcel.writeInt(this.coin);
        parcel.writeString(this.reason);
        parcel.writeParcelable(this.timer, i);
        parcel.writeParcelable(this.adConfig, i);
        MethodBeat.o(7044);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        MethodBeat.i(7045);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2838, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(7045);
                return intValue;
            }
        }
        MethodBeat.o(7045);
        return 0;
    }

    /**
     * -1 marks a response without a coin key, as distinct from a coin value of 0 sent by the
     * server.
     */
    public int getCoin() {
        MethodBeat.i(7046);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2839, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(7046);
                return intValue;
            }
        }
        int i = this.coin;
        MethodBeat.o(7046);
        return i;
    }

    /**
     * 0 when the JSON had no total key.
     */
    public int getTotalLap() {
        MethodBeat.i(7047);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2840, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(7047);
                return intValue;
            }
        }
        int i = this.totalLap;
        MethodBeat.o(7047);
        return i;
    }

    /**
     * Null when absent. TimerAdConfigModel must itself be Parcelable for the nested write in
     * writeToParcel to compile.
     */
    public TimerAdConfigModel getAdConfig() {
        MethodBeat.i(7048);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2841, this, new Object[0], TimerAdConfigModel.class);
            if (invoke.intercepted && !invoke.passThrough) {
                TimerAdConfigModel timerAdConfigModel = (TimerAdConfigModel) invoke.result;
                MethodBeat.o(7048);
                return timerAdConfigModel;
            }
        }
        TimerAdConfigModel timerAdConfigModel2 = this.adConfig;
        MethodBeat.o(7048);
        return timerAdConfigModel2;
    }
}
