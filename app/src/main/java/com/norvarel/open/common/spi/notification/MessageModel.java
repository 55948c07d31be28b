/*
 * A message model that Gson fills from JSON and that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR rebuilds instances through that constructor. Each Parcelable method first consults
 * an installed MethodTrampoline and returns the trampoline's result instead of running its body
 * when the call is intercepted without a request for the original.
 */
package com.norvarel.open.common.spi.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.open.common.model.MedalDialogModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class MessageModel implements Parcelable {
    /**
     * While null, writeToParcel and describeContents run their own bodies; when set, it is
     * consulted first.
     */
    public static MethodTrampoline sMethodTrampoline;
    public String id;
    public String title;
    public String content;
    /**
     * Gson fills this from the JSON key "jump_url", and iconUrl from "icon", not from the Java
     * field names.
     */
    @SerializedName("jump_url")
    public String jumpUrl;
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("medal")
    public MedalDialogModel medalDialogModel;

    public MessageModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9238, this, new Object[]{dest, flags}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // Written in exactly the order the Parcel constructor reads them; changing the order or
        // adding a field on only one side shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.iconUrl);
        // The medal model is nested as its own Parcelable, so a null medal is written and read
        // back as null.
        dest.writeParcelable(this.medalDialogModel, flags);
    }

    protected MessageModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.jumpUrl = in.readString();
        this.iconUrl = in.readString();
        // MedalDialogModel's class loader is passed so the nested object can be instantiated on
        // read.
        this.medalDialogModel = in.readParcelable(MedalDialogModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9237, this, new Object[0], Integer.TYPE);
            if (patch.intercepted && !patch.callOriginal) {
                return ((Integer) patch.result).intValue();
            }
        }
        // 0 means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray allocates an empty
     * array of the requested size.
     */
    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        // This instance field shadows the outer static sMethodTrampoline inside the two methods
        // below, so only this field decides whether they are intercepted.
        public MethodTrampoline sMethodTrampoline;

        @Override
        public MessageModel createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult patch = sMethodTrampoline.invoke(1, 9239, this, new Object[]{source}, MessageModel.class);
                if (patch.intercepted && !patch.callOriginal) {
                    return (MessageModel) patch.result;
                }
            }
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult patch = sMethodTrampoline.invoke(1, 9240, this, new Object[]{Integer.valueOf(size)}, MessageModel[].class);
                if (patch.intercepted && !patch.callOriginal) {
                    return (MessageModel[]) patch.result;
                }
            }
            return new MessageModel[size];
        }
    };
}
