/*
 * Holds the configuration for a reward bottom bar. Gson fills it from JSON through the
 * @SerializedName keys, and it moves between Android components as a Parcelable tree: the top
 * model holds a RewardBottombarBean, which holds an AuthorFeedbackTipsBean, which holds two lists
 * of ItemsBean. Each level writes its fields to a Parcel in one fixed order, and its protected
 * Parcel constructor reads them back in that same order. Nested objects go through
 * writeParcelable/readParcelable or the typed-list calls, so a change on one side must be made on
 * the other side too. Every Parcelable method and every CREATOR method first checks a static
 * MethodTrampoline hook, and the hook's result replaces the normal body when the call is
 * intercepted and not allowed to proceed.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

/**
 * 底部条配置
 */
public class RewardBottomBarConfigModel implements Parcelable {

    /**
     * Hook checked at the top of this class's writeToParcel and describeContents. When it is null
     * those methods run their normal bodies. It is static, so one assignment affects every
     * instance, but not the nested classes or the CREATOR, which each have their own hook field.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
//<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = RewardBottomBarConfigModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The hook receives this instance, the method's arguments boxed into an array, and the
            // expected return type. Only the combination intercepted and not proceed ends the
            // method here, so an intercepted call that is allowed to proceed still writes all the
            // fields below.
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20087, this, new Object[]{dest, flags}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
//</editor-fold>
        dest.writeParcelable(this.rewardBottombar, flags);
        dest.writeInt(this.likeRewardSwitch);
        dest.writeInt(this.rewardNewIcon);
        dest.writeInt(this.sharePosition);
        dest.writeInt(this.videoUe);
        dest.writeInt(this.contentUe);
    }

    @Override
    public int describeContents() {
        //<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = RewardBottomBarConfigModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // When the call is intercepted without proceeding, the hook's result is cast and
            // unboxed to int, so the result has to be a non-null Integer.
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20086, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (int) trampolineResult.result;
            }
        }
//</editor-fold>
        return 0;
    }

    /**
     * Bottom-bar flag and tip texts, nested in the top model under the reward_bottombar key and
     * rebuilt through its own CREATOR when the parcel is read.
     */
    public static class RewardBottombarBean implements Parcelable {

        /**
         * Separate static hook for this nested class. Setting the outer model's hook has no effect
         * on it.
         */
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
//<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline sMethodTrampoline = RewardBottombarBean.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20099, this, new Object[]{dest, flags}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return;
                }
            }
//</editor-fold>
            dest.writeParcelable(this.authorFeedbackTips, flags);
            dest.writeInt(this.enable);
            dest.writeString(this.freeCoinTips);
            dest.writeString(this.freeNumTips);
        }

        @Override
        public int describeContents() {
            //<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline sMethodTrampoline = RewardBottombarBean.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20098, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return (int) trampolineResult.result;
                }
            }
//</editor-fold>
            return 0;
        }

        /**
         * Gson fills these private fields by reflection, using the JSON keys in the annotations,
         * so JSON input needs no setters. A key missing from the JSON leaves its field at null or
         * 0.
         */
        @SerializedName("author_feedback_tips")

        private AuthorFeedbackTipsBean authorFeedbackTips;
        @SerializedName("enable")

        private int enable;
        @SerializedName("free_coin_tips")

        private String freeCoinTips;
        @SerializedName("free_num_tips")

        private String freeNumTips;

        /**
         * Holds an int flag and two lists of the same element type, one from the items key and one
         * from combo_items. The lists are parcelled one after the other.
         */
        public static class AuthorFeedbackTipsBean implements Parcelable {

            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
//<editor-fold defaultstate="collapsed" desc="patch">
                final MethodTrampoline sMethodTrampoline = AuthorFeedbackTipsBean.sMethodTrampoline;
                if (sMethodTrampoline != null) {
                    final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20109, this, new Object[]{dest, flags}, void.class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        return;
                    }
                }
//</editor-fold>
                dest.writeInt(this.enable);
                // writeTypedList writes a length, or -1 for a null list, and then each element
                // through its own writeToParcel. A null list therefore comes back as null, not as
                // an empty list, when the constructor reads it.
                dest.writeTypedList(this.items);
                dest.writeTypedList(this.comboItems);
            }

            @Override
            public int describeContents() {
                //<editor-fold defaultstate="collapsed" desc="patch">
                final MethodTrampoline sMethodTrampoline = AuthorFeedbackTipsBean.sMethodTrampoline;
                if (sMethodTrampoline != null) {
                    final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20108, this, new Object[0], int.class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        return (int) trampolineResult.result;
                    }
                }
