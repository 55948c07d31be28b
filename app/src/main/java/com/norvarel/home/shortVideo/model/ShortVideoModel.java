/*
 * Describes one short-video feed item as Gson parses it from JSON. Counters, ids and timestamps
 * sit at the top level, a MetaDataBean holds the title with a VideoBean and a coverBean, and a
 * MemberBean holds the poster's details. All five classes implement Parcelable. The outer
 * writeToParcel writes its own fields and then passes metaData and member to writeParcelable,
 * which calls their writeToParcel in turn; reading walks the same tree through each class's
 * CREATOR and Parcel constructor. getItemType hands the type field to MultiItemEntity. Each class
 * and each anonymous Creator has its own static sMethodTrampoline, which can replace a method's
 * result when it is set.
 */
package com.norvarel.home.shortVideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Used both as a Gson target and as a MultiItemEntity. Only the fields parsed from JSON are
 * parcelled; the three playback fields at the end are not.
 */
public class ShortVideoModel implements Parcelable, MultiItemEntity {
    //视频
    public final static int TYPE_VIDEO = 1;
    //头条广告
    public final static int TYPE_AD_TTAD = 2;
    //爆米花信息流
    public final static int TYPE_AD_BAOMIHUA = 4;

    //动态ID
    @SerializedName("feed_id")
    public String feedId;

    //动态类型
    public int type;

    //点赞数
    @SerializedName("like_num")
    public int likeNum;

    //分享数
    @SerializedName("share_num")
    public int shareNum;

    //打赏数
    @SerializedName("reward_num")
    public int rewardNum;

    //转发数
    @SerializedName("repost_num")
    public int repostNum;

    //审核状态
    @SerializedName("audit_status")
    public int auditStatus;

    //分类id
    @SerializedName("category_id")
    public int categoryId;

    //标签id
    @SerializedName("tag_id")
    public int tagId;

    //创建时间
    @SerializedName("create_time")
    public String createTime;

    //更新时间
    @SerializedName("update_time")
    public String updateTime;

    //动态详情数据
    @SerializedName("meta_data")
    public MetaDataBean metaData;

    //用户信息数据
    public MemberBean member;

    //状态变量

    public boolean isPlay = false; //是否播放中
    /**
     * isPlay, isComplete and relayCount are neither written by writeToParcel nor read by the
     * Parcel constructor, so an item rebuilt from a parcel starts at false, false and 0 whatever
     * the sender held.
     */
    public boolean isComplete = false; //是否播放完成
    /**
     * Nothing in this file changes relayCount after it is set to 0; any counting must happen in
     * the callers.
     */
    public int relayCount = 0;

