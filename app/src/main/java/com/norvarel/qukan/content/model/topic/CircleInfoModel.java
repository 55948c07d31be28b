/*
 * Holds circle fields that Gson fills from the JSON keys named in the annotations, and lets the
 * model be passed through a Parcel. writeToParcel and the Parcel constructor move the same nine
 * values in the same order, and CREATOR sends unparcelling back to that constructor. Each
 * Parcelable method first checks a static trampoline. When one is installed and reports an
 * intercepted call without asking for the original, its result replaces the normal body.
 */
package com.norvarel.qukan.content.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class CircleInfoModel implements Parcelable {

    /**
     * Null unless set from outside. While it is null, describeContents and writeToParcel run only
     * their own bodies.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("circle_id")
    public String circleId;

    @SerializedName("circle_name")
    public String circleName;

    @SerializedName("circle_avatar")
    public String circleAvatar;

    @SerializedName("circle_number_count")
    public String circleNumberCount;

    @SerializedName("show_circle")
    public int showCircle;

    @SerializedName("circle_content_count")
    public String circleContentCount;

    @SerializedName("is_circle_member")
    public int isCircleMember;

    @SerializedName("dataId")
    public String dataId;

    @SerializedName("dataType")
    public int dataType;

    public static final Creator<CircleInfoModel> CREATOR = new Creator<CircleInfoModel>() {
        // This is the Creator's own field, separate from the outer class's trampoline, so
        // createModel and createArray are hooked independently of the model's methods.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public CircleInfoModel createFromParcel(Parcel in) {
            return createModel(in);
        }

        @Override
        public CircleInfoModel[] newArray(int size) {
            return createArray(size);
        }

        public CircleInfoModel createModel(Parcel in) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 20334, this, new Object[]{in}, CircleInfoModel.class);
                if (patchResult.intercepted && !patchResult.callOriginal) {
                    return (CircleInfoModel) patchResult.result;
                }
            }
            return new CircleInfoModel(in);
        }

        public CircleInfoModel[] createArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                // The size is boxed into the argument array. On the normal path, every slot of the
                // returned array starts as null.
                TrampolineResult patchResult = trampoline.invoke(1, 20335, this, new Object[]{new Integer(size)}, CircleInfoModel[].class);
                if (patchResult.intercepted && !patchResult.callOriginal) {
                    return (CircleInfoModel[]) patchResult.result;
                }
            }
            return new CircleInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        MethodTrampoline trampoline = CircleInfoModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20332, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (Integer) patchResult.result;
            }
        }
        // Zero states that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline trampoline = CircleInfoModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20333, this, new Object[]{dest, new Integer(flags)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // The order must match the Parcel constructor exactly. Strings and ints are read back by
        // position, so swapping two writes would shift every later field. Null strings are written
        // as null and read back as null.
        dest.writeString(this.circleId);
        dest.writeString(this.circleName);
        dest.writeString(this.circleAvatar);
        dest.writeString(this.circleNumberCount);
        dest.writeInt(this.showCircle);
        dest.writeString(this.circleContentCount);
        dest.writeInt(this.isCircleMember);
        dest.writeString(this.dataId);
        dest.writeInt(this.dataType);
    }

    public CircleInfoModel() {
    }

    /**
     * The constructor is protected, so outside code builds instances from a Parcel through
     * CREATOR. It reads the nine values in the order writeToParcel writes them.
     */
    protected CircleInfoModel(Parcel in) {
        this.circleId = in.readString();
        this.circleName = in.readString();
        this.circleAvatar = in.readString();
        this.circleNumberCount = in.readString();
        this.showCircle = in.readInt();
        this.circleContentCount = in.readString();
        this.isCircleMember = in.readInt();
        this.dataId = in.readString();
        this.dataType = in.readInt();
    }
}