//</editor-fold>
                return 0;
            }

            @SerializedName("enable")

            private int enable;

            @SerializedName("items")

            private List<ItemsBean> items;

            @SerializedName("combo_items")

            private List<ItemsBean> comboItems;

            /**
             * No-argument constructor that leaves the flag at 0 and both lists null. Gson can use
             * it when building the bean from JSON.
             */
            public AuthorFeedbackTipsBean() {
            }

            protected AuthorFeedbackTipsBean(Parcel in) {
                this.enable = in.readInt();
                // createTypedArrayList needs ItemsBean.CREATOR to rebuild each element. The two
                // lists must be read in the order they were written, items before comboItems, or
                // their contents trade places.
                this.items = in.createTypedArrayList(ItemsBean.CREATOR);
                this.comboItems = in.createTypedArrayList(ItemsBean.CREATOR);
            }

            /**
             * Leaf element of both tip lists: two strings, desc and img, parcelled with two
             * writeString calls.
             */
            public static class ItemsBean implements Parcelable {

                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void writeToParcel(Parcel dest, int flags) {
//<editor-fold defaultstate="collapsed" desc="patch">
                    final MethodTrampoline sMethodTrampoline = ItemsBean.sMethodTrampoline;
                    if (sMethodTrampoline != null) {
                        final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20117, this, new Object[]{dest, flags}, void.class);
                        if (trampolineResult.intercepted && !trampolineResult.proceed) {
                            return;
                        }
                    }
//</editor-fold>
                    dest.writeString(this.desc);
                    dest.writeString(this.img);
                }

                @Override
                public int describeContents() {
                    //<editor-fold defaultstate="collapsed" desc="patch">
                    final MethodTrampoline sMethodTrampoline = ItemsBean.sMethodTrampoline;
                    if (sMethodTrampoline != null) {
                        final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20116, this, new Object[0], int.class);
                        if (trampolineResult.intercepted && !trampolineResult.proceed) {
                            return (int) trampolineResult.result;
                        }
                    }
//</editor-fold>
                    return 0;
                }

                @SerializedName("desc")

                private String desc;
                @SerializedName("img")

                private String img;

                public ItemsBean() {
                }

                protected ItemsBean(Parcel in) {
                    this.desc = in.readString();
                    this.img = in.readString();
                }

                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    // This hook belongs to the anonymous creator itself, not to ItemsBean. The two
                    // methods below read this field, so setting ItemsBean.sMethodTrampoline does
                    // not reach them.
                    public static MethodTrampoline sMethodTrampoline;

                    // The parameter named dest is the source Parcel here. It goes straight to the
                    // ItemsBean(Parcel) constructor, which reads two strings from the parcel's
                    // current position.
                    @Override
                    public ItemsBean createFromParcel(Parcel dest) {
                        //<editor-fold defaultstate="collapsed" desc="patch">
                        final MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20118, this, new Object[]{dest}, ItemsBean.class);
                            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                                return (ItemsBean) trampolineResult.result;
                            }
                        }
//</editor-fold>
                        return new ItemsBean(dest);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        //<editor-fold defaultstate="collapsed" desc="patch">
                        final MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            // The parcel code calls this when it needs a typed array. The array
                            // starts with every entry null, and a size of 0 gives an empty array.
                            final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20119, this, new Object[]{size}, ItemsBean[].class);
                            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                                return (ItemsBean[]) trampolineResult.result;
                            }
                        }
//</editor-fold>
                        return new ItemsBean[size];
                    }
                };
            }

            /**
             * Found by readParcelable in RewardBottombarBean(Parcel) through the class name that
             * writeParcelable stored. Like the other creators, it checks its own static hook
             * first.
             */
            public static final Creator<AuthorFeedbackTipsBean> CREATOR = new Creator<AuthorFeedbackTipsBean>() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public AuthorFeedbackTipsBean createFromParcel(Parcel dest) {
                    //<editor-fold defaultstate="collapsed" desc="patch">
                    final MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20110, this, new Object[]{dest}, AuthorFeedbackTipsBean.class);
                        if (trampolineResult.intercepted && !trampolineResult.proceed) {
                            return (AuthorFeedbackTipsBean) trampolineResult.result;
                        }
                    }
