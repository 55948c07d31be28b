/*
 * Gson-mapped cold-start configuration holding a popup box, a raw JSON features object, an h5 url
 * version, a refund model, shopping and red-envelope-rain URLs and an Appliance prize. It is both
 * Parcelable and Serializable. writeToParcel and the Parcel constructor move the fields in one
 * matching sequence: the features object is written as its JSON string and parsed back. CREATOR
 * rebuilds instances through that constructor. Each guarded method returns a set
 * MethodTrampoline's result when it is patched and not skipped.
 */
package com.norvarel.open.common.start.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

public class ColdStartModel implements Parcelable, Serializable {
    @SerializedName("box")
    private PopupModel popupModel;

    @SerializedName("features")
    public JsonObject features;

    @SerializedName("h5_url_version")
    public String h5UrlVersion = "";

    @SerializedName("refund")
    public UserBackModel userBackModel;

    @SerializedName("pindd_page_url")
    // 拼多多 商店的url
    public String shoppingUrl;

    @SerializedName("prize")
    public Appliance appliance;

    @SerializedName("red_envelop_rain_url")
    // 红包雨的url跳转
    public String redRainJumpUrl;

    public PopupModel getPopupModel() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9283 = sMethodTrampoline.invoke(1, 9283, this, new Object[0], PopupModel.class);
            if (invoke9283.isPatched && !invoke9283.isSkipped) return (PopupModel) invoke9283.result;
        }

        // Returns the stored reference itself, so callers share the same PopupModel object.
        return popupModel;
    }

    public ColdStartModel() {
    }

    /**
     * Read order must match writeToParcel exactly: serializable, string, serializable, string,
     * parcelable, string, string. popupModel and userBackModel go through Java serialization, so both
     * classes must stay Serializable.
     */
    protected ColdStartModel(Parcel in) {
        this.popupModel = (PopupModel) in.readSerializable();
        this.h5UrlVersion = in.readString();
        this.userBackModel = (UserBackModel) in.readSerializable();
        this.shoppingUrl = in.readString();
        // Appliance's class loader is passed so that readParcelable can locate Appliance's
        // CREATOR.
        this.appliance = in.readParcelable(Appliance.class.getClassLoader());
        this.redRainJumpUrl = in.readString();
        String featuresJson = in.readString();
        // Null JSON text stays null. Otherwise the string is parsed again, and getAsJsonObject
        // throws if the text is not a JSON object.
        this.features = featuresJson == null ? null : new JsonParser().parse(featuresJson).getAsJsonObject();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9285 = sMethodTrampoline.invoke(1, 9285, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if (invoke9285.isPatched && !invoke9285.isSkipped) return;
        }

        dest.writeSerializable(this.popupModel);
        dest.writeString(h5UrlVersion);
        dest.writeSerializable(this.userBackModel);
        dest.writeString(shoppingUrl);
        // flags are forwarded unchanged to Appliance.writeToParcel.
        dest.writeParcelable(this.appliance, flags);
        dest.writeString(this.redRainJumpUrl);
        // toString yields the object's JSON text, which the Parcel constructor parses back into a
        // new JsonObject.
        dest.writeString(this.features == null ? null : this.features.toString());
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9284 = sMethodTrampoline.invoke(1, 9284, this, new Object[0], Integer.TYPE);
            if (invoke9284.isPatched && !invoke9284.isSkipped) return (int) invoke9284.result;
        }
        return 0;
    }

    public static final Parcelable.Creator<ColdStartModel> CREATOR = new Parcelable.Creator<ColdStartModel>() {
        // The Creator's own trampoline, separate from ColdStartModel.sMethodTrampoline; fromParcel
        // and createArray consult it.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ColdStartModel createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        public ColdStartModel fromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke9286 = sMethodTrampoline.invoke(1, 9286, this, new Object[]{source}, ColdStartModel.class);
                if (invoke9286.isPatched && !invoke9286.isSkipped) return (ColdStartModel) invoke9286.result;
            }
            return new ColdStartModel(source);
        }

        @Override
        public ColdStartModel[] newArray(int size) {
            return createArray(size);
        }

        public ColdStartModel[] createArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke9287 = sMethodTrampoline.invoke(1, 9287, this, new Object[]{Integer.valueOf(size)}, ColdStartModel[].class);
                if (invoke9287.isPatched && !invoke9287.isSkipped) return (ColdStartModel[]) invoke9287.result;
            }
            // Every slot of the new array starts null.
            return new ColdStartModel[size];
        }
    };

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -2781186962454248515L;

    public static MethodTrampoline sMethodTrampoline;
}
