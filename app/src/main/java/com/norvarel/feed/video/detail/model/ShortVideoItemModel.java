/*
 * Holds one short-video feed entry whose fields carry Gson @SerializedName keys for JSON mapping,
 * and which moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same fields in one fixed order. adType, viewCount, tagString,
 * sourceType, multiAdObject and the play-state flags stay out of the parcel. Every method except
 * the Parcel constructor first offers its call to the static sMethodTrampoline, and returns the
 * hook's result when it reports handled and not pass-through; otherwise it runs its own body. Each
 * body sits between MethodBeat.i and MethodBeat.o calls with one shared number, and every return
 * path calls o before leaving.
 */
package com.norvarel.feed.video.detail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import org.json.JSONObject;

/**
 * Overrides getItemType from DefaultItemTypeProvider to map the JSON type field onto CPC_TYPE or
 * CONTENT_TYPE.
 */
public class ShortVideoItemModel extends DefaultItemTypeProvider implements Parcelable {

    /**
     * getItemType returns this value, 0, for entries whose type is exactly "ad".
     */
    public static final int CPC_TYPE = 0;

    /**
     * getItemType returns this value, 2, for every other type, including a null type.
     */
    public static final int CONTENT_TYPE = 2;

    /**
     * getItemType in this class never returns 3 or 4; only code that reads these two constants
     * uses them.
     */
    public static final int FEED_MUTIL_COLLECTION_SECOND_RECYCLEVIEW_ITEM_TYPE = 3;

    public static final int FEED_MUTIL_COLLECTION_ROOT_RECYCLEVIEW_ITEM_TYPE = 4;

    /**
     * Static hook shared by all instances; while it is null, every method runs its own body. When
     * it is set, invoke receives 1, a per-method id, the instance, the boxed arguments and the
     * expected return type.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Defaults to 0 when an instance is built without a collection_id value; the Parcel
     * constructor overwrites it with the parcelled long.
     */
    @SerializedName("collection_id")
    private long collectionId = 0;

    private int adType = -1;

    /**
     * resetPlayState clears ten public fields together: hasEffectiveExposure through hasError,
     * plus lastPlayTime and lastPlayTimes. None of them is written to the parcel, so an
     * unparcelled copy starts with all of them false or 0.
     */
    public boolean hasEffectiveExposure = false;

    public boolean hasReportStartPv = false;

    public boolean hasReportReadPv = false;

    public boolean hasEffectiveReadPv = false;

    public boolean hasReportAdPv = false;

    public boolean hasStart = false;

    public long lastPlayTime = 0L;

    public long lastPlayTimes = 0;

    public boolean replay = false;

    public boolean hasError = false;

    /**
     * getItemType compares this with "ad"; any other value, or null, makes the entry a content
     * item.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("gid")
    private long gid;

    @SerializedName("description")
    private String description;

    @SerializedName("cover")
    private String cover;

    @SerializedName("video_duration")
    private int videoDuration;

    @SerializedName("play_url")
    private String videoUrl;

    @SerializedName("video_height")
    private int videoHeight;

    @SerializedName("video_width")
    private int videoWidth;

    @SerializedName("read_count")
    private int readCount;

    @SerializedName("share_count")
    private int shareCount;

    @SerializedName("like_count")
    private int likeCount;

    /**
     * JSON is_like maps to a boolean, but the parcel stores it as an int, 1 for true and 0 for
     * false.
     */
    @SerializedName("is_like")
    private boolean like;

    @SerializedName("comment_count")
    private int commentCount;

    /**
     * isHot and isTop stay ints from JSON and are parcelled as plain ints, not converted to
     * booleans.
     */
    @SerializedName("is_hot")
    private int isHot;

    @SerializedName("is_top")
    private int isTop;

    @SerializedName("publish_time")
    private String publishTime;

    @SerializedName("member_id")
    private long memberId;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickName;

    /**
     * The JSON key slot_id lands in adId, which getAdId returns; the parcel carries it as a long
     * just before collectionId.
     */
    @SerializedName("slot_id")
    private long adId;

    @SerializedName("episode_id")
    private int episodeId;

    @SerializedName("collection_name")
    private String collectionName;