//</editor-fold>
                    return new AuthorFeedbackTipsBean(dest);
                }

                @Override
                public AuthorFeedbackTipsBean[] newArray(int size) {
                    //<editor-fold defaultstate="collapsed" desc="patch">
                    final MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20111, this, new Object[]{size}, AuthorFeedbackTipsBean[].class);
                        if (trampolineResult.intercepted && !trampolineResult.proceed) {
                            return (AuthorFeedbackTipsBean[]) trampolineResult.result;
                        }
                    }
//</editor-fold>
                    return new AuthorFeedbackTipsBean[size];
                }
            };
        }

        /**
         * Leaves every field at its default: null for the nested bean and the strings, 0 for
         * enable.
         */
        public RewardBottombarBean() {
        }

        protected RewardBottombarBean(Parcel in) {
            // readParcelable resolves the stored class name with AuthorFeedbackTipsBean's class
            // loader and returns null if a null was written. The remaining three reads follow
            // writeToParcel's order.
            this.authorFeedbackTips = in.readParcelable(AuthorFeedbackTipsBean.class.getClassLoader());
            this.enable = in.readInt();
            this.freeCoinTips = in.readString();
            this.freeNumTips = in.readString();
        }

        /**
         * Creator used when the top model reads its rewardBottombar field. It falls back to the
         * Parcel constructor or a plain array when its own hook does not stop the call.
         */
        public static final Creator<RewardBottombarBean> CREATOR = new Creator<RewardBottombarBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public RewardBottombarBean createFromParcel(Parcel dest) {
                //<editor-fold defaultstate="collapsed" desc="patch">
                final MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20100, this, new Object[]{dest}, RewardBottombarBean.class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        return (RewardBottombarBean) trampolineResult.result;
                    }
                }
//</editor-fold>
                return new RewardBottombarBean(dest);
            }

            @Override
            public RewardBottombarBean[] newArray(int size) {
                //<editor-fold defaultstate="collapsed" desc="patch">
                final MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20101, this, new Object[]{size}, RewardBottombarBean[].class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        return (RewardBottombarBean[]) trampolineResult.result;
                    }
                }
//</editor-fold>
                return new RewardBottombarBean[size];
            }
        };
    }

    /**
     * Default constructor. All fields stay null or 0 until Gson or the Parcel constructor sets
     * them.
     */
    public RewardBottomBarConfigModel() {
    }

    protected RewardBottomBarConfigModel(Parcel in) {
        // The reads must match writeToParcel step for step: the nested bean first, then
        // likeRewardSwitch, rewardNewIcon, sharePosition, videoUe and contentUe.
        this.rewardBottombar = in.readParcelable(RewardBottombarBean.class.getClassLoader());
        this.likeRewardSwitch = in.readInt();
        this.rewardNewIcon = in.readInt();
        this.sharePosition = in.readInt();
        this.videoUe = in.readInt();
        this.contentUe = in.readInt();
    }

    /**
     * Static CREATOR field that the Parcelable contract requires for unparcelling this model. Its
     * two methods check the creator's own hook field before doing the default work.
     */
    public static final Creator<RewardBottomBarConfigModel> CREATOR = new Creator<RewardBottomBarConfigModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public RewardBottomBarConfigModel createFromParcel(Parcel dest) {
            //<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                // When the call is intercepted without proceeding, the hook's object is cast to
                // the model type and returned. This method then reads nothing from the parcel
                // itself.
                final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20088, this, new Object[]{dest}, RewardBottomBarConfigModel.class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return (RewardBottomBarConfigModel) trampolineResult.result;
                }
            }
//</editor-fold>
            return new RewardBottomBarConfigModel(dest);
        }

        @Override
        public RewardBottomBarConfigModel[] newArray(int size) {
            //<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20089, this, new Object[]{size}, RewardBottomBarConfigModel[].class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return (RewardBottomBarConfigModel[]) trampolineResult.result;
                }
            }
//</editor-fold>
            return new RewardBottomBarConfigModel[size];
        }
    };

    /**
     * Gson matches these keys exactly. likeRewardSwitch is camel case while the other keys use
     * underscores, so each annotation string must match its JSON key as written.
     */
    @SerializedName("reward_bottombar")

    private RewardBottombarBean rewardBottombar;
    @SerializedName("likeRewardSwitch")

    private int likeRewardSwitch;
    @SerializedName("reward_new_icon")

    private int rewardNewIcon;
    @SerializedName("share_position")

    private int sharePosition;
    @SerializedName("video_ue")

    private int videoUe;
    @SerializedName("content_ue")

    private int contentUe;
}
