package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import java.io.Serializable;
import java.util.List;

@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, com.chad.library.a.a.b.a, AdModelHolder, IJsonObjectAdapter, Serializable {

    @SerializedName("share_level")
    public int shareLevel = 0;
    public String fromBottomName = "";
    /**
     * Transient, so Java serialization and Gson both skip it. The Parcel constructor never reads
     * it either, so every copy starts at 0.
     */
    private transient int count = 0;
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    public String title;
    /**
     * When Gson reads, it accepts either "source_name" or "source". When it writes, it always uses
     * "source_name".
     */
    @SerializedName(alternate = {"source"}, value = "source_name")
    private String source;
    @SerializedName("group")
    private String group;
    @SerializedName("read_count")
    private String readCount;
    @SerializedName("read_count_show")
    private String readCountShow;
    @SerializedName("share_count")
    private String shareCount;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("is_boutique")
    private int isBoutique;
    @SerializedName("url")
    public String url;
    @SerializedName("detail_url")
    public String detailUrl;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("is_hot")
    private String isHot;
    @SerializedName("is_top")
    private String isTop;
    @SerializedName("description")
    private String description;
    @SerializedName("cover")
    private String[] cover;
    @SerializedName("tag")
    private String[] tag;
    @SerializedName("cover_show_type")
    private String coverShowType;
    @SerializedName("rank_tag")
    private String rankTag;
    @SerializedName("image_list")
    private String imageList;
    @SerializedName("can_comment")
    private String canComment;
    @SerializedName("show_comment")
    private int showComment;
    @SerializedName("show_time")
    private int showTime;
    @SerializedName("is_favorite")
    private boolean isFavorite;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("share_type")
    public int shareType;
    @SerializedName("content_type")
    public int contentType;
    @SerializedName("gallery")
    private GalleryModel gallery;

    /**
     * A nested item of this same type. It is parceled recursively through this class's own
     * CREATOR.
     */
    @SerializedName("vajra")
    private NewsItemModel vajra;

    private FeedHotSaleModel feedHotSaleModel;

    @SerializedName("shorttext_info")
    public TopicDetailModel topicDetail;


    @SerializedName("unlike_enable")
    private int unlikeEnable;
    @SerializedName("font_color")
    private String fontColor;
    @SerializedName("font_bold")
    private String fontBold;
    @SerializedName("hot_index")
    private String hotIndex;
    @SerializedName("tips")
    private String tips;
    @SerializedName("tips_color")
    private String tipsColor;
    @SerializedName("tips_bg_color")
    private String tipsBgColor;
    @SerializedName("type_show")
    private String typeShow;
    @SerializedName("fav_time")
    private String favTime;
    @SerializedName("play_time")
    private String videoTime;
    @SerializedName("unlike_num")
    private String disLikeNum;
    @SerializedName("unlike_num_show")
    private String disLikeNumShow;
    @SerializedName("topic_id")
    private String topic_id;

    @SerializedName("like_num")
    private String likeNum;
    @SerializedName("is_like")
    private boolean isLike;
    @SerializedName("like_num_show")
    private String likeNumShow;
    @SerializedName("video_type")
    private String videoSourceType;
    @SerializedName("video_value")
    public String videoVid;
    @SerializedName("algorithm_id")
    public int algorithmId;
    @SerializedName("atlas_list")
    public List<ImageItemModel> imageItemModels;
    @SerializedName("relate_topics")
    public List<RelatedTopicModel> relatedTopics;
    @SerializedName("show_time_desc")
    private String showTimeDesc;
    private String adTag;
    public int refreshOp;
    public int refreshTimes;
    public int refreshPosition;
    public int channelId;
    public String fromPage;
    public String fromPvId;
    public long bindViewTime;
    public String reportDataType;
    private boolean isRead;
    private long loadTime;
    public int fp;
    public String channelName;
    public boolean isRecommend;
    public int recommendPosition;
    public int cmd;
    public int modelSpecificType;
    @SerializedName("source_type")
    private String sourceType;
    @SerializedName("question_type")
    public int questionType;
    @SerializedName("question_title")
    public String questionTitle;
    @SerializedName("max_star_num")
    public int maxStarNum;
    private int is_h5;
    /**
     * Filled from the JSON key "is_h5_content_type". It has nothing to do with the is_h5 field
     * above, which has no key mapping of its own.
     */
    @SerializedName("is_h5_content_type")
    private int rss_type;
    @SerializedName("video_info")
    public VideoModel videoInfo;
    @SerializedName("play_url")
    public String playUrl;
    @SerializedName("play_url_265")
    public String playUrl265;
    @SerializedName("h265_switch")
    public boolean h265_switch;
    @SerializedName("show_video_file_size")
    public String videoFileSize;
    @SerializedName("screenshot")
    public String screenshot;
    @SerializedName("slotId")
    private String slotId;
    @SerializedName("cardSlotId")
    public String cardSlotId;
    private String reportSlotId;
    @SerializedName("flag")
    private int flag;
    @SerializedName("imageType")
    private int imageType;
    @SerializedName("appId")
    private String appId;
    @SerializedName("op")
    private int op;
    @SerializedName("page")
    private int page;
    @SerializedName("cid")
    private String cid;
    @SerializedName("index")
    private int index;
    @SerializedName("key")
    private String key;
    @SerializedName("d_url")
    private String dUrl;

    /**
     * A Parcel carries no field names, only values in sequence. Each read here must match the type
     * and position of the matching write. Adding, dropping or reordering a single read shifts
     * every later field and corrupts it, or throws. New fields go at the same point on both sides.
     */
    protected NewsItemModel(Parcel in) {
        id = in.readString();
        source = in.readString();
        title = in.readString();
        type = in.readString();
        group = in.readString();
        readCount = in.readString();
        readCountShow = in.readString();
        shareCount = in.readString();
        shareLevel = in.readInt();
        commentCount = in.readInt();
        isBoutique = in.readInt();
        url = in.readString();
        detailUrl = in.readString();
        shareUrl = in.readString();
        isHot = in.readString();
        isTop = in.readString();
        description = in.readString();
        // These come back as null, not as an empty array, when null was written.
        cover = in.createStringArray();
        tag = in.createStringArray();
        coverShowType = in.readString();
        rankTag = in.readString();
        imageList = in.readString();
        canComment = in.readString();
        showComment = in.readInt();
        showTime = in.readInt();
        // Booleans travel as a single byte, and any non-zero value means true. The writer must use
        // writeByte, not writeInt, or the reads that follow fall out of step.
        isFavorite = in.readByte() != 0;
        introduction = in.readString();
        shareType = in.readInt();
        contentType = in.readInt();
        gallery = in.readParcelable(GalleryModel.class.getClassLoader());
        // Nested parcelables come back null when null was written. Callers must not assume vajra,
        // gallery, topicDetail or the others are present.
        vajra = in.readParcelable(NewsItemModel.class.getClassLoader());
        feedHotSaleModel = in.readParcelable(FeedHotSaleModel.class.getClassLoader());
        topicDetail = in.readParcelable(TopicDetailModel.class.getClassLoader());
        unlikeEnable = in.readInt();
        fontColor = in.readString();
        fontBold = in.readString();
        hotIndex = in.readString();
        tips = in.readString();
        tipsColor = in.readString();
        tipsBgColor = in.readString();
        typeShow = in.readString();
        favTime = in.readString();
        videoTime = in.readString();
        disLikeNum = in.readString();
        disLikeNumShow = in.readString();
        topic_id = in.readString();
        likeNum = in.readString();
        isLike = in.readByte() != 0;
        likeNumShow = in.readString();
        videoSourceType = in.readString();
        videoVid = in.readString();
        algorithmId = in.readInt();
        // As with the arrays, a list written as null comes back as null rather than an empty list.
        imageItemModels = in.createTypedArrayList(ImageItemModel.CREATOR);
        relatedTopics = in.createTypedArrayList(RelatedTopicModel.CREATOR);
        showTimeDesc = in.readString();
        adTag = in.readString();
        refreshOp = in.readInt();
        refreshTimes = in.readInt();
        refreshPosition = in.readInt();
        channelId = in.readInt();
        fromPage = in.readString();
        // Overwrites the "" default with whatever was parceled, which may be null.
        fromBottomName = in.readString();
        fromPvId = in.readString();
        bindViewTime = in.readLong();
        reportDataType = in.readString();
        isRead = in.readByte() != 0;
        loadTime = in.readLong();
        fp = in.readInt();
        channelName = in.readString();
        isRecommend = in.readByte() != 0;
        recommendPosition = in.readInt();
        cmd = in.readInt();
        modelSpecificType = in.readInt();
        sourceType = in.readString();
        questionType = in.readInt();
        questionTitle = in.readString();
        maxStarNum = in.readInt();
        is_h5 = in.readInt();
        rss_type = in.readInt();
        videoInfo = in.readParcelable(VideoModel.class.getClassLoader());
        playUrl = in.readString();
        playUrl265 = in.readString();
        h265_switch = in.readByte() != 0;
        videoFileSize = in.readString();
        screenshot = in.readString();
        slotId = in.readString();
        cardSlotId = in.readString();
        reportSlotId = in.readString();
        flag = in.readInt();
        imageType = in.readInt();
        appId = in.readString();
        op = in.readInt();
        page = in.readInt();
        cid = in.readString();
        index = in.readInt();
        key = in.readString();
        dUrl = in.readString();
        dMD5 = in.readString();
        isDownload = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
        isWemedia = in.readInt();
        isFollow = in.readInt();
        authorId = in.readString();
        bannerUrl = in.readString();
        bannerHeight = in.readString();
        bannerWidth = in.readString();
        jumpUrl = in.readString();
        whichOne = in.readString();
        status = in.readString();
        followNum = in.readString();
        followNumShow = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        authorInfo = in.readString();
        pushTime = in.readString();
        isUnlike = in.readByte() != 0;
        detail = in.readString();
        isOrigin = in.readString();
        siteWww = in.readString();
        siteName = in.readString();
        sourceUrl2 = in.readString();
        wxPublicInfo = in.readString();
        wxPublicNickname = in.readString();
        needStatement = in.readString();
        isPreloaded = in.readString();
        isShortVideoPreLoad = in.readInt();
        publishInfo = in.readString();
        preloadImageList = in.createStringArrayList();
        memberId = in.readString();
        qupostId = in.readString();
        preStatus = in.readInt();
        rewardAmount = in.readInt();
        operateTag = in.readString();
        rewardEnabled = in.readInt();
        activeId = in.readString();
        banners = in.createTypedArrayList(FeedBannerModel.CREATOR);
        topListTags = in.createTypedArrayList(FeedTopListTagModel.CREATOR);
        seriesId = in.readString();
        episodeId = in.readString();
        episodeName = in.readString();
        collectionId = in.readInt();
        collectionName = in.readString();
        smallVideoWidth = in.readInt();
        smallVideoHeight = in.readInt();
        liveContent = in.readParcelable(LiveContent.class.getClassLoader());
        newCoverImage = in.readString();
        trackId = in.readString();
        publishTime = in.readString();
        publishTimeShow = in.readString();
        verifiedState = in.readInt();
        isMultiSdk = in.readInt();
        landLink = in.readString();
        tplId = in.readInt();
        lineCounts = in.readInt();
        tfFrom = in.readString();
        // Uses this class's own CREATOR, so each entry is a full NewsItemModel read by this
        // constructor.
        shortVideoList = in.createTypedArrayList(CREATOR);
        showMoreTip = in.readString();
        moreLandLink = in.readString();
        adFr = in.readInt();
        adTitleStyle = in.readString();
        interest = in.createTypedArrayList(InterestModel.CREATOR);
        showNewStyle = in.readInt();
        extendSourceId = in.readString();
        book_id = in.readString();
        shortVideoFeedLiveModel = in.readParcelable(ShortVideoFeedLiveModel.class.getClassLoader());
        typeName = in.readString();
        collectionTypeName = in.readString();
        authorList = in.createTypedArrayList(WemediaMemberModel.CREATOR);
        is_reward = in.readInt();
        child_card = in.readParcelable(ContentChildModel.class.getClassLoader());
        hasRewarded = in.readByte() != 0;
        hasShared = in.readByte() != 0;
        bottomBarEnable = in.readInt();
        likeEnable = in.readInt();
        favoriteEnable = in.readInt();
        smallVideoData = in.readString();
        skipAd = in.readInt();
        topicExtra = in.readString();
        circleOwnerNickname = in.readString();
        circleContentNum = in.readString();
        circlePersonNum = in.readString();
        isShowZeroUserPop = in.readByte() != 0;
        interceptBack = in.readByte() != 0;
        mHasLoadInsertVideo = in.readByte() != 0;
        isClick = in.readByte() != 0;
    }


    /**
     * Only the type and the ad are set here. Every other field keeps its declared default or
     * Java's zero value. The list and string fields stay null, apart from fromBottomName, which
     * starts as "".
     */
    public NewsItemModel(String type, CpcFeedAd ad) {
        this.type = type;
        this.cpcADNativeModel = ad;
    }

    public boolean isEndTopCard() {
        // Hot-patch hook: an installed patch may take over this method.
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19712, this, new Object[0], boolean.class);

            // The patched result is used only when the hook handled the call and did not ask to
            // pass through. Otherwise the original body below runs. The hook's value must be a
            // non-null Boolean here. A null would throw when unboxed. Every method in this class
            // follows the same pattern with its own id.
            if (result.handled && !result.passThrough) {
                return ((Boolean) result.value).booleanValue();
            }
        }
        return isEndTopCard;
    }

    public void setEndTopCard(boolean endTopCard) {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19713, this, new Object[]{Boolean.valueOf(endTopCard)}, void.class);

            if (result.handled && !result.passThrough) {
                return;
            }
        }
        isEndTopCard = endTopCard;
    }

    public void setOriJson(String oriJson) {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19714, this, new Object[]{oriJson}, void.class);

            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.oriJson = oriJson;
    }

    public String getOriJson() {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19715, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return oriJson;
    }

    /**
     * While a base item is set, the position is read from the base. The call recurses, so the base
     * may have a base of its own. The chain must not loop back on itself, or this recurses until
     * the stack overflows. The local field is used only when there is no base.
     */
    public int getRecommendPlayPosition() {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19716, this, new Object[0], int.class);
            if (result.handled && !result.passThrough) {
                return ((Integer) result.value).intValue();
            }
        }
        if (this.mRecommendBasedOn != null) {
            return this.mRecommendBasedOn.getRecommendPlayPosition();
        }
        return this.mRecommendPlayPosition;
    }

    /**
     * Writes go to the base and also to the local fields. That way this item still holds a current
     * value if the base is later cleared.
     */
    public void setRecommendPlayPosition(int mRecommendPlayPosition) {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19717, this, new Object[]{mRecommendPlayPosition}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        if (this.mRecommendBasedOn != null) {
            this.mRecommendBasedOn.setRecommendPlayPosition(mRecommendPlayPosition);
        }
        // The current value must move into "last" before it is overwritten. Otherwise both fields
        // would hold the new value. Example: after setting 3 and then 5, last is 3 and current is
        // 5. Note that "last" comes from the local field, not from the base.
        this.mRecommendLastPlayPosition = this.mRecommendPlayPosition;
        this.mRecommendPlayPosition = mRecommendPlayPosition;
    }

    /**
     * Resolved through the base item while one is set, the same way as getRecommendPlayPosition.
     */
    public int getRecommendLastPlayPosition() {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19718, this, new Object[0], int.class);
            if (result.handled && !result.passThrough) {
                return ((Integer) result.value).intValue();
            }
        }
        if (this.mRecommendBasedOn != null) {
            return this.mRecommendBasedOn.getRecommendLastPlayPosition();
        }
        return this.mRecommendLastPlayPosition;
    }

    /**
     * Stored on this item only. While a base is set, getRecommendVideos returns the base's list
     * instead. A value set here shows up only once the base is cleared.
     */
    public void setRecommendVideos(List<NewsItemModel> videos) {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19719, this, new Object[]{videos}, void.class);

            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.mRecommendVideos = videos;
    }

    /**
     * Returns the base's list while a base is set. The result can be null if nothing was ever set.
     */
    public List<NewsItemModel> getRecommendVideos() {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19720, this, new Object[0], List.class);
            if (result.handled && !result.passThrough) {
                return (List) result.value;
            }
        }
        if (this.mRecommendBasedOn != null) {
            return this.mRecommendBasedOn.getRecommendVideos();
        }
        return this.mRecommendVideos;
    }

    public NewsItemModel getRecommendBasedOn() {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19721, this, new Object[0], NewsItemModel.class);
            if (result.handled && !result.passThrough) {
                return (NewsItemModel) result.value;
            }
        }
        return this.mRecommendBasedOn;
    }

    /**
     * Passing null removes the delegation. The recommend getters then fall back to this item's own
     * fields, which may be stale if they were last written while the base was set.
     */
    public void setRecommendBasedOn(NewsItemModel newsItemModel) {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19722, this, new Object[]{newsItemModel}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.mRecommendBasedOn = newsItemModel;
    }

    /**
     * A plain flag with no link to the base item, unlike the play-position accessors above.
     */
    public boolean isForceRefreshAD() {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19723, this, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                return ((Boolean) result.value).booleanValue();
            }
        }
        return this.mForceRefreshAD;
    }

    public void setForceRefreshAD(boolean mForceRefreshAD) {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19724, this, new Object[]{Boolean.valueOf(mForceRefreshAD)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.mForceRefreshAD = mForceRefreshAD;
    }

    public boolean hasRefreshAD() {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19725, this, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                return ((Boolean) result.value).booleanValue();
            }
        }
        return this.mHasRefreshAD;
    }

    public void setHasRefreshAD(boolean mHasRefreshAD) {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19726, this, new Object[]{Boolean.valueOf(mHasRefreshAD)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.mHasRefreshAD = mHasRefreshAD;
    }

    public boolean isFromMultiRecommend() {
        MethodTrampoline methodTrampoline = NewsItemModel.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19727, this, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                return ((Boolean) result.value).booleanValue();
            }
        }
        return this.isFromMultiRecommend;
    }

}
