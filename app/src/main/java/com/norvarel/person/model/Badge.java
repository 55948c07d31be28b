/*
 * Holds one badge text, filled from the JSON key "text" through Gson's SerializedName, and passes
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor carry
 * just that one string, and the static CREATOR rebuilds Badge objects and arrays from a parcel.
 * Every method first offers the call to a static trampoline, which returns its own result instead
 * when it reports the call handled and not to proceed. The constructors have no such check.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class Badge implements Parcelable {

    // Hot-patch hook; when set, it may take over a method's body.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * badgeText stays null until Gson or a caller sets it.
     */
    public Badge() {
    }
    /**
     * Gson maps this field to the JSON name "text", so renaming the Java field does not change the
     * key.
     */
    @SerializedName("text")
    public String badgeText;

    @Override
    public int describeContents() {
        MethodBeat.i(8118);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11723, this,
                            new Object[0],
                            Integer.TYPE);
            if (invoke.handled && !invoke.proceed) {
                int result = (int) invoke.result;
                MethodBeat.o(8118);
                return result;
            }
        }
        MethodBeat.o(8118);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8119);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11724, this,
                            new Object[]{dest, flags},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8119);
                return;
            }
        }

        // The only value in the parcel. Badge(Parcel) must read exactly one string to stay in step
        // with it.
        dest.writeString(this.badgeText);
        MethodBeat.o(8119);
    }

    /**
     * With no trampoline check, a parcel always yields a Badge holding the string at the current
     * position, or null if null was written.
     */
    protected Badge(Parcel in) {
        MethodBeat.i(8120);
        this.badgeText = in.readString();
        MethodBeat.o(8120);
    }

    public static final Creator<Badge> CREATOR;

    static {
        MethodBeat.i(8121);
        // This Creator has its own static sMethodTrampoline, separate from
        // Badge.sMethodTrampoline.
        CREATOR = new Creator<Badge>() {
            // Hot-patch hook of this creator.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Badge createFromParcel(Parcel source) {
                MethodBeat.i(8122);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult invoke = trampoline.
                            invoke(1, 11725, this,
                                    new Object[]{source},
                                    Badge.class);
                    if (invoke.handled && !invoke.proceed) {
                        Badge result = (Badge) invoke.result;
                        MethodBeat.o(8122);
                        return result;
                    }
                }
                Badge badge = new Badge(source);
                MethodBeat.o(8122);
                return badge;
            }

            @Override
            public Badge[] newArray(int size) {
                MethodBeat.i(8123);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult invoke = trampoline.
                            invoke(1, 11726, this,
                                    new Object[]{size},
                                    Badge[].class);
                    if (invoke.handled && !invoke.proceed) {
                        Badge[] result = (Badge[]) invoke.result;
                        MethodBeat.o(8123);
                        return result;
                    }
                }
                // Returns an array of size null slots. A negative size throws
                // NegativeArraySizeException.
                Badge[] array = new Badge[size];
                MethodBeat.o(8123);
                return array;
            }
        };
        MethodBeat.o(8121);
    }
}
