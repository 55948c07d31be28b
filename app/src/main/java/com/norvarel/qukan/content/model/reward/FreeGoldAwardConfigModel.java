/*
 * Carries a reward configuration object that Gson fills from JSON keys such as activity_remind,
 * default, amount_options and free_reward_popup. The object can be passed between Android
 * components as a Parcelable or stored as Serializable. The Parcel constructor and writeToParcel
 * form a pair: they read and write the same nine fields in the same order, and the CREATOR
 * rebuilds instances through that constructor. Every getter, every setter, describeContents,
 * writeToParcel and both CREATOR methods first call the static sMethodTrampoline hook with a
 * method-specific id. Each runs its own body only when no hook is set, or when the returned
 * TrampolineResult does not intercept or asks for the original.
 */
package com.norvarel.qukan.content.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeGoldAwardConfigModel implements Parcelable, Serializable {
    /**
     * Static hook shared by all instances; while it is null every method runs its plain body, and
     * setting it changes the behaviour of every instance at once. The CREATOR below has its own
     * separate field of the same name.
     */
    public static MethodTrampoline sMethodTrampoline;
        @SerializedName("activity_remind")
    private String activityRemind;
        /**
         * The JSON key default is a Java keyword, so its value lands in defaultX instead.
         */
        @SerializedName("default")
    private int defaultX;
        @SerializedName("free_reward")
    private int freeReward;
        @SerializedName("free_tips")
    private String freeTips;
        @SerializedName("ranking_list_tag")
    private int rankingListTag;
        /**
         * Left null when the JSON has no amount_options key, but never null on an instance rebuilt
         * from a Parcel.
         */
        @SerializedName("amount_options")
    private List<Integer> amountOptions;
        @SerializedName("reward_title")
    private String title;
        @SerializedName("reward_remind")
    private String tips;
        @SerializedName("free_reward_popup")
    private int freeRewardPopup;//补贴入口弹窗开关

    public FreeGoldAwardConfigModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with the list last. Reordering
     * one side without the other shifts later values; for example, swapping two writes would swap
     * defaultX and freeReward on the reading side.
     */
    protected FreeGoldAwardConfigModel(Parcel in) {
        activityRemind = in.readString();
        defaultX = in.readInt();
        freeReward = in.readInt();
        freeTips = in.readString();
        rankingListTag = in.readInt();
        title = in.readString();
        tips = in.readString();
        freeRewardPopup = in.readInt();
        // A fresh list is created because readList fills an existing list instead of returning
        // one, which also leaves amountOptions non-null after this constructor.
        amountOptions = new ArrayList<>();
        in.readList(amountOptions, Integer.class.getClassLoader());
    }

    public String getActivityRemind() {
        // Every accessor repeats this pattern: the hook receives the id, this instance, the
        // arguments and the expected return type. Only an intercepted result with callOriginal
        // false replaces the field read; otherwise the call falls through.
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20285, this, new Object[0], String.class);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return (String)patchResult.result;
            }
        }

        return activityRemind;
    }

    public void setActivityRemind(String activityRemind) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20286, this, new Object[]{activityRemind}, Void.TYPE);

            // An intercepting hook can skip the write, leaving activityRemind unchanged; the same
            // holds for every setter below.
            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        this.activityRemind = activityRemind;
    }

    public int getDefaultX() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20287, this, new Object[0], Integer.TYPE);

            // Unboxing here needs the hook to return a non-null Integer whenever it intercepts;
            // otherwise this throws NullPointerException or ClassCastException.
            if(patchResult.intercepted && !patchResult.callOriginal){
                return ((Integer)patchResult.result).intValue();
            }
        }

        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        if(sMethodTrampoline != null){
            // Primitive arguments are boxed into the Object array so the hook receives them as
            // Integer values.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20288, this, new Object[]{new Integer(defaultX)}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        this.defaultX = defaultX;
    }

    public int getFreeReward() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20289, this, new Object[0], Integer.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return ((Integer)patchResult.result).intValue();
            }
        }

        return freeReward;
    }

    public void setFreeReward(int freeReward) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20290, this, new Object[]{new Integer(freeReward)}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        this.freeReward = freeReward;
    }

    public String getFreeTips() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20291, this, new Object[0], String.class);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return (String)patchResult.result;
            }
        }

        return freeTips;
    }

    public void setFreeTips(String freeTips) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20292, this, new Object[]{freeTips}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        this.freeTips = freeTips;
    }

    public int getRankingListTag() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20293, this, new Object[0], Integer.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return ((Integer)patchResult.result).intValue();
            }
        }

        return rankingListTag;
    }

    public void setRankingListTag(int rankingListTag) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20294, this, new Object[]{new Integer(rankingListTag)}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        this.rankingListTag = rankingListTag;
    }

    public List<Integer> getAmountOptions() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20295, this, new Object[0], List.class);

            if(patchResult.intercepted && !patchResult.callOriginal){
                // The raw List cast is unchecked: the element type of a hook-supplied list is not
                // verified here, so a wrong element type only surfaces when a caller reads an
                // element as Integer.
                return (List)patchResult.result;
            }
        }

        return amountOptions;
    }

    public void setAmountOptions(List<Integer> amountOptions) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20296, this, new Object[]{amountOptions}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        // Stores the caller's list reference as is, so later changes to that list are visible
        // through getAmountOptions.
        this.amountOptions = amountOptions;
    }

    public String getTitle() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20297, this, new Object[0], String.class);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return (String)patchResult.result;
            }
        }

        return title;
    }

    public void setTitle(String title) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20298, this, new Object[]{title}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        this.title = title;
    }

    public String getTips() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20299, this, new Object[0], String.class);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return (String)patchResult.result;
            }
        }

        return tips;
    }

    public void setTips(String tips) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20300, this, new Object[]{tips}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        this.tips = tips;
    }

    @Override
    public int describeContents() {
        // Returns the Parcelable content bitmask; 0 says the parcelled data holds no file
        // descriptors.
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20301, this, new Object[0], Integer.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return ((Integer)patchResult.result).intValue();
            }
        }

        return 0;
    }

    public int getFreeRewardPopup() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20302, this, new Object[0], Integer.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return ((Integer)patchResult.result).intValue();
            }
        }

        return freeRewardPopup;
    }

    public void setFreeRewardPopup(int freeRewardPopup) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20303, this, new Object[]{new Integer(freeRewardPopup)}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        this.freeRewardPopup = freeRewardPopup;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(sMethodTrampoline != null){
            // Both dest and the boxed flags go to the hook. If it intercepts, this body writes
            // nothing, and the hook must produce what the Parcel constructor expects.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20304, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        // The order must match the Parcel constructor field for field, and amountOptions goes last
        // in both.
        dest.writeString(activityRemind);
        dest.writeInt(defaultX);
        dest.writeInt(freeReward);
        dest.writeString(freeTips);
        dest.writeInt(rankingListTag);
        dest.writeString(title);
        dest.writeString(tips);
        dest.writeInt(freeRewardPopup);
        // writeList records the list length and then each element as a typed value, which the
        // constructor's readList consumes.
        dest.writeList(amountOptions);
    }

    /**
     * Android's required static CREATOR, used by Parcel reads to rebuild instances and typed
     * arrays.
     */
    public static final Creator<FreeGoldAwardConfigModel> CREATOR = new Creator<FreeGoldAwardConfigModel>() {
        // Separate hook for the creator, independent of the outer class field; the this passed to
        // it is the creator object, not a model.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public FreeGoldAwardConfigModel createFromParcel(Parcel source) {
            if(sMethodTrampoline != null){
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20305, this, new Object[]{source}, FreeGoldAwardConfigModel.class);

                if(patchResult.intercepted && !patchResult.callOriginal){
                    return (FreeGoldAwardConfigModel)patchResult.result;
                }
            }

            // Falls back to the Parcel constructor, so the Parcel must be positioned at data
            // written by writeToParcel.
            return new FreeGoldAwardConfigModel(source);
        }

        @Override
        public FreeGoldAwardConfigModel[] newArray(int size) {
            if(sMethodTrampoline != null){
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20306, this, new Object[]{new Integer(size)}, FreeGoldAwardConfigModel[].class);

                if(patchResult.intercepted && !patchResult.callOriginal){
                    return (FreeGoldAwardConfigModel[])patchResult.result;
                }
            }

            // Returns an array of size null slots; a negative size throws
            // NegativeArraySizeException.
            return new FreeGoldAwardConfigModel[size];
        }
    };


}