    private boolean lastOne;
    private int page;
    private boolean original;

    /**
     * viewCount and tagString are not parcelled, so in a copy made by the Parcel constructor both
     * are null.
     */
    @SerializedName("view_count")
    private String viewCount;

    @SerializedName("label")
    private String tagString;

    /**
     * isOriginal parses this raw text as a JSON object and looks for an xm_template_key entry; it
     * is also parcelled as a string.
     */
    @SerializedName("extend")
    private String extend;

    private String idForAlgorithm;

    public int sourceType;

    /**
     * 广告对象
     */
    transient IMultiAdObject multiAdObject;

    /**
     * 是否已添加广告
     */
    private boolean hadAddAd;

    /**
     * Returns 0, meaning no special parcel contents such as file descriptors, unless the hook
     * supplies a value.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(6637);
        if (sMethodTrampoline != null) {
            // The hook result is unboxed from Integer, so a hook that handles this call must
            // return an Integer.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2395, this, new Object[0], Integer.TYPE);
            // handled and not passThrough means the hook's result replaces the body below; a
            // pass-through result falls back to the normal code.
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6637);
                return num.intValue();
            }
        }
        MethodBeat.o(6637);
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read. Unlike the other methods, it does not
     * consult sMethodTrampoline.
     */
    public ShortVideoItemModel(Parcel parcel) {
        boolean hadAddAd;
        MethodBeat.i(6638);
        // First read is the type string, matching writeToParcel's first writeString; field
        // initializers have already run, so unparcelled fields keep their defaults.
        this.type = parcel.readString();
        this.gid = parcel.readLong();
        this.description = parcel.readString();
        this.cover = parcel.readString();
        this.videoDuration = parcel.readInt();
        this.videoUrl = parcel.readString();
        // videoHeight and videoWidth are both ints. Swapping their order on one side would not
        // fail; it would silently transpose the dimensions.
        this.videoHeight = parcel.readInt();
        this.videoWidth = parcel.readInt();
        this.readCount = parcel.readInt();
        this.shareCount = parcel.readInt();
        this.likeCount = parcel.readInt();
        // Booleans travel as ints; only 1 reads back as true, and any other value reads as false.
        this.like = parcel.readInt() == 1;
        this.commentCount = parcel.readInt();
        this.isHot = parcel.readInt();
        this.isTop = parcel.readInt();
        this.publishTime = parcel.readString();
        this.memberId = parcel.readLong();
        this.avatar = parcel.readString();
        this.nickName = parcel.readString();
        // adId then collectionId are both longs. Swapping them on one side would not throw; it
        // would silently exchange the two ids.
        this.adId = parcel.readLong();
        this.collectionId = parcel.readLong();
        this.episodeId = parcel.readInt();
        this.collectionName = parcel.readString();
        // lastOne, page and original follow collectionName, each as one int, in that order.
        this.lastOne = parcel.readInt() == 1;
        this.page = parcel.readInt();
        this.original = parcel.readInt() == 1;
        this.extend = parcel.readString();
        this.idForAlgorithm = parcel.readString();
        // hadAddAd uses the same int-to-boolean rule, staged in a local before the field
        // assignment, and is the last value read.
        if (parcel.readInt() == 1) {
            hadAddAd = true;
        } else {
            hadAddAd = false;
        }
        this.hadAddAd = hadAddAd;
        MethodBeat.o(6638);
    }

