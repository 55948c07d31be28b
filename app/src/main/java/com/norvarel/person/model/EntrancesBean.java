/*
 * Carries four values, a title, an icon string, a jump string and a nested Badge, and lets Android
 * pass them between components through a Parcel. writeToParcel flattens the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Both Parcelable methods first offer the call to the static sMethodTrampoline when it is set. If
 * that hook reports the call intercepted and not pass-through, its result stands in for the method
 * body. MethodBeat.i and MethodBeat.o bracket each instrumented method, with the same number on
 * every exit path.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class EntrancesBean implements Parcelable {
    /**
     * Static, so one hook serves every instance; while it is null, describeContents and
     * writeToParcel run their own bodies.
     */
    public static MethodTrampoline sMethodTrampoline;
    public String title;
    /**
     * Gson maps the JSON keys "icon" and "url" onto these differently named fields.
     */
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("url")
    public String jumpUrl;
    public Badge badge;

    public EntrancesBean() {
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8126);
        if (sMethodTrampoline != null) {
            // Integer.TYPE tells the hook to return a primitive int, which is unboxed from the
            // result below.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11727, this, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(8126);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(8126);
        // Zero declares that no file descriptors are among the flattened fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8127);
        if (sMethodTrampoline != null) {
            // flags is boxed to fit the argument array; when the call is intercepted, nothing
            // below is written to dest.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11728, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(8127);
                return;
            }
        }
        // Write order is the contract: the Parcel constructor reads title, iconUrl, jumpUrl, badge
        // in exactly this order, so adding or moving a field needs the same change in both places.
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
        dest.writeString(this.jumpUrl);
        // The badge is nested with the same flags; a null badge is written as null and read back
        // as null.
        dest.writeParcelable(this.badge, flags);
        MethodBeat.o(8127);
    }

    protected EntrancesBean(Parcel in) {
        MethodBeat.i(8128);
        this.title = in.readString();
        this.iconUrl = in.readString();
        this.jumpUrl = in.readString();
        // Badge's class loader is passed so readParcelable can locate the Badge creator while
        // unparceling.
        this.badge = in.readParcelable(Badge.class.getClassLoader());
        MethodBeat.o(8128);
    }

    public static final Creator<EntrancesBean> CREATOR;

    static {
        MethodBeat.i(8129);
        // Raw creator whose Parcelable methods delegate to the typed helpers below.
        CREATOR = new Creator() {
            // This is separate from the bean's own hook: inside this creator the name resolves to
            // this field, so setting EntrancesBean.sMethodTrampoline never intercepts creation.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Object createFromParcel(Parcel source) {
                MethodBeat.i(8133);
                // The hook check lives in createBean, not here, so callers of either entry point
                // get the same interception.
                EntrancesBean bean = createBean(source);
                MethodBeat.o(8133);
                return bean;
            }

            @Override
            public Object[] newArray(int size) {
                MethodBeat.i(8132);
                EntrancesBean[] beans = newBeanArray(size);
                MethodBeat.o(8132);
                return beans;
            }

            public EntrancesBean createBean(Parcel source) {
                MethodBeat.i(8130);
                if (sMethodTrampoline != null) {
                    // Here this is the creator, not a bean; an intercepted result is returned in
                    // place of a bean read from source.
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11729, this, new Object[]{source}, EntrancesBean.class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        EntrancesBean patchedBean = (EntrancesBean) trampolineResult.result;
                        MethodBeat.o(8130);
                        return patchedBean;
                    }
                }
                EntrancesBean bean = new EntrancesBean(source);
                MethodBeat.o(8130);
                return bean;
            }

            public EntrancesBean[] newBeanArray(int size) {
                MethodBeat.i(8131);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11730, this, new Object[]{new Integer(size)}, EntrancesBean[].class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        EntrancesBean[] patchedBeans = (EntrancesBean[]) trampolineResult.result;
                        MethodBeat.o(8131);
                        return patchedBeans;
                    }
                }
                // Elements start as null; a size of 0 gives an empty array.
                EntrancesBean[] beans = new EntrancesBean[size];
                MethodBeat.o(8131);
                return beans;
            }
        };
        MethodBeat.o(8129);
    }
}
