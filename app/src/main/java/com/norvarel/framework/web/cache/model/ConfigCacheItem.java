/*
 * Holds a cached page configuration (id, version, a preload flag, html and md5) and moves it
 * through Android Parcels. The Parcel constructor reads fields in the same order writeToParcel
 * writes them: id, version, canPreload, html, md5. CREATOR rebuilds instances through that
 * constructor. The class and its CREATOR each hold a separate sMethodTrampoline that can replace
 * the default behavior.
 */
package com.norvarel.framework.web.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ConfigCacheItem implements Parcelable {
    // Hot-patch hook; when set, it may take over the methods below.
    public static MethodTrampoline sMethodTrampoline;

    public String id;
    public String version;
    public int canPreload;
    public String html;
    public String md5;

    protected ConfigCacheItem(Parcel in) {
        id = in.readString();
        version = in.readString();
        // canPreload is the only int among the strings; changing its type or position needs the
        // same change in writeToParcel.
        canPreload = in.readInt();
        html = in.readString();
        md5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            // A handled, non-skipped result returns before any field is written.
            TrampolineResult result = sMethodTrampoline.invoke(1, 6115, this, new Object[] {dest, flags}, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        dest.writeString(id);
        dest.writeString(version);
        dest.writeInt(canPreload);
        dest.writeString(html);
        dest.writeString(md5);
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6114, this, new Object[0], int.class);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return 0;
    }

    /**
     * Required by Parcelable readers; createFromParcel delegates to the protected constructor, and
     * newArray returns size null slots.
     */
    public static final Creator<ConfigCacheItem> CREATOR = new Creator<ConfigCacheItem>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ConfigCacheItem createFromParcel(Parcel in) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6116, this, new Object[] {in}, ConfigCacheItem.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (ConfigCacheItem) trampolineResult.value;
                }
            }
            return new ConfigCacheItem(in);
        }

        @Override
        public ConfigCacheItem[] newArray(int size) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6117, this, new Object[] {Integer.valueOf(size)}, ConfigCacheItem[].class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (ConfigCacheItem[]) trampolineResult.value;
                }
            }
            return new ConfigCacheItem[size];
        }
    };
}