    /**
     * Without a patch, the item reports its type: TYPE_VIDEO, TYPE_AD_TTAD or TYPE_AD_BAOMIHUA.
     */
    @Override
    public int getItemType() {
        MethodBeat.i(7492);
        // A handled trampoline result replaces type, so the value MultiItemEntity sees can differ
        // from the stored field.
        if (sMethodTrampoline != null) {
            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6908, this, new Object[0], int.class);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                int result = ((Integer)localTrampolineResult.result).intValue();
                MethodBeat.o(7492);
                return result;
            }
        }
        MethodBeat.o(7492);
        // Returns type as stored, without checking it against the TYPE_ constants; a JSON value of
        // 3, for example, passes through unchanged.
        return type;
    }

    /**
     * Gson can use this constructor to make an empty instance and then set fields by reflection,
     * so every field starts at its Java default until parsed.
     */
    public ShortVideoModel() {
    }

    /**
     * Must read in the exact order writeToParcel writes: feedId, the eight ints from type to
     * tagId, createTime and updateTime, then metaData and member. Like the other Parcel
     * constructors here, it never checks a trampoline.
     */
    protected ShortVideoModel(Parcel in) {
        MethodBeat.i(7495);
        feedId = in.readString();
        type = in.readInt();
        likeNum = in.readInt();
        shareNum = in.readInt();
        rewardNum = in.readInt();
        repostNum = in.readInt();
        auditStatus = in.readInt();
        categoryId = in.readInt();
        tagId = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        // writeParcelable stores the class name before the data, so readParcelable needs a class
        // loader that can find MetaDataBean. A null written on the other side comes back as null.
        metaData = in.readParcelable(MetaDataBean.class.getClassLoader());
        member = in.readParcelable(MemberBean.class.getClassLoader());
        MethodBeat.o(7495);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(7493);
        // 0 means no special objects such as file descriptors are flagged; a handled trampoline
        // result must be a boxed Integer that replaces this value.
        if (sMethodTrampoline != null) {
            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6909, this, new Object[0], int.class);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                int result = ((Integer)localTrampolineResult.result).intValue();
                MethodBeat.o(7493);
                return result;
            }
        }
        MethodBeat.o(7493);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7494);
        if (sMethodTrampoline != null) {
            // flags is boxed and passed with dest. If the trampoline handles the call, nothing
            // below is written, and what it writes must still fit the Parcel constructor.
            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6910, this, new Object[]{dest, Integer.valueOf(flags)}, void.class);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                MethodBeat.o(7494);
                return;
            }
        }
        // Each write fills the next slot in order. Swapping two int writes without the matching
        // swap in the constructor would silently exchange values: likeNum 10 and shareNum 3 would
        // come back as 3 and 10.
        dest.writeString(feedId);
        dest.writeInt(type);
        dest.writeInt(likeNum);
        dest.writeInt(shareNum);
        dest.writeInt(rewardNum);
        dest.writeInt(repostNum);
        dest.writeInt(auditStatus);
        dest.writeInt(categoryId);
        dest.writeInt(tagId);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        // flags is forwarded, so the nested writeToParcel calls receive the same flags as this
        // one; a null metaData or member is written as a null marker instead of failing.
        dest.writeParcelable(metaData, flags);
        dest.writeParcelable(member, flags);
        MethodBeat.o(7494);
    }

    public static final Parcelable.Creator<ShortVideoModel> CREATOR;

    static {
        MethodBeat.i(7496);
        // A raw Creator whose createFromParcel and newArray overrides only forward to the typed
        // helpers. The helpers, not the overrides, check this anonymous class's own trampoline.
        CREATOR = new Creator() {
            public static MethodTrampoline sMethodTrampoline = null;

            public ShortVideoModel readShortVideoModel(Parcel parcel) {
                MethodBeat.i(7497);
                if (sMethodTrampoline != null) {
                    TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6911, this, new Object[]{parcel}, ShortVideoModel.class);
                    if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                        ShortVideoModel result = (ShortVideoModel)localTrampolineResult.result;
                        MethodBeat.o(7497);
                        return result;
                    }
                }
                // Builds through the protected Parcel constructor, which in turn reads the nested
                // MetaDataBean and MemberBean through their own CREATORs.
                ShortVideoModel model = new ShortVideoModel(parcel);
                MethodBeat.o(7497);
                return model;
            }

            public ShortVideoModel[] newShortVideoModelArray(int i) {
                MethodBeat.i(7498);
                if (sMethodTrampoline != null) {
                    TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6912, this, new Object[]{Integer.valueOf(i)}, ShortVideoModel[].class);
                    if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                        ShortVideoModel[] result = (ShortVideoModel[])localTrampolineResult.result;
                        MethodBeat.o(7498);
                        return result;
                    }
                }
                // Creates an array of i null entries for the caller to fill. An i of 0 gives an
                // empty array, and a negative i throws NegativeArraySizeException.
                ShortVideoModel[] models = new ShortVideoModel[i];
                MethodBeat.o(7498);
                return models;
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                // Each layer has its own MethodBeat id pair, so this override and
                // readShortVideoModel are bracketed separately.
                MethodBeat.i(7500);
                ShortVideoModel model = this.readShortVideoModel(parcel);
                MethodBeat.o(7500);
                return model;
            }

            @Override
            public Object[] newArray(int i) {
                MethodBeat.i(7499);
                ShortVideoModel[] models = this.newShortVideoModelArray(i);
                MethodBeat.o(7499);
                return models;
            }
        };
        MethodBeat.o(7496);
    }

    /**
     * Parcelled as title followed by two nested Parcelables, video and cover, either of which may
     * be null. Under Gson's default naming its fields bind to JSON keys with the same names.
     */
    public static class MetaDataBean implements Parcelable {
        //动态视频标题
        public String title;
        //动态视频信息
        public VideoBean video;
        //动态视频封面图
        public coverBean cover;

        /**
         * Gson can create an empty instance here before filling title, video and cover.
         */
        public MetaDataBean() {
        }

        @Override
        public int describeContents() {
            MethodBeat.i(7509);
            if (sMethodTrampoline != null) {
                TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6917, this, new Object[0], int.class);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    int result = ((Integer)localTrampolineResult.result).intValue();
                    MethodBeat.o(7509);
                    return result;
                }
            }
            MethodBeat.o(7509);
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodBeat.i(7510);
            // If the trampoline handles the call, title, video and cover are not written here.
            if (sMethodTrampoline != null) {
                TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6918, this, new Object[]{dest, Integer.valueOf(flags)}, void.class);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    MethodBeat.o(7510);
                    return;
                }
            }
            // The order title, video, cover must match MetaDataBean(Parcel); flags passes down to
            // the two nested writes.
            dest.writeString(title);
            dest.writeParcelable(video, flags);
            dest.writeParcelable(cover, flags);
            MethodBeat.o(7510);
        }

        protected MetaDataBean(Parcel in) {
            MethodBeat.i(7511);
            title = in.readString();
            // Each nested read uses that nested class's own loader so readParcelable can resolve
            // the class name that writeParcelable stored.
            video = in.readParcelable(VideoBean.class.getClassLoader());
            cover = in.readParcelable(coverBean.class.getClassLoader());
            MethodBeat.o(7511);
        }

        public static final Parcelable.Creator<MetaDataBean> CREATOR;

        static {
            MethodBeat.i(7512);
            // Same delegation as the outer CREATOR: the overrides call readMetaDataBean and
            // newMetaDataBeanArray, and only those two check this Creator's trampoline.
            CREATOR = new Creator() {
                public static MethodTrampoline sMethodTrampoline = null;

                public MetaDataBean readMetaDataBean(Parcel parcel) {
                    MethodBeat.i(7513);
                    if (sMethodTrampoline != null) {
                        TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6919, this, new Object[]{parcel}, MetaDataBean.class);
                        if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                            MetaDataBean result = (MetaDataBean)localTrampolineResult.result;
                            MethodBeat.o(7513);
                            return result;
                        }
                    }
                    // Without a handled trampoline, reads the bean through the Parcel constructor,
                    // which pulls VideoBean and coverBean from the same parcel.
                    MetaDataBean bean = new MetaDataBean(parcel);
                    MethodBeat.o(7513);
                    return bean;
                }

                public MetaDataBean[] newMetaDataBeanArray(int i) {
                    MethodBeat.i(7514);
                    if (sMethodTrampoline != null) {
                        TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6920, this, new Object[]{Integer.valueOf(i)}, MetaDataBean[].class);
                        if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                            MetaDataBean[] result = (MetaDataBean[])localTrampolineResult.result;
                            MethodBeat.o(7514);
                            return result;
                        }
                    }
                    MetaDataBean[] beans = new MetaDataBean[i];
                    MethodBeat.o(7514);
                    return beans;
                }

                @Override
                public Object createFromParcel(Parcel parcel) {
                    MethodBeat.i(7516);
                    MetaDataBean bean = this.readMetaDataBean(parcel);
                    MethodBeat.o(7516);
                    return bean;
                }

                @Override
                public Object[] newArray(int i) {
                    MethodBeat.i(7515);
                    MetaDataBean[] beans = this.newMetaDataBeanArray(i);
                    MethodBeat.o(7515);
                    return beans;
                }
            };
            MethodBeat.o(7512);
        }

        /**
         * Only fileSize carries a SerializedName, so under Gson's default naming width, height,
         * url and duration bind to JSON keys with the same names.
         */
        public static class VideoBean implements Parcelable {
            //视频宽度
            public int width;
            //视频高度
            public int height;
            //视频地址
            public String url;
            //视频时长
            public int duration;
            //视频文件大小
            @SerializedName("file_size")
            public int fileSize;

            public VideoBean() {

            }

            @Override
            public int describeContents() {
                MethodBeat.i(7517);
                if (sMethodTrampoline != null) {
                    // A handled result must be a boxed Integer; otherwise 0 is returned.
                    TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6921, this, new Object[0], int.class);
                    if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                        int result = ((Integer)localTrampolineResult.result).intValue();
                        MethodBeat.o(7517);
                        return result;
                    }
                }
                MethodBeat.o(7517);
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                MethodBeat.i(7518);
                if (sMethodTrampoline != null) {
                    TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6922, this, new Object[]{dest, Integer.valueOf(flags)}, void.class);
                    if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                        MethodBeat.o(7518);
                        return;
                    }
                }
                // Writes in the order width, height, url, duration, fileSize, which
                // VideoBean(Parcel) reads back. A duration of 15 and a fileSize of 2048 return to
                // those fields only while both sides keep this order.
                dest.writeInt(width);
                dest.writeInt(height);
                dest.writeString(url);
                dest.writeInt(duration);
                dest.writeInt(fileSize);
                MethodBeat.o(7518);
            }

            protected VideoBean(Parcel in) {
                MethodBeat.i(7519);
                // No trampoline check here; substitution happens in readVideoBean.
                width = in.readInt();
                height = in.readInt();
                url = in.readString();
                duration = in.readInt();
                fileSize = in.readInt();
                MethodBeat.o(7519);
            }

            public static final Parcelable.Creator<VideoBean> CREATOR;

            static {
                MethodBeat.i(7520);
                // The overrides forward to readVideoBean and newVideoBeanArray, which check this
                // Creator's own trampoline, separate from VideoBean.sMethodTrampoline.
                CREATOR = new Creator() {
                    public static MethodTrampoline sMethodTrampoline = null;

                    public VideoBean readVideoBean(Parcel parcel) {
                        MethodBeat.i(7521);
                        if (sMethodTrampoline != null) {
                            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6923, this, new Object[]{parcel}, VideoBean.class);
                            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                                VideoBean result = (VideoBean)localTrampolineResult.result;
                                MethodBeat.o(7521);
                                return result;
                            }
                        }
                        VideoBean bean = new VideoBean(parcel);
                        MethodBeat.o(7521);
                        return bean;
                    }

                    public VideoBean[] newVideoBeanArray(int i) {
                        MethodBeat.i(7522);
                        if (sMethodTrampoline != null) {
                            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6924, this, new Object[]{Integer.valueOf(i)}, VideoBean[].class);
                            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                                VideoBean[] result = (VideoBean[])localTrampolineResult.result;
                                MethodBeat.o(7522);
                                return result;
                            }
                        }
                        // An array of i null entries; an i of 0 gives an empty array.
                        VideoBean[] beans = new VideoBean[i];
                        MethodBeat.o(7522);
                        return beans;
                    }

                    @Override
                    public Object createFromParcel(Parcel parcel) {
                        MethodBeat.i(7524);
                        VideoBean bean = this.readVideoBean(parcel);
                        MethodBeat.o(7524);
                        return bean;
                    }

                    @Override
                    public Object[] newArray(int i) {
                        MethodBeat.i(7523);
                        VideoBean[] beans = this.newVideoBeanArray(i);
                        MethodBeat.o(7523);
                        return beans;
                    }
                };
                MethodBeat.o(7520);
            }

            /**
             * Checked by VideoBean's describeContents and writeToParcel only; the Creator above
             * has its own.
             */
            public static MethodTrampoline sMethodTrampoline = null;
        }


        /**
         * The lowercase class name is used as written, both here and in MetaDataBean's field and
         * class-loader lookup. Its three fields bind to JSON keys width, height and url by name.
         */
        public static class coverBean implements Parcelable {

            public int width;
            public int height;
            public String url;

            public coverBean() {

            }

            @Override
            public int describeContents() {
                MethodBeat.i(7525);
                if (sMethodTrampoline != null) {
                    TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6925, this, new Object[0], int.class);
                    if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                        int result = ((Integer)localTrampolineResult.result).intValue();
                        MethodBeat.o(7525);
                        return result;
                    }
                }
                MethodBeat.o(7525);
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                MethodBeat.i(7526);
                if (sMethodTrampoline != null) {
                    // If the trampoline handles the call, width, height and url are not written
                    // here.
                    TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6926, this, new Object[]{dest, Integer.valueOf(flags)}, void.class);
                    if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                        MethodBeat.o(7526);
                        return;
                    }
                }
                // Same int, int, string order that coverBean(Parcel) reads.
                dest.writeInt(width);
                dest.writeInt(height);
                dest.writeString(url);
                MethodBeat.o(7526);
            }

            protected coverBean(Parcel in) {
                MethodBeat.i(7527);
                width = in.readInt();
                height = in.readInt();
                url = in.readString();
                MethodBeat.o(7527);
            }

            public static final Parcelable.Creator<coverBean> CREATOR;

            static {
                MethodBeat.i(7528);
                // The overrides forward to readCoverBean and newCoverBeanArray, which check this
                // Creator's own trampoline.
                CREATOR = new Creator() {
                    public static MethodTrampoline sMethodTrampoline = null;

                    public coverBean readCoverBean(Parcel parcel) {
                        MethodBeat.i(7529);
                        if (sMethodTrampoline != null) {
                            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6927, this, new Object[]{parcel}, coverBean.class);
                            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                                coverBean result = (coverBean)localTrampolineResult.result;
                                MethodBeat.o(7529);
                                return result;
                            }
                        }
                        // Without a handled trampoline, reads width, height and url through the
                        // protected constructor.
                        coverBean bean = new coverBean(parcel);
                        MethodBeat.o(7529);
                        return bean;
                    }

                    public coverBean[] newCoverBeanArray(int i) {
                        MethodBeat.i(7530);
                        if (sMethodTrampoline != null) {
                            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6928, this, new Object[]{Integer.valueOf(i)}, coverBean[].class);
                            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                                coverBean[] result = (coverBean[])localTrampolineResult.result;
                                MethodBeat.o(7530);
                                return result;
                            }
                        }
                        coverBean[] beans = new coverBean[i];
                        MethodBeat.o(7530);
                        return beans;
                    }

                    @Override
                    public Object createFromParcel(Parcel parcel) {
                        MethodBeat.i(7532);
                        coverBean bean = this.readCoverBean(parcel);
                        MethodBeat.o(7532);
                        return bean;
                    }

                    @Override
                    public Object[] newArray(int i) {
                        MethodBeat.i(7531);
                        coverBean[] beans = this.newCoverBeanArray(i);
                        MethodBeat.o(7531);
                        return beans;
                    }
                };
                MethodBeat.o(7528);
            }

            /**
             * Read by coverBean's describeContents and writeToParcel; null leaves them on their
             * normal path.
             */
            public static MethodTrampoline sMethodTrampoline = null;
        }

        /**
         * Covers only MetaDataBean's own describeContents and writeToParcel; VideoBean, coverBean
         * and each Creator keep their own.
         */
        public static MethodTrampoline sMethodTrampoline = null;
    }

    /**
     * Parcelled as string, int, string in the order avatar, id, nickname; under Gson's default
     * naming its fields bind to JSON keys with the same names.
     */
    public static class MemberBean implements Parcelable {

        //头像
        public String avatar;
        //动态发布者用户ID
        public int id;
        //用户名称
        public String nickname;

        public MemberBean() {
        }

        @Override
        public int describeContents() {
            MethodBeat.i(7501);
            if (sMethodTrampoline != null) {
                TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6913, this, new Object[0], int.class);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    int result = ((Integer)localTrampolineResult.result).intValue();
                    MethodBeat.o(7501);
                    return result;
                }
            }
            MethodBeat.o(7501);
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodBeat.i(7502);
            if (sMethodTrampoline != null) {
                // If the trampoline handles the call, avatar, id and nickname are not written
                // here.
                TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6914, this, new Object[]{dest, Integer.valueOf(flags)}, void.class);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    MethodBeat.o(7502);
                    return;
                }
            }
            // Must match the read order in MemberBean(Parcel); a swap on one side only would
            // misread id from a string slot.
            dest.writeString(avatar);
            dest.writeInt(id);
            dest.writeString(nickname);
            MethodBeat.o(7502);
        }

        protected MemberBean(Parcel in) {
            MethodBeat.i(7503);
            avatar = in.readString();
            id = in.readInt();
            nickname = in.readString();
            MethodBeat.o(7503);
        }

        public static final Parcelable.Creator<MemberBean> CREATOR;

        static {
            MethodBeat.i(7504);
            // The overrides forward to readMemberBean and newMemberBeanArray, and only those check
            // this Creator's trampoline.
            CREATOR = new Creator() {
                public static MethodTrampoline sMethodTrampoline = null;

                public MemberBean readMemberBean(Parcel parcel) {
                    MethodBeat.i(7505);
                    if (sMethodTrampoline != null) {
                        TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6915, this, new Object[]{parcel}, MemberBean.class);
                        if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                            MemberBean result = (MemberBean)localTrampolineResult.result;
                            MethodBeat.o(7505);
                            return result;
                        }
                    }
                    // Without a handled trampoline, reads avatar, id and nickname through the
                    // protected constructor.
                    MemberBean bean = new MemberBean(parcel);
                    MethodBeat.o(7505);
                    return bean;
                }

                public MemberBean[] newMemberBeanArray(int i) {
                    MethodBeat.i(7506);
                    if (sMethodTrampoline != null) {
                        TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6916, this, new Object[]{Integer.valueOf(i)}, MemberBean[].class);
                        if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                            MemberBean[] result = (MemberBean[])localTrampolineResult.result;
                            MethodBeat.o(7506);
                            return result;
                        }
                    }
                    // An array of i null entries; a negative i throws NegativeArraySizeException.
                    MemberBean[] beans = new MemberBean[i];
                    MethodBeat.o(7506);
                    return beans;
                }

                @Override
                public Object createFromParcel(Parcel parcel) {
                    MethodBeat.i(7508);
                    MemberBean bean = this.readMemberBean(parcel);
                    MethodBeat.o(7508);
                    return bean;
                }

                @Override
                public Object[] newArray(int i) {
                    MethodBeat.i(7507);
                    MemberBean[] beans = this.newMemberBeanArray(i);
                    MethodBeat.o(7507);
                    return beans;
                }
            };
            MethodBeat.o(7504);
        }

        /**
         * Read by MemberBean's describeContents and writeToParcel only.
         */
        public static MethodTrampoline sMethodTrampoline = null;
    }

    /**
     * Only the outer class's getItemType, describeContents and writeToParcel check this field. The
     * nested classes and each CREATOR hold their own, so setting this one leaves them on their
     * normal path.
     */
    public static MethodTrampoline sMethodTrampoline = null;
}
