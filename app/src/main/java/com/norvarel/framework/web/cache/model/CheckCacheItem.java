/*
 * Carries a cache-check result across Android Parcels: a code, a message, an error display flag, a
 * timestamp and a nested Data entry with md5, url and name. Writing and reading mirror each other
 * field for field, because writeToParcel emits values in the same order the Parcel constructors
 * read them. The nested Data is written with writeParcelable and restored with readParcelable
 * through Data's own CREATOR. The outer class, Data and both CREATORs each hold a separate static
 * sMethodTrampoline, so setting one hook leaves the others unset.
 */
package com.norvarel.framework.web.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class CheckCacheItem implements Parcelable {
    // Hot-patch hook; when set, it may take over the methods below.
    public static MethodTrampoline sMethodTrampoline;

    public int code;
    public String message;
    public Data data;
    public int showErr;
    public long currentTime;

    /**
     * Nested entry written by the outer writeParcelable call, which stores Data's class name
     * before its fields so that readParcelable can locate CREATOR.
     */
    public static class Data implements Parcelable {
        /**
         * Separate from the outer class's hook; only Data's writeToParcel and describeContents
         * consult it.
         */
        public static MethodTrampoline sMethodTrampoline;

        public String md5;
        public String url;
        public String name;

        /**
         * Reads md5, url and name in the order writeToParcel writes them; reordering either side
         * makes the fields come back swapped.
         */
        protected Data(Parcel in) {
            md5 = in.readString();
            url = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (sMethodTrampoline != null) {
                // flags is boxed into the argument array. On a handled result this method writes
                // nothing to dest, so the hook must produce whatever the constructor will read.
                TrampolineResult result = sMethodTrampoline.invoke(1, 6111, this, new Object[] {dest, flags}, void.class);
                if (result.handled && !result.skipped) {
                    return;
                }
            }
            dest.writeString(md5);
            dest.writeString(url);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 6110, this, new Object[0], int.class);
                if (result.handled && !result.skipped) {
                    return ((Integer) result.value).intValue();
                }
            }
            // Zero declares no special contents such as file descriptors.
            return 0;
        }

        /**
         * Used by the outer readParcelable to rebuild Data; its hook field belongs to this Creator
         * alone.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Data createFromParcel(Parcel in) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6112, this, new Object[] {in}, Data.class);
                    if (trampolineResult.handled && !trampolineResult.skipped) {
                        return (Data) trampolineResult.value;
                    }
                }
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6113, this, new Object[] {Integer.valueOf(size)}, Data[].class);
                    if (trampolineResult.handled && !trampolineResult.skipped) {
                        return (Data[]) trampolineResult.value;
                    }
                }
                // Returns an array of size null slots for the framework to fill.
                return new Data[size];
            }
        };
    }

    /**
     * Reads in the exact order writeToParcel writes: int code, string message, int showErr, long
     * currentTime, then the Data parcelable. data comes back null if null was written.
     */
    protected CheckCacheItem(Parcel in) {
        code = in.readInt();
        message = in.readString();
        showErr = in.readInt();
        currentTime = in.readLong();
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6107, this, new Object[] {dest, flags}, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeInt(showErr);
        dest.writeLong(currentTime);
        // Data goes last, matching the constructor's final readParcelable; flags are passed on to
        // Data.writeToParcel.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6106, this, new Object[0], int.class);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return 0;
    }

    public static final Creator<CheckCacheItem> CREATOR = new Creator<CheckCacheItem>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public CheckCacheItem createFromParcel(Parcel in) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                // The Parcel reaches the hook unread; if the hook handles it, the default
                // constructor never reads from it.
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6108, this, new Object[] {in}, CheckCacheItem.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (CheckCacheItem) trampolineResult.value;
                }
            }
            return new CheckCacheItem(in);
        }

        @Override
        public CheckCacheItem[] newArray(int size) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6109, this, new Object[] {Integer.valueOf(size)}, CheckCacheItem[].class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (CheckCacheItem[]) trampolineResult.value;
                }
            }
            // Default path: an array of size null slots.
            return new CheckCacheItem[size];
        }
    };
}
