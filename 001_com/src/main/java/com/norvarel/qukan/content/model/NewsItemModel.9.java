package com.norvarel.qukan.content.model;

import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.QkJsonReader;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import java.io.Serializable;
import java.util.List;

@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, com.chad.library.a.a.b.a, AdModelHolder, IJsonObjectAdapter, Serializable {
    // Hot-patch hook: when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("feed_show_type")
    public int feed_show_type;
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    private String type;
    @SerializedName("share_level")
    public int shareLevel;
    @SerializedName("url")
    public String url;
    @SerializedName("detail_url")
    public String detailUrl;
    @SerializedName("share_type")
    public int shareType;
    @SerializedName("content_type")
    public int contentType;
    @SerializedName("atlas_list")
    public List<ImageItemModel> imageItemModels;
    @SerializedName("video_info")
    public VideoModel videoInfo;
    @SerializedName("video_value")
    public String videoVid;
    @SerializedName("algorithm_id")
    public int algorithmId;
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
    @SerializedName("flag")
    private int flag;
    @SerializedName("imageType")
    private int imageType;
    public int refreshOp;
    public int refreshTimes;
    public int refreshPosition;
    public int channelId;
    public String fromPage;
    public String fromBottomName;
    public String fromPvId;
    /**
     * Private and without an accessor in this part of the class; fromJson fills it from "isRead".
     */
    private boolean isRead;
    public int fp;
    public String channelName;
    public boolean isRecommend;
    public int recommendPosition;
    public int cmd;
    @SerializedName("source_type")
    private String sourceType;
    @SerializedName("option_config")
    public List<OptionConfigModel> options;
    @SerializedName("question_title")
    public String questionTitle;
    @SerializedName("max_star_num")
    public int maxStarNum;
    private int is_h5;
    @SerializedName("is_h5_content_type")
    private int rss_type;
    @SerializedName("relate_topics")
    public List<RelatedTopicModel> relatedTopics;
    @SerializedName("shorttext_info")
    public TopicDetailModel topicDetail;

    @SerializedName("is_complain")
    private boolean isComplain;
    @SerializedName("cid")
    private String cid;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("type_name")
    private String typeName;
    /**
     * fromJson never reads this field; only setCollectionTypeName assigns it.
     */
    private String collectionTypeName;

    public String getMemberId() {
        // Every method starts with this step. If the hook handles the call and does not ask for
        // the original, the hook's value is used and the body below is skipped. Otherwise the body
        // runs as written. Each method passes its own distinct id (19974 to 19988 in this class),
        // so keep the ids unchanged when editing.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19974, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) {
                return (String) result.value;
            }
        }
        return memberId;
    }

    public void setMemberId(String memberId) {
        if (sMethodTrampoline != null) {
            // When the hook handles the call, the field is not assigned at all.
            TrampolineResult result = sMethodTrampoline.invoke(1, 19975, this, new Object[]{memberId}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.memberId = memberId;
    }

    public int getFp() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19976, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.callOriginal) {
                // The hook's value is cast and unboxed, so for this method it has to be an
                // Integer.
                return ((Integer) result.value);
            }
        }
        return fp;
    }

    public void setFp(int fp) {
        if (sMethodTrampoline != null) {
            // Primitive arguments are boxed because the hook takes an Object[].
            TrampolineResult result = sMethodTrampoline.invoke(1, 19977, this, new Object[]{new Integer(fp)}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.fp = fp;
    }

    public void setIsComplain(boolean isComplain) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19978, this, new Object[]{new Boolean(isComplain)}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.isComplain = isComplain;
    }

    public boolean getIsComplain() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19979, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.callOriginal) {
                return ((Boolean) result.value);
            }
        }
        return isComplain;
    }

    /**
     * Returns the item's own cid when it is non-empty and falls back to the channel otherwise. For
     * example, cid null with channelId 255 gives "255". A null cid and an empty cid both use the
     * fallback.
     */
    public String getTrueCid() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19980, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) {
                return (String) result.value;
            }
        }
        return !TextUtils.isEmpty(cid) ? cid : String.valueOf(channelId);
    }

    public String getTypeName() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19981, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) {
                return (String) result.value;
            }
        }
        return typeName;
    }

    public void setTypeName(String typeName) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19982, this, new Object[]{typeName}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.typeName = typeName;
    }

    public String getCollectionTypeName() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19983, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) {
                return (String) result.value;
            }
        }
        return collectionTypeName;
    }

    public void setCollectionTypeName(String collectionTypeName) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19984, this, new Object[]{collectionTypeName}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.collectionTypeName = collectionTypeName;
    }

    @SerializedName("author_card_data")
    private List<WemediaMemberModel> authorList;

    public List<WemediaMemberModel> getAuthorList() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19985, this, new Object[0], List.class);
            if (result.handled && !result.callOriginal) {
                return (List) result.value;
            }
        }
        return authorList;
    }

    public void setAuthorList(List<WemediaMemberModel> authorList) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19986, this, new Object[]{authorList}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.authorList = authorList;
    }

    /**
     * Gson accepts either "source_name" or "source"; "source_name" is the primary name. The
     * hand-written reader in fromJson gives the same priority.
     */
    @SerializedName(alternate = "source", value = "source_name")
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


    @SerializedName("gallery")
    private GalleryModel gallery;

    /**
     * A nested item of this same type, read from "vajra".
     */
    @SerializedName("vajra")
    private NewsItemModel vajra;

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

    @SerializedName("show_time_desc")
    private String showTimeDesc;

    @SerializedName("question_type")
    public int questionType;

    private String adTag;

    /**
     * Parses a JSON array of items through QkJsonReader, not through Gson.
     */
    public static List<NewsItemModel> fromJsonArray(String json) {
        if (sMethodTrampoline != null) {
            // This is a static method, so no instance is passed to the hook.
            TrampolineResult result = sMethodTrampoline.invoke(9, 19987, null, new Object[]{json}, List.class);
            if (result.handled && !result.callOriginal) {
                return (List) result.value;
            }
        }
        return QkJsonReader.fromJsonArray(json, NewsItemModel.class);
    }

    /**
     * Reads every field by hand from the reader. A missing key leaves null, 0 or false, so calling
     * this on a reused instance clears earlier values. The exception is source, which uses its own
     * previous value as the default.
     */
    @Override
    public void fromJson(IJsonReader jsonReader) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19988, this, new Object[]{jsonReader}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        id = jsonReader.optString("id", null);
        // Reads "source" first and then "source_name", each defaulting to the value already held.
        // "source_name" wins when both keys are present. With only "source" that value is kept.
        // With neither key the previous field value remains.
        source = jsonReader.optString("source", source);
        source = jsonReader.optString("source_name", source);
        title = jsonReader.optString("title", null);
        type = jsonReader.optString("type", null);
        group = jsonReader.optString("group", null);
        readCount = jsonReader.optString("read_count", null);
        readCountShow = jsonReader.optString("read_count_show", null);
        shareCount = jsonReader.optString("share_count", null);
        shareLevel = jsonReader.optInt("share_level", 0);
        commentCount = jsonReader.optInt("comment_count", 0);
        isBoutique = jsonReader.optInt("is_boutique", 0);
        url = jsonReader.optString("url", null);
        detailUrl = jsonReader.optString("detail_url", null);
        shareUrl = jsonReader.optString("share_url", null);
        isHot = jsonReader.optString("is_hot", null);
        isTop = jsonReader.optString("is_top", null);
        description = jsonReader.optString("description", null);
        // Read as an array here. Line 552 checks the result for null or empty before using "cover"
        // as a single string.
        cover = jsonReader.optStringArray("cover");
        tag = jsonReader.optStringArray("tag");
        coverShowType = jsonReader.optString("cover_show_type", null);
        rankTag = jsonReader.optString("rank_tag", null);
        imageList = jsonReader.optString("image_list", null);
        canComment = jsonReader.optString("can_comment", null);
        showComment = jsonReader.optInt("show_comment", 0);
        showTime = jsonReader.optInt("show_time", 0);
        isFavorite = jsonReader.optBoolean("is_favorite", false);
        introduction = jsonReader.optString("introduction", null);
        shareType = jsonReader.optInt("share_type", 0);
        contentType = jsonReader.optInt("content_type", 0);
        gallery = jsonReader.optObject("gallery", GalleryModel.class);
        // Parsed as another NewsItemModel, so nesting in the payload becomes nested models.
        vajra = jsonReader.optObject("vajra", NewsItemModel.class);
        unlikeEnable = jsonReader.optInt("unlike_enable", 0);
        fontColor = jsonReader.optString("font_color", null);
        fontBold = jsonReader.optString("font_bold", null);
        hotIndex = jsonReader.optString("hot_index", null);
        tips = jsonReader.optString("tips", null);
        tipsColor = jsonReader.optString("tips_color", null);
        tipsBgColor = jsonReader.optString("tips_bg_color", null);
        typeShow = jsonReader.optString("type_show", null);
        favTime = jsonReader.optString("fav_time", null);
        videoTime = jsonReader.optString("play_time", null);
        disLikeNum = jsonReader.optString("unlike_num", null);
        disLikeNumShow = jsonReader.optString("unlike_num_show", null);
        topic_id = jsonReader.optString("topic_id", null);
        likeNum = jsonReader.optString("like_num", null);
        isLike = jsonReader.optBoolean("is_like", false);
        likeNumShow = jsonReader.optString("like_num_show", null);
        videoSourceType = jsonReader.optString("video_type", null);
        videoVid = jsonReader.optString("video_value", null);
        algorithmId = jsonReader.optInt("algorithm_id", 0);
        // Stored into the public imageItemModels under the key "atlas_list", matching its
        // @SerializedName.
        imageItemModels = jsonReader.optList("atlas_list", ImageItemModel.class);

        showTimeDesc = jsonReader.optString("show_time_desc", null);
        questionType = jsonReader.optInt("question_type", 0);
        questionTitle = jsonReader.optString("question_title", null);
        maxStarNum = jsonReader.optInt("max_star_num", 0);

        options = jsonReader.optList("option_config", OptionConfigModel.class);
        is_h5 = jsonReader.optInt("is_h5", 0);
        // The key "is_h5_content_type" goes into the field rss_type, matching its @SerializedName.
        rss_type = jsonReader.optInt("is_h5_content_type", 0);
        videoInfo = jsonReader.optObject("video_info", VideoModel.class);
        playUrl = jsonReader.optString("play_url", null);
        playUrl265 = jsonReader.optString("play_url_265", null);
        h265_switch = jsonReader.optBoolean("h265_switch", false);

        videoFileSize = jsonReader.optString("videoFileSize", null);
        screenshot = jsonReader.optString("screenshot", null);

        slotId = jsonReader.optString("slotId", null);
        cardSlotId = jsonReader.optString("cardSlotId", null);
        flag = jsonReader.optInt("flag", 0);
        imageType = jsonReader.optInt("imageType", 0);


        appId = jsonReader.optString("appId", null);
        op = jsonReader.optInt("op", 0);
        page = jsonReader.optInt("page", 0);
        cid = jsonReader.optString("cid", null);

        index = jsonReader.optInt("index", 0);
        key = jsonReader.optString("key", null);
        dUrl = jsonReader.optString("d_url", null);
        dMD5 = jsonReader.optString("d_md5", null);

        isWemedia = jsonReader.optInt("is_wemedia", 0);
        isFollow = jsonReader.optInt("is_follow", 0);

        authorId = jsonReader.optString("author_id", null);
        bannerUrl = jsonReader.optString("bannerUrl", null);
        bannerHeight = jsonReader.optString("bannerHeight", null);
        bannerWidth = jsonReader.optString("bannerWidth", null);
        jumpUrl = jsonReader.optString("jumpUrl", null);
        whichOne = jsonReader.optString("whichOne", null);
        status = jsonReader.optString("status", null);
        followNum = jsonReader.optString("follow_num", null);
        followNumShow = jsonReader.optString("follow_num_show", null);
        avatar = jsonReader.optString("avatar", null);
        nickname = jsonReader.optString("nickname", null);
        authorInfo = jsonReader.optString("author_information", null);
        pushTime = jsonReader.optString("time", null);

        isUnlike = jsonReader.optBoolean("isUnlike", false);
        detail = jsonReader.optString("detail", null);
        isOrigin = jsonReader.optString("is_origin", null);

        siteWww = jsonReader.optString("site_www", null);
        siteName = jsonReader.optString("site_name", null);
        sourceUrl2 = jsonReader.optString("source_Url2", null);
        wxPublicInfo = jsonReader.optString("wx_public_info", null);
        wxPublicNickname = jsonReader.optString("wx_public_nickname", null);
        needStatement = jsonReader.optString("need_statement", null);
        isPreloaded = jsonReader.optString("is_preloaded", null);
        isShortVideoPreLoad = jsonReader.optInt("is_preload", 0);
        publishInfo = jsonReader.optString("publish_info", null);
        preloadImageList = jsonReader.optStringList("preload_image_list");
        // memberId is assigned directly here, so the setMemberId hook does not run during parsing.
        memberId = jsonReader.optString("member_id", null);
        qupostId = jsonReader.optString("qupost_id", null);
        preStatus = jsonReader.optInt("pre_status", 0);
        rewardAmount = jsonReader.optInt("reward_amount", 0);
        operateTag = jsonReader.optString("operate_tag", null);
        rewardEnabled = jsonReader.optInt("reward_enabled", 0);
        activeId = jsonReader.optString("active_id", null);

        banners = jsonReader.optList("banners", FeedBannerModel.class);
        topListTags = jsonReader.optList("tag_inter", FeedTopListTagModel.class);
        seriesId = jsonReader.optString("series_id", null);
        episodeId = jsonReader.optString("episode_id", null);
        episodeName = jsonReader.optString("episode_name", null);
        collectionId = jsonReader.optInt("collection_id", 0);
        collectionName = jsonReader.optString("collectionName", null);
        smallVideoWidth = jsonReader.optInt("smallvideo_width", 0);
        smallVideoHeight = jsonReader.optInt("smallvideo_height", 0);
        liveContent = jsonReader.optObject("content", LiveContent.class);
        // Must be read before the cover fallback at 552, which only fills newCoverImage when it is
        // still null.
        newCoverImage = jsonReader.optString("new_cover_image", null);
        trackId = jsonReader.optString("track_id", null);
        publishTime = jsonReader.optString("publish_time", null);
        publishTimeShow = jsonReader.optString("publish_time_show", null);
        // Assigned directly, bypassing setIsComplain and its hook.
        isComplain = jsonReader.optBoolean("is_complain", false);
        isMultiSdk = jsonReader.optInt("isMultiSdk", 0);
        feed_show_type = jsonReader.optInt("feed_show_type", 0);
        verifiedState = jsonReader.optInt("verified_state", 0);

        tplId = jsonReader.optInt("tpl_id", 0);
        sourceType = jsonReader.optString("source_type", null);
        lineCounts = jsonReader.optInt("line_counts", 0);
        landLink = jsonReader.optString("land_link", null);
        tfFrom = jsonReader.optString("tf_from", null);
        // Each element is parsed as a NewsItemModel, the same as vajra.
        shortVideoList = jsonReader.optList("short_video_list", NewsItemModel.class);
        showMoreTip = jsonReader.optString("show_more_tip", null);
        moreLandLink = jsonReader.optString("more_land_link", null);
        adFr = jsonReader.optInt("ad_fr", 0);
        adTitleStyle = jsonReader.optString("ad_title_style", null);

        interest = jsonReader.optList("interest", InterestModel.class);
        showNewStyle = jsonReader.optInt("show_new_style", 0);
        extendSourceId = jsonReader.optString("extend_source_id", null);
        book_id = jsonReader.optString("book_id", null);
        smallVideoData = jsonReader.optString("short_video_info_data", null);
        shortVideoFeedLiveModel = jsonReader.optObject("small_video_live_data", ShortVideoFeedLiveModel.class);

        // Assigned directly, bypassing setTypeName and its hook.
        typeName = jsonReader.optString("type_name", null);

        //作者数据
        authorList = jsonReader.optList("author_card_data", WemediaMemberModel.class);

        // Without a cover array, fall back to "cover" read as a single string.
        if (cover == null || cover.length == 0) {
            if (newCoverImage == null) {
                newCoverImage = jsonReader.optString("cover", null);
            }
        }

        is_reward = jsonReader.optInt("is_reward", 0);
        child_card = jsonReader.optObject("child_card", ContentChildModel.class);

        sourceType = jsonReader.optString("source_type", null);

        bottomBarEnable = jsonReader.optInt("bottom_bar_disable", 0);
        likeEnable = jsonReader.optInt("like_disable", 0);
        favoriteEnable = jsonReader.optInt("favorite_disable", 0);


        adTag = jsonReader.optString("adTag", null);
        refreshOp = jsonReader.optInt("refreshOp", 0);
        refreshTimes = jsonReader.optInt("refreshTimes", 0);
        refreshPosition = jsonReader.optInt("refreshPosition", 0);
        // channelId is the fallback used by getTrueCid when cid is empty.
        channelId = jsonReader.optInt("channelId", 0);
        fromPage = jsonReader.optString("fromPage", null);
        fromBottomName = jsonReader.optString("fromBottomName", null);
        fromPvId = jsonReader.optString("fromPvId", null);
        isRead = jsonReader.optBoolean("isRead", false);
        // Assigned directly, bypassing setFp and its hook.
        fp = jsonReader.optInt("fp", 0);
        channelName = jsonReader.optString("channelName", null);

        isRecommend = jsonReader.optBoolean("isRecommend", false);
        recommendPosition = jsonReader.optInt("recommendPosition", 0);
        cmd = jsonReader.optInt("cmd", 0);
        hasRewarded = jsonReader.optBoolean("hasRewarded", false);
        hasShared = jsonReader.optBoolean("hasShared", false);
        skipAd = jsonReader.optInt("skip_ad", 0);
        relatedTopics = jsonReader.optList("relate_topics", RelatedTopicModel.class);
        topicDetail = jsonReader.optObject("shorttext_info", TopicDetailModel.class);
        topicExtra = jsonReader.optString("topic_extra", null);

        circleOwnerNickname = jsonReader.optString("circle_owner_nickname", null);
        circleContentNum = jsonReader.optString("circle_content_num", null);
        circlePersonNum = jsonReader.optString("circle_person_num", null);

        isShowZeroUserPop = jsonReader.optBoolean("isShowZeroUserPop", false);

        interceptBack = jsonReader.optBoolean("interceptBack", false);
        mHasLoadInsertVideo = jsonReader.optBoolean("mHasLoadInsertVideo", false);
        isClick = jsonReader.optBoolean("isClick", false);

    }

}
