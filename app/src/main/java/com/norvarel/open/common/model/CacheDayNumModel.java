/*
 * Stores a day counter together with the time it was last recorded, and can be written to and
 * rebuilt from a Parcel. writeToParcel writes lastTime as a long and then num as an int, and the
 * Parcel constructor reads them back in that order. Each Parcelable method first asks an optional
 * static hook, which may return its own result.
 */
package com.norvarel.open.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 天数计数类
 */
public class CacheDayNumModel implements Parcelable {
    /**
     * Hook for the instance methods. CREATOR has its own.
     */
    public static MethodTrampoline sMethodTrampoline;
    // 上次记录时间
    public long lastTime;
    // 累计天数
    public int num;

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8930, this, new Object[]{}, Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (int) invoke.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8931, this, new Object[]{dest, flags}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        // The long is written before the int, and the Parcel constructor depends on that order.
        dest.writeLong(this.lastTime);
        dest.writeInt(this.num);
    }

    /**
     * Starts with lastTime 0 and num 0.
     */
    public CacheDayNumModel() {
    }

    /**
     * Must read the long before the int. Reading num first would take part of lastTime's bytes.
     */
    protected CacheDayNumModel(Parcel in) {
        this.lastTime = in.readLong();
        this.num = in.readInt();
    }

    /**
     * Android finds this through the CREATOR field name, so it must stay public static final.
     */
    public static final Parcelable.Creator<CacheDayNumModel> CREATOR = new Parcelable.Creator<CacheDayNumModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public CacheDayNumModel createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8932, this, new Object[]{source}, CacheDayNumModel.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (CacheDayNumModel) invoke.result;
                }
            }
            return new CacheDayNumModel(source);
        }

        @Override
        public CacheDayNumModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8933, this, new Object[]{size}, CacheDayNumModel[].class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (CacheDayNumModel[]) invoke.result;
                }
            }
            // Returns an array of nulls of the given size.
            return new CacheDayNumModel[size];
        }
    };
}