    /**
     * Writes everything the Parcel constructor reads. adType, viewCount, tagString, sourceType,
     * multiAdObject and the ten play-state fields are left out, so they are lost across a parcel
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int likeFlag;
        int flag;
        MethodBeat.i(6639);
        if (sMethodTrampoline != null) {
            // If the hook handles the call, nothing below is written, so whatever the hook writes
            // must match the layout the Parcel constructor reads.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2396, this, new Object[]{parcel, new Integer(i)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6639);
                return;
            }
        }
        // Order must mirror the constructor: type, gid, description and cover come first, then the
        // video size, count and like fields.
        parcel.writeString(this.type);
        parcel.writeLong(this.gid);
        parcel.writeString(this.description);
        parcel.writeString(this.cover);
        parcel.writeInt(this.videoDuration);
        parcel.writeString(this.videoUrl);
        parcel.writeInt(this.videoHeight);
        parcel.writeInt(this.videoWidth);
        parcel.writeInt(this.readCount);
        parcel.writeInt(this.shareCount);
        parcel.writeInt(this.likeCount);
        if (this.like) {
            likeFlag = 1;
        } else {
            likeFlag = 0;
        }
        parcel.writeInt(likeFlag);
        parcel.writeInt(this.commentCount);
        parcel.writeInt(this.isHot);
        parcel.writeInt(this.isTop);
        parcel.writeString(this.publishTime);
        parcel.writeLong(this.memberId);
        parcel.writeString(this.avatar);
        parcel.writeString(this.nickName);
        parcel.writeLong(this.adId);
        // collectionId goes right after adId and is read back in the same slot; moving one without
        // the other shifts both values.
        parcel.writeLong(this.collectionId);
        parcel.writeInt(this.episodeId);
        parcel.writeString(this.collectionName);
        // lastOne and original both use flag to hold their 1 or 0 before writing.
        if (this.lastOne) {
            flag = 1;
        } else {
            flag = 0;
        }
        parcel.writeInt(flag);
        parcel.writeInt(this.page);
        if (this.original) {
            flag = 1;
        } else {
            flag = 0;
        }
        parcel.writeInt(flag);
        parcel.writeString(this.extend);
        parcel.writeString(this.idForAlgorithm);
        // hadAddAd is written last, as 1 or 0, matching the final readInt in the constructor.
        parcel.writeInt(this.hadAddAd ? 1 : 0);
        MethodBeat.o(6639);
    }

    public long getGid() {
        MethodBeat.i(6640);
        if (sMethodTrampoline != null) {
            // The hook result is unboxed from Long, so a handling hook must return a Long for this
            // id.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2398, this, new Object[0], Long.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Long l = (Long) invoke.result;
                MethodBeat.o(6640);
                return l.longValue();
            }
        }
        long gid = this.gid;
        MethodBeat.o(6640);
        return gid;
    }

    /**
     * Returns description as stored, possibly null; formatEpisodeTitle builds its text from the
     * same field.
     */
    public String getDescription() {
        MethodBeat.i(6641);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2399, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6641);
                return patched;
            }
        }
        String description = this.description;
        MethodBeat.o(6641);
        return description;
    }

    /**
     * Builds a title from the given number and description, without checking i against episodeId.
     * For i = 3 and description "Rain", the result is "第3集 | Rain"; a null description is
     * concatenated as the text null.
     */
    public String formatEpisodeTitle(int i) {
        MethodBeat.i(6642);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2400, this, new Object[]{new Integer(i)}, String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6642);
                return patched;
            }
        }
        String title = "第" + i + "集 | " + this.description;
        MethodBeat.o(6642);
        return title;
    }

    public String getCover() {
        MethodBeat.i(6643);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2401, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6643);
                return patched;
            }
        }
        String cover = this.cover;
        MethodBeat.o(6643);
        return cover;
    }

    /**
     * Returns the same cover field as getCover, through its own hook id 2402 instead of 2401.
     */
    public String getCoverUrl() {
        MethodBeat.i(6644);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2402, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6644);
                return patched;
            }
        }
        String cover = this.cover;
        MethodBeat.o(6644);
        return cover;
    }

    /**
     * Returns the parcelled int duration unchanged; this class applies no unit conversion.
     */
    public int getVideoDuration() {
        MethodBeat.i(6645);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2403, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6645);
                return num.intValue();
            }
        }
        int i = this.videoDuration;
        MethodBeat.o(6645);
        return i;
    }

    public String getVideoUrl() {
        MethodBeat.i(6646);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2404, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6646);
                return patched;
            }
        }
        String videoUrl = this.videoUrl;
        MethodBeat.o(6646);
        return videoUrl;
    }

    public int getVideoHeight() {
        MethodBeat.i(6647);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2405, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6647);
                return num.intValue();
            }
        }
        int i = this.videoHeight;
        MethodBeat.o(6647);
        return i;
    }

    public int getVideoWidth() {
        MethodBeat.i(6648);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2406, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6648);
                return num.intValue();
            }
        }
        int i = this.videoWidth;
        MethodBeat.o(6648);
        return i;
    }

    public int getReadCount() {
        MethodBeat.i(6649);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2407, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6649);
                return num.intValue();
            }
        }
        int i = this.readCount;
        MethodBeat.o(6649);
        return i;
    }

    public int getLikeCount() {
        MethodBeat.i(6650);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2409, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6650);
                return num.intValue();
            }
        }
        int i = this.likeCount;
        MethodBeat.o(6650);
        return i;
    }

    /**
     * Reads the like flag, which setLike changes independently of likeCount.
     */
    public boolean isLike() {
        MethodBeat.i(6651);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2410, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Boolean bool = (Boolean) invoke.result;
                MethodBeat.o(6651);
                return bool.booleanValue();
            }
        }
        boolean like = this.like;
        MethodBeat.o(6651);
        return like;
    }

    public int getCommentCount() {
        MethodBeat.i(6652);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2411, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6652);
                return num.intValue();
            }
        }
        int i = this.commentCount;
        MethodBeat.o(6652);
        return i;
    }

    /**
     * Adds i to commentCount with no bounds check: 10 plus 1 gives 11, a negative i lowers the
     * count, and int overflow wraps around.
     */
    public void addCommentCount(int i) {
        MethodBeat.i(6653);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2412, this, new Object[]{new Integer(i)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6653);
                return;
            }
        }
        this.commentCount += i;
        MethodBeat.o(6653);
    }

    public String getAvatar() {
        MethodBeat.i(6654);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2417, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6654);
                return patched;
            }
        }
        String avatar = this.avatar;
        MethodBeat.o(6654);
        return avatar;
    }

    public String getNickName() {
        MethodBeat.i(6655);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2418, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6655);
                return patched;
            }
        }
        String nickName = this.nickName;
        MethodBeat.o(6655);
        return nickName;
    }

    /**
     * Replaces likeCount outright and does not touch the like flag; the count and the flag are
     * stored independently.
     */
    public void setLikeCount(int i) {
        MethodBeat.i(6656);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2419, this, new Object[]{new Integer(i)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6656);
                return;
            }
        }
        this.likeCount = i;
        MethodBeat.o(6656);
    }

    /**
     * Returns 0 when neither JSON nor the parcel supplied a collection id, because of the field
     * initializer.
     */
    public long getCollectionId() {
        MethodBeat.i(6657);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2420, this, new Object[0], Long.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Long l = (Long) invoke.result;
                MethodBeat.o(6657);
                return l.longValue();
            }
        }
        long collectionId = this.collectionId;
        MethodBeat.o(6657);
        return collectionId;
    }

    public void setLike(boolean like) {
        MethodBeat.i(6658);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2421, this, new Object[]{new Boolean(like)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6658);
                return;
            }
        }
        this.like = like;
        MethodBeat.o(6658);
    }

    /**
     * Example: type "ad" gives 0 (CPC_TYPE), while "video" or null gives 2 (CONTENT_TYPE). Calling
     * equals on the literal avoids a null check on type.
     */
    @Override
    public int getItemType() {
        MethodBeat.i(6659);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2422, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6659);
                return num.intValue();
            }
        }
        if ("ad".equals(this.type)) {
            MethodBeat.o(6659);
            return 0;
        }
        MethodBeat.o(6659);
        return 2;
    }

    /**
     * Returns the long read from JSON slot_id or from the parcel; 0 when neither set it.
     */
    public long getAdId() {
        MethodBeat.i(6660);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2423, this, new Object[0], Long.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Long l = (Long) invoke.result;
                MethodBeat.o(6660);
                return l.longValue();
            }
        }
        long adId = this.adId;
        MethodBeat.o(6660);
        return adId;
    }

    public int getEpisodeId() {
        MethodBeat.i(6661);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2424, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6661);
                return num.intValue();
            }
        }
        int i = this.episodeId;
        MethodBeat.o(6661);
        return i;
    }

    public String getCollectionName() {
        MethodBeat.i(6662);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2425, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6662);
                return patched;
            }
        }
        String collectionName = this.collectionName;
        MethodBeat.o(6662);
        return collectionName;
    }

    /**
     * lastOne is parcelled, so a value set here survives a round trip through writeToParcel and
     * the Parcel constructor.
     */
    public void setLastOne(boolean lastOne) {
        MethodBeat.i(6663);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2426, this, new Object[]{new Boolean(lastOne)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6663);
                return;
            }
        }
        this.lastOne = lastOne;
        MethodBeat.o(6663);
    }

    public boolean isLastOne() {
        MethodBeat.i(6664);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2427, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Boolean bool = (Boolean) invoke.result;
                MethodBeat.o(6664);
                return bool.booleanValue();
            }
        }
        boolean lastOne = this.lastOne;
        MethodBeat.o(6664);
        return lastOne;
    }

    public int getPage() {
        MethodBeat.i(6665);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2428, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6665);
                return num.intValue();
            }
        }
        int i = this.page;
        MethodBeat.o(6665);
        return i;
    }

    public void setPage(int i) {
        MethodBeat.i(6666);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2429, this, new Object[]{new Integer(i)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6666);
                return;
            }
        }
        this.page = i;
        MethodBeat.o(6666);
    }

    /**
     * The result depends on extend first: a null or empty extend returns false even when original
     * is already true. Otherwise a true original is returned at once, and a false one triggers
     * parsing of extend.
     */
    public boolean isOriginal() {
        MethodBeat.i(6667);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2430, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Boolean bool = (Boolean) invoke.result;
                MethodBeat.o(6667);
                return bool.booleanValue();
            }
        }
        if (TextUtils.isEmpty(this.extend)) {
            MethodBeat.o(6667);
            return false;
        } else if (this.original) {
            boolean original = this.original;
            MethodBeat.o(6667);
            return original;
        } else {
            try {
                // extend is parsed on each call while original stays false. Finding the key sets
                // original to true, so later calls skip parsing. Example: {"xm_template_key":1}
                // yields true; {"a":1} yields false and is parsed again next time.
                if (new JSONObject(this.extend).has("xm_template_key")) {
                    this.original = true;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            boolean original = this.original;
            MethodBeat.o(6667);
            return original;
        }
    }

    public String getViewCount() {
        MethodBeat.i(6668);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2432, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6668);
                return patched;
            }
        }
        String viewCount = this.viewCount;
        MethodBeat.o(6668);
        return viewCount;
    }

    public String getTagString() {
        MethodBeat.i(6669);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2434, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6669);
                return patched;
            }
        }
        String tagString = this.tagString;
        MethodBeat.o(6669);
        return tagString;
    }

    /**
     * Returns -1 until setAdType is called, including on a copy rebuilt from a parcel.
     */
    public int getAdType() {
        MethodBeat.i(6670);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2436, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Integer num = (Integer) invoke.result;
                MethodBeat.o(6670);
                return num.intValue();
            }
        }
        int i = this.adType;
        MethodBeat.o(6670);
        return i;
    }

    public void setAdType(int i) {
        MethodBeat.i(6671);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2437, this, new Object[]{new Integer(i)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6671);
                return;
            }
        }
        this.adType = i;
        MethodBeat.o(6671);
    }

    /**
     * multiAdObject is transient and not parcelled, so on a copy made by the Parcel constructor
     * this returns null until setMultiAdObject is called.
     */
    public IMultiAdObject getMultiAdObject() {
        MethodBeat.i(6672);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2438, this, new Object[0], IMultiAdObject.class);
            if (invoke.handled && !invoke.passThrough) {
                IMultiAdObject iMultiAdObject = (IMultiAdObject) invoke.result;
                MethodBeat.o(6672);
                return iMultiAdObject;
            }
        }
        IMultiAdObject iMultiAdObject2 = this.multiAdObject;
        MethodBeat.o(6672);
        return iMultiAdObject2;
    }

    public void setMultiAdObject(IMultiAdObject iMultiAdObject) {
        MethodBeat.i(6673);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2439, this, new Object[]{iMultiAdObject}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6673);
                return;
            }
        }
        this.multiAdObject = iMultiAdObject;
        MethodBeat.o(6673);
    }

    /**
     * Reads hadAddAd, which, unlike multiAdObject, survives parcelling as the last int.
     */
    public boolean hasAddedAd() {
        MethodBeat.i(6674);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2440, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                Boolean bool = (Boolean) invoke.result;
                MethodBeat.o(6674);
                return bool.booleanValue();
            }
        }
        boolean hadAddAd = this.hadAddAd;
        MethodBeat.o(6674);
        return hadAddAd;
    }

    /**
     * Stores the flag that writeToParcel writes last; a copy made from the parcel keeps the value
     * set here.
     */
    public void setHadAddAd(boolean hadAddAd) {
        MethodBeat.i(6675);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2441, this, new Object[]{new Boolean(hadAddAd)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6675);
                return;
            }
        }
        this.hadAddAd = hadAddAd;
        MethodBeat.o(6675);
    }

    /**
     * Returns all ten play-state fields to false or 0. Ad fields, counts, like state, page and
     * lastOne are not touched.
     */
    public void resetPlayState() {
        MethodBeat.i(6676);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2442, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6676);
                return;
            }
        }
        this.hasEffectiveExposure = false;
        this.hasReportStartPv = false;
        this.hasReportReadPv = false;
        this.hasEffectiveReadPv = false;
        this.hasReportAdPv = false;
        this.hasStart = false;
        this.replay = false;
        this.hasError = false;
        this.lastPlayTime = 0;
        this.lastPlayTimes = 0;
        MethodBeat.o(6676);
    }

    public String getIdForAlgorithm() {
        MethodBeat.i(6677);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2443, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6677);
                return patched;
            }
        }
        String idForAlgorithm = this.idForAlgorithm;
        MethodBeat.o(6677);
        return idForAlgorithm;
    }

    /**
     * Stores the given string as is, null included; it is parcelled right after extend.
     */
    public void setIdForAlgorithm(String idForAlgorithm) {
        MethodBeat.i(6678);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2444, this, new Object[]{idForAlgorithm}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6678);
                return;
            }
        }
        this.idForAlgorithm = idForAlgorithm;
        MethodBeat.o(6678);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel; it is assigned in
     * the static initializer below.
     */
    public static final Parcelable.Creator<ShortVideoItemModel> CREATOR;

    static {
        // The static initializer builds CREATOR between its own MethodBeat pair.
        MethodBeat.i(6679);
        CREATOR = new Parcelable.Creator<ShortVideoItemModel>() {
            // The creator has its own static hook, separate from the outer class's
            // sMethodTrampoline, so setting one does not affect the other.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public ShortVideoItemModel createFromParcel(Parcel parcel) {
                MethodBeat.i(6680);
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 2445, this, new Object[]{parcel}, ShortVideoItemModel.class);
                    if (invoke.handled && !invoke.passThrough) {
                        ShortVideoItemModel shortVideoItemModel = (ShortVideoItemModel) invoke.result;
                        MethodBeat.o(6680);
                        return shortVideoItemModel;
                    }
                }
                // Delegates to the Parcel constructor, which reads the fields in writeToParcel
                // order.
                ShortVideoItemModel shortVideoItemModel2 = new ShortVideoItemModel(parcel);
                MethodBeat.o(6680);
                return shortVideoItemModel2;
            }

            @Override
            public ShortVideoItemModel[] newArray(int i) {
                MethodBeat.i(6681);
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 2446, this, new Object[]{new Integer(i)}, ShortVideoItemModel[].class);
                    if (invoke.handled && !invoke.passThrough) {
                        ShortVideoItemModel[] shortVideoItemModelArr = (ShortVideoItemModel[]) invoke.result;
                        MethodBeat.o(6681);
                        return shortVideoItemModelArr;
                    }
                }
                // Returns an array of i null slots; a negative i throws
                // NegativeArraySizeException.
                ShortVideoItemModel[] shortVideoItemModelArr2 = new ShortVideoItemModel[i];
                MethodBeat.o(6681);
                return shortVideoItemModelArr2;
            }
        };
        MethodBeat.o(6679);
    }
}
