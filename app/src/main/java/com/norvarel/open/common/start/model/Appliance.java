/*
 * Parcelable holder of five Gson-mapped fields: an enable flag, a url and three background image
 * strings. writeToParcel and the Parcel constructor move these fields in one fixed order, and
 * CREATOR rebuilds instances through that constructor. ColdStartModel carries one of these under
 * its "prize" key and parcels it with writeParcelable. Each override checks a static
 * MethodTrampoline first and returns its result when patched and not skipped.
 */
package com.norvarel.open.common.start.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class Appliance implements Parcelable {

    /**
     * Kept as the raw int from the JSON "enable" value; nothing here maps it to a boolean.
     */
    @SerializedName("enable")
    public int applianceEnable;

    @SerializedName("url")
    public String applianceUrl;

    @SerializedName("appliance_dialog_bg")
    public String applianceDialogBg;

    @SerializedName("appliance_home_open_bg")
    public String applianceHomeOpenBg;

    @SerializedName("appliance_home_close_bg")
    public String applianceHomeCloseBg;

    /**
     * Leaves applianceEnable at 0 and every string null.
     */
    public Appliance() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9276 = sMethodTrampoline.invoke(1, 9276, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if (invoke9276.isPatched && !invoke9276.isSkipped) return;
        }
        // Write order is the int, then the url, dialog, home-open and home-close strings. The
        // Parcel constructor must read in this same order, or every field after a mismatch gets
        // the wrong value.
        dest.writeInt(this.applianceEnable);
        dest.writeString(this.applianceUrl);
        dest.writeString(this.applianceDialogBg);
        dest.writeString(this.applianceHomeOpenBg);
        dest.writeString(this.applianceHomeCloseBg);
    }

    /**
     * Has no trampoline check, so only a patched CREATOR.fromParcel can change how an instance is
     * rebuilt.
     */
    protected Appliance(Parcel in) {
        this.applianceEnable = in.readInt();
        this.applianceUrl = in.readString();
        this.applianceDialogBg = in.readString();
        this.applianceHomeOpenBg = in.readString();
        this.applianceHomeCloseBg = in.readString();
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline
                    .invoke(1, 9275, this, new Object[0], Integer.TYPE);
            if (result.isPatched && !result.isSkipped) {
                return (int) result.result;
            }
        }
        // 0 declares that no file descriptors are among the parceled values.
        return 0;
    }

    public static final Parcelable.Creator<Appliance> CREATOR = new Parcelable.Creator<Appliance>() {
        // The Creator's own static trampoline, separate from Appliance.sMethodTrampoline;
        // fromParcel and createArray consult this one.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public Appliance createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        public Appliance fromParcel(Parcel source) {
            // Copying the static into a local makes the null check and the invoke use the same
            // reference, even if the field is reassigned in between.
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline
                        .invoke(1, 9277, this, new Object[]
                                {
                                        source
                                }, Appliance.class);
                if (result.isPatched && !result.isSkipped)
                    return (Appliance) result.result;
            }
            return new Appliance(source);
        }

        @Override
        public Appliance[] newArray(int size) {
            return createArray(size);
        }

        public Appliance[] createArray(int size) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline
                        .invoke(1, 9278, this, new Object[]
                                {
                                        Integer.valueOf(size)
                                }, Appliance[].class);
                if (result.isPatched && !result.isSkipped)
                    return (Appliance[]) result.result;
            }
            // Every slot of the new array starts null.
            return new Appliance[size];
        }
    };

    public static MethodTrampoline sMethodTrampoline;
}
