/*
 * Holds reward amount settings that Gson reads from JSON and that pass between components as a
 * Parcelable, with a nested LimitBean of two ints and a nested AuthorFeedBackTips object. Four
 * getters expose amount, amountPicture, rewardAmountLimit with a default, and
 * authorFeedbackTipsNew. Every getter, Parcelable method and CREATOR method first asks a static
 * MethodTrampoline hook, and returns the hook's result when the call is intercepted and not
 * allowed to proceed. Parcelling stores raw field values, so the default that getRewardAmountLimit
 * applies is not written to the parcel; the getter applies it again after reading.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class RewardFreeNumConfigModel implements Parcelable {

    /**
     * Hook shared by every instance of this class. It is checked at the top of each getter and of
     * writeToParcel and describeContents. LimitBean and the CREATOR each have their own hook
     * field.
     */
    public static MethodTrampoline sMethodTrampoline;

    public int getAmount() {
        //<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = RewardFreeNumConfigModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The hook can replace a getter's result entirely. The stored amount is returned only
            // when no hook is set, or when the hook does not both intercept and stop the call.
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20122, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (int) trampolineResult.result;
            }
        }
//</editor-fold>
        return amount;
    }

    public String getAmountPicture() {
        //<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = RewardFreeNumConfigModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20128, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (String) trampolineResult.result;
            }
        }
//</editor-fold>
        return amountPicture;
    }

    public int getRewardAmountLimit() {
        //<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = RewardFreeNumConfigModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20130, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (int) trampolineResult.result;
            }
        }
//</editor-fold>
        // falls back to 8888 when no positive limit is configured
        return this.rewardAmountLimit > 0 ? this.rewardAmountLimit : 8888;
    }

    public AuthorFeedBackTips getAuthorFeedbackTipsNew() {
        //<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = RewardFreeNumConfigModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20132, this, new Object[0], AuthorFeedBackTips.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (AuthorFeedBackTips) trampolineResult.result;
            }
        }
//</editor-fold>
        return authorFeedbackTipsNew;
    }

    /**
     * Order is amount, freeNum, amountPicture, limit, rewardAmountLimit, authorFeedbackTipsNew,
     * smallVideoIcon. The Parcel constructor reads the same sequence, so both sides change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
//<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = RewardFreeNumConfigModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20135, this, new Object[]{dest, flags}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
//</editor-fold>
        dest.writeInt(this.amount);
        dest.writeInt(this.freeNum);
        dest.writeString(this.amountPicture);
        // limit is written with its class name so that readParcelable can find LimitBean.CREATOR.
        // A null limit is written as a null marker and read back as null.
        dest.writeParcelable(this.limit, flags);
        // The raw field is stored, not getRewardAmountLimit(). A missing limit travels as 0 and
        // becomes 8888 again only when the getter is called on the rebuilt object.
        dest.writeInt(this.rewardAmountLimit);
        dest.writeParcelable(this.authorFeedbackTipsNew, flags);
        dest.writeString(this.smallVideoIcon);
    }

    @Override
    public int describeContents() {
        //<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = RewardFreeNumConfigModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20134, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (int) trampolineResult.result;
            }
        }
//</editor-fold>
        return 0;
    }

    /**
     * Two ints, author and content, from the limit JSON object. They are parcelled in that order
     * and read back in that order by the LimitBean(Parcel) constructor.
     */
    public static class LimitBean implements Parcelable {

        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
//<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline sMethodTrampoline = LimitBean.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20143, this, new Object[]{dest, flags}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return;
                }
            }
//</editor-fold>
            dest.writeInt(this.author);
            dest.writeInt(this.content);
        }

        @Override
        public int describeContents() {
            //<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline sMethodTrampoline = LimitBean.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20142, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return (int) trampolineResult.result;
                }
            }
//</editor-fold>
            return 0;
        }

        @SerializedName("author")

        private int author;
        @SerializedName("content")

        private int content;

        public LimitBean() {
        }

        protected LimitBean(Parcel in) {
            this.author = in.readInt();
            this.content = in.readInt();
        }

        /**
         * Creator with its own static hook field. It reads that field, not
         * LimitBean.sMethodTrampoline, before building a LimitBean from the parcel.
         */
        public static final Creator<LimitBean> CREATOR = new Creator<LimitBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public LimitBean createFromParcel(Parcel dest) {
                //<editor-fold defaultstate="collapsed" desc="patch">
                final MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20144, this, new Object[]{dest}, LimitBean.class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        return (LimitBean) trampolineResult.result;
                    }
                }
//</editor-fold>
                return new LimitBean(dest);
            }

            @Override
            public LimitBean[] newArray(int size) {
                //<editor-fold defaultstate="collapsed" desc="patch">
                final MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20145, this, new Object[]{size}, LimitBean[].class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        return (LimitBean[]) trampolineResult.result;
                    }
                }
//</editor-fold>
                return new LimitBean[size];
            }
        };
    }

    @SerializedName("amount")

    private int amount;
    @SerializedName("free_num")

    private int freeNum;
    @SerializedName("amount_picture")

    private String amountPicture;
    @SerializedName("limit")

    private LimitBean limit;
    @SerializedName("reward_amount_limit")

    private int rewardAmountLimit;
    @SerializedName("author_feedback_tips_new")

    private AuthorFeedBackTips authorFeedbackTipsNew;
    /**
     * Gson maps fields by the annotation, so the field name can differ from the key. The key
     * string reward_new_icon_smlvideo is what must match the JSON.
     */
    @SerializedName("reward_new_icon_smlvideo")

    private String smallVideoIcon;


    public RewardFreeNumConfigModel() {
    }

    protected RewardFreeNumConfigModel(Parcel in) {
        this.amount = in.readInt();
        this.freeNum = in.readInt();
        this.amountPicture = in.readString();
        this.limit = in.readParcelable(LimitBean.class.getClassLoader());
        this.rewardAmountLimit = in.readInt();
        // AuthorFeedBackTips is written with writeParcelable, and readParcelable finds its CREATOR
        // through the stored class name and this class loader.
        this.authorFeedbackTipsNew = in.readParcelable(AuthorFeedBackTips.class.getClassLoader());
        this.smallVideoIcon = in.readString();

    }

    /**
     * createFromParcel and newArray check the creator's own static hook before falling back to the
     * Parcel constructor or a new array of the given size.
     */
    public static final Creator<RewardFreeNumConfigModel> CREATOR = new Creator<RewardFreeNumConfigModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public RewardFreeNumConfigModel createFromParcel(Parcel dest) {
            //<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20136, this, new Object[]{dest}, RewardFreeNumConfigModel.class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return (RewardFreeNumConfigModel) trampolineResult.result;
                }
            }
//</editor-fold>
            return new RewardFreeNumConfigModel(dest);
        }

        @Override
        public RewardFreeNumConfigModel[] newArray(int size) {
            //<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20137, this, new Object[]{size}, RewardFreeNumConfigModel[].class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return (RewardFreeNumConfigModel[]) trampolineResult.result;
                }
            }
//</editor-fold>
            return new RewardFreeNumConfigModel[size];
        }
    };
}
