/*
 * Carries two integers, a current and a maximum count, and makes them Parcelable. writeToParcel
 * writes maxNum and then curNum, and the protected Parcel constructor reads them back in that same
 * order. CREATOR routes createFromParcel and newArray through helper methods that its own hook can
 * answer. Each method first consults a static sMethodTrampoline and returns the hook's value when
 * it is handled and not skipped.
 */
package com.norvarel.open.common.treasurebox;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ExtendInfoModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The Creator has its own hook field, separate from the outer class's one above.
     */
    public static final Creator<ExtendInfoModel> CREATOR = new Creator<ExtendInfoModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override // android.os.Parcelable.Creator
        public ExtendInfoModel createFromParcel(Parcel source) {
            // Delegates to createModel so that this Creator's hook, rather than the class's, can
            // replace construction from a parcel.
            return createModel(source);
        }

        @Override // android.os.Parcelable.Creator
        public ExtendInfoModel[] newArray(int size) {
            return createArray(size);
        }

        public ExtendInfoModel createModel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9333, this, new Object[]{source}, ExtendInfoModel.class);
                if (result.handled && !result.skipped) {
                    return (ExtendInfoModel) result.value;
                }
            }
            return new ExtendInfoModel(source);
        }

        public ExtendInfoModel[] createArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9334, this, new Object[]{new Integer(size)}, ExtendInfoModel[].class);
                if (result.handled && !result.skipped) {
                    return (ExtendInfoModel[]) result.value;
                }
            }
            // Elements start as null; a negative size throws NegativeArraySizeException.
            return new ExtendInfoModel[size];
        }
    };
    private int curNum;
    private int maxNum;


    public int getMaxNum() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9327, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return this.maxNum;
    }

    public int getCurNum() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9329, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return this.curNum;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9331, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        // 0 means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9332, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        // This order is the wire format and the Parcel constructor must match it. Written as
        // max=10, cur=3, swapped reads would come back as max=3, cur=10.
        dest.writeInt(this.maxNum);
        dest.writeInt(this.curNum);
    }

    /**
     * Leaves both counts at 0; with no setters, such an instance reports 0 of 0 unless the hook
     * answers.
     */
    public ExtendInfoModel() {
    }

    protected ExtendInfoModel(Parcel in) {
        this.maxNum = in.readInt();
        this.curNum = in.readInt();
    }
}
