package com.norvarel.qukan.content.model;

import android.os.Parcelable;
import android.support.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.ad.IAdNews;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.objectreader.object.QkJsonReader;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.InvokeResult;
import com.norvarel.qukan.patch.MethodTrampoline;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, MultiItemEntity, IAdNews,
        IJsonObjectAdapter, Serializable {

    /**
     * Public and non-final; while it is null every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;

    @SerializedName(value = "source_name", alternate = "source")
    private String source;
    @SerializedName("type")
    private String type;
    @SerializedName("read_count")
    private String readCount;
    @SerializedName("read_count_show")
    private String readCountShow;
    @SerializedName("share_count")
    private String shareCount;
    @SerializedName("share_level")
    public int shareLevel;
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
     * vajra is itself a NewsItemModel, so an item can carry a nested item of the same type.
     */
    @SerializedName("vajra")
    private NewsItemModel vajra;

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
    public String fromBottomName;
    public String fromPage;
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
    /**
     * 图集列表
     */
    @SerializedName("atlas_list")
    public List<ImageItemModel> imageItemModels;
    @SerializedName("relate_topics")
    public List<RelatedTopicModel> relatedTopics;


    @SerializedName("show_time_desc")
    private String showTimeDesc;
    @SerializedName("option_config")
    public List<OptionConfigModel> options;

    @SerializedName("question_type")
    public int questionType;
    @SerializedName("question_title")
    public String questionTitle;
    @SerializedName("max_star_num")
    public int maxStarNum;

    private int is_h5;

    @SerializedName("is_h5_content_type")
    private int rss_type;

    @SerializedName("video_info")
    public VideoModel videoInfo;

    //短视频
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

    @SerializedName("appId")
    private String appId;

    @SerializedName("op")
    private int op;

    //分页码
    @SerializedName("page")
    private int page;

    //频道ID
    @SerializedName("cid")
    private String cid;

    @SerializedName("index")
    private int index;

    @SerializedName("key")
    private String key;

    @SerializedName("is_complain")
    private boolean isComplain;

    @SerializedName("feed_show_type")
    public int feed_show_type;

    @SerializedName("source_type")
    private String sourceType;

    /**
     * Child items of the same type, written out through toJson like any other field.
     */
    @SerializedName("list")
    public List<NewsItemModel> list;

    public int refreshOp;
    public int refreshTimes;
    public int refreshPosition;
    public int channelId;
    public int fp;
    public String channelName;

    public String fromPvId;
    private boolean isRead;

    public boolean isRecommend;

    public int recommendPosition;
    public int cmd;
    /**
     * 广告 tag
     */
    private String adTag;

    /**
     * Parses a single item from a JSON string through QkJsonReader.
     */
    public static NewsItemModel fromJson(String data) {
        // Every method opens this way: when a trampoline is installed and handles the call without
        // asking for the original, its result replaces the body below; otherwise the body runs as
        // written. Static methods pass null as the receiver, instance methods pass this.
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(9, 19989, null, new Object[]{data}, NewsItemModel.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (NewsItemModel) invokeResult.result;
            }
        }
        return QkJsonReader.fromJson(data, NewsItemModel.class);
    }

    /**
     * Serializes the whole list as one JSON array through QkJsonWriter.
     */
    public static String toJson(List<NewsItemModel> data) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(9, 19990, null, new Object[]{data}, String.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (String) invokeResult.result;
            }
        }
        return QkJsonWriter.toJsonArray(data);
    }

    /**
     * Serializes one item as a JSON object through QkJsonWriter.
     */
    public static String toJson(NewsItemModel data) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(9, 19991, null, new Object[]{data}, String.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (String) invokeResult.result;
            }
        }
        return QkJsonWriter.toJson(data);
    }

    @Override
    public void toJson(IJsonWriter jsonWriter) throws IOException {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 19992, this, new Object[]{jsonWriter}, void.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return;
            }
        }
        jsonWriter.putOpt("id", id);
        // The field is read from "source_name" or "source"; writing it as "source" keeps it
        // readable through the alternate name.
        jsonWriter.putOpt("source", source);
        jsonWriter.putOpt("title", title);
        jsonWriter.putOpt("type", type);
        jsonWriter.putOpt("read_count", readCount);
        jsonWriter.putOpt("read_count_show", readCountShow);
        jsonWriter.putOpt("share_count", shareCount);
        jsonWriter.putOpt("share_level", shareLevel, 0);
        jsonWriter.putOpt("comment_count", commentCount, 0);
        jsonWriter.putOpt("is_boutique", isBoutique, 0);
        jsonWriter.putOpt("url", url);
        jsonWriter.putOpt("detail_url", detailUrl);
        jsonWriter.putOpt("share_url", shareUrl);
        jsonWriter.putOpt("is_hot", isHot);
        jsonWriter.putOpt("is_top", isTop);
        jsonWriter.putOpt("description", description);
        jsonWriter.putOpt("cover", cover);
        jsonWriter.putOpt("tag", tag);
        jsonWriter.putOpt("cover_show_type", coverShowType);
        jsonWriter.putOpt("rank_tag", rankTag);
        jsonWriter.putOpt("image_list", imageList);
        jsonWriter.putOpt("can_comment", canComment);
        jsonWriter.putOpt("show_comment", showComment, 0);
        jsonWriter.putOpt("show_time", showTime, 0);
        jsonWriter.putOpt("is_favorite", isFavorite, false);
        jsonWriter.putOpt("introduction", introduction);
        jsonWriter.putOpt("share_type", shareType, 0);
        jsonWriter.putOpt("content_type", contentType, 0);
        jsonWriter.putOpt("gallery", gallery);
        jsonWriter.putOpt("vajra", vajra);
        jsonWriter.putOpt("unlike_enable", unlikeEnable, 0);
        jsonWriter.putOpt("font_color", fontColor);
        jsonWriter.putOpt("font_bold", fontBold);
        jsonWriter.putOpt("hot_index", hotIndex);
        jsonWriter.putOpt("tips", tips);
        jsonWriter.putOpt("tips_color", tipsColor);
        jsonWriter.putOpt("tips_bg_color", tipsBgColor);
        jsonWriter.putOpt("type_show", typeShow);
        jsonWriter.putOpt("fav_time", favTime);
        jsonWriter.putOpt("play_time", videoTime);
        jsonWriter.putOpt("unlike_num", disLikeNum);
        jsonWriter.putOpt("unlike_num_show", disLikeNumShow);
        jsonWriter.putOpt("topic_id", topic_id);
        jsonWriter.putOpt("like_num", likeNum);
        jsonWriter.putOpt("is_like", isLike, false);
        jsonWriter.putOpt("like_num_show", likeNumShow);
        jsonWriter.putOpt("video_type", videoSourceType);
        jsonWriter.putOpt("video_value", videoVid);
        jsonWriter.putOpt("algorithm_id", algorithmId, 0);
        jsonWriter.putOpt("atlas_list", imageItemModels);
        jsonWriter.putOpt("show_time_desc", showTimeDesc);
        jsonWriter.putOpt("question_type", questionType, 0);
        jsonWriter.putOpt("question_title", questionTitle);
        jsonWriter.putOpt("max_star_num", maxStarNum, 0);
        jsonWriter.putOpt("option_config", options);
        jsonWriter.putOpt("is_h5", is_h5, 0);
        // rss_type goes out under "is_h5_content_type", the same key it is read from.
        jsonWriter.putOpt("is_h5_content_type", rss_type, 0);
        jsonWriter.putOpt("video_info", videoInfo);
        jsonWriter.putOpt("play_url", playUrl);
        jsonWriter.putOpt("play_url_265", playUrl265);
        jsonWriter.putOpt("h265_switch", h265_switch, false);
        jsonWriter.putOpt("videoFileSize", videoFileSize);
        jsonWriter.putOpt("screenshot", screenshot);
        jsonWriter.putOpt("slotId", slotId);
        jsonWriter.putOpt("cardSlotId", cardSlotId);
        jsonWriter.putOpt("flag", flag, 0);
        jsonWriter.putOpt("imageType", imageType, 0);
        jsonWriter.putOpt("appId", appId);
        jsonWriter.putOpt("op", op, 0);
        jsonWriter.putOpt("page", page, 0);
        jsonWriter.putOpt("cid", cid);
        jsonWriter.putOpt("index", index, 0);
        jsonWriter.putOpt("key", key);
        jsonWriter.putOpt("d_url", dUrl);
        jsonWriter.putOpt("d_md5", dMD5);
        jsonWriter.putOpt("is_wemedia", isWemedia, 0);
        jsonWriter.putOpt("is_follow", isFollow, 0);
        jsonWriter.putOpt("author_id", authorId);
        jsonWriter.putOpt("bannerUrl", bannerUrl);
        jsonWriter.putOpt("bannerHeight", bannerHeight);
        jsonWriter.putOpt("bannerWidth", bannerWidth);
        jsonWriter.putOpt("jumpUrl", jumpUrl);
        jsonWriter.putOpt("whichOne", whichOne);
        jsonWriter.putOpt("status", status);
        jsonWriter.putOpt("follow_num", followNum);
        jsonWriter.putOpt("follow_num_show", followNumShow);
        jsonWriter.putOpt("avatar", avatar);
        jsonWriter.putOpt("nickname", nickname);
        jsonWriter.putOpt("author_information", authorInfo);
        jsonWriter.putOpt("time", pushTime);
        jsonWriter.putOpt("isUnlike", isUnlike, false);
        // For content type 1 the detail and preload_image_list keys are never written; every other
        // content type writes both.
        if(contentType!= 1) {
            jsonWriter.putOpt("detail", detail);
            jsonWriter.putOptStrList("preload_image_list", preloadImageList);
        }

        jsonWriter.putOpt("is_origin", isOrigin);
        jsonWriter.putOpt("site_www", siteWww);
        jsonWriter.putOpt("site_name", siteName);

        jsonWriter.putOpt("source_Url2", sourceUrl2);
        jsonWriter.putOpt("wx_public_info", wxPublicInfo);
        jsonWriter.putOpt("wx_public_nickname", wxPublicNickname);

        jsonWriter.putOpt("need_statement", needStatement);
        jsonWriter.putOpt("is_preloaded", isPreloaded);
        jsonWriter.putOpt("is_preload", isShortVideoPreLoad, 0);
        jsonWriter.putOpt("publish_info", publishInfo);

        jsonWriter.putOpt("member_id", memberId);
        jsonWriter.putOpt("qupost_id", qupostId);

        jsonWriter.putOpt("pre_status", preStatus, 0);
        jsonWriter.putOpt("reward_amount", rewardAmount, 0);

        jsonWriter.putOpt("operate_tag", operateTag);
        jsonWriter.putOpt("reward_enabled", rewardEnabled, 0);
        jsonWriter.putOpt("active_id", activeId);
        jsonWriter.putOpt("banners", banners);
        jsonWriter.putOpt("tag_inter", topListTags);
        jsonWriter.putOpt("series_id", seriesId);
        jsonWriter.putOpt("episode_id", episodeId);
        jsonWriter.putOpt("episode_name", episodeName);
        jsonWriter.putOpt("collection_id", collectionId, 0);
        jsonWriter.putOpt("collectionName", collectionName);
        jsonWriter.putOpt("smallvideo_width", smallVideoWidth, 0);
        jsonWriter.putOpt("smallvideo_height", smallVideoHeight, 0);
        jsonWriter.putOpt("content", liveContent);
        jsonWriter.putOpt("new_cover_image", newCoverImage);

        jsonWriter.putOpt("track_id", trackId);

        jsonWriter.putOpt("publish_time", publishTime);
        jsonWriter.putOpt("publish_time_show", publishTimeShow);
        jsonWriter.putOpt("is_complain", isComplain, false);

        jsonWriter.putOpt("isMultiSdk", isMultiSdk, 0);
        jsonWriter.putOpt("feed_show_type", feed_show_type, 0);
        jsonWriter.putOpt("verified_state", verifiedState, 0);
        jsonWriter.putOpt("tpl_id", tplId, 0);
        jsonWriter.putOpt("source_type", sourceType);
        jsonWriter.putOpt("line_counts", lineCounts, 0);
        jsonWriter.putOpt("land_link", landLink);
        jsonWriter.putOpt("tf_from", tfFrom);
        jsonWriter.putOpt("short_video_list", shortVideoList);

        jsonWriter.putOpt("show_more_tip", showMoreTip);
        jsonWriter.putOpt("more_land_link", moreLandLink);
        jsonWriter.putOpt("ad_fr", adFr, 0);
        jsonWriter.putOpt("ad_title_style", adTitleStyle);
        jsonWriter.putOpt("show_new_style", showNewStyle, 0);
        jsonWriter.putOpt("extend_source_id", extendSourceId);
        jsonWriter.putOpt("book_id", book_id);
        jsonWriter.putOpt("short_video_info_data", smallVideoData);
        jsonWriter.putOpt("small_video_live_data", shortVideoFeedLiveModel);

        jsonWriter.putOpt("type_name", typeName);
        jsonWriter.putOpt("author_card_data", authorList);
        jsonWriter.putOpt("is_reward", is_reward, 0);
        jsonWriter.putOpt("child_card", child_card);
        jsonWriter.putOpt("source_type", sourceType);
        jsonWriter.putOpt("bottom_bar_disable", bottomBarEnable, 0);
        jsonWriter.putOpt("like_disable", likeEnable, 0);
        jsonWriter.putOpt("favorite_disable", favoriteEnable, 0);

        // adTag has no @SerializedName and goes out under its Java name.
        jsonWriter.putOpt("adTag", adTag);
        jsonWriter.putOpt("refreshOp", refreshOp, 0);
        jsonWriter.putOpt("refreshTimes", refreshTimes, 0);
        jsonWriter.putOpt("refreshPosition", refreshPosition, 0);
        jsonWriter.putOpt("channelId", channelId, 0);

        jsonWriter.putOpt("fromPage", fromPage);
        jsonWriter.putOpt("fromBottomName", fromBottomName);
        jsonWriter.putOpt("fromPvId", fromPvId);
        jsonWriter.putOpt("isRead", isRead, false);

        jsonWriter.putOpt("fp", fp, 0);
        jsonWriter.putOpt("channelName", channelName);

        jsonWriter.putOpt("isRecommend", isRecommend, false);
        jsonWriter.putOpt("recommendPosition", recommendPosition, 0);
        jsonWriter.putOpt("cmd", cmd, 0);
        jsonWriter.putOpt("hasRewarded", hasRewarded, false);
        jsonWriter.putOpt("hasShared", hasShared, false);

        jsonWriter.putOpt("isShowZeroUserPop", isShowZeroUserPop, false);
        jsonWriter.putOpt("interceptBack", interceptBack, false);
        jsonWriter.putOpt("mHasLoadInsertVideo", mHasLoadInsertVideo, false);
        jsonWriter.putOpt("isClick", isClick, false);
        jsonWriter.putOpt("skip_ad", skipAd, 0);
        jsonWriter.putOpt("relate_topics", relatedTopics);
        jsonWriter.putOpt("shorttext_info", topicDetail);
        jsonWriter.putOpt("topic_extra", topicExtra);
    }

    public int indexOfVideoInRecommendVideos(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 19993, this, new Object[]{model}, int.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                // The result is unboxed, so a handled call must supply a non-null Integer; the
                // same holds for the Boolean casts in the other methods.
                return (Integer) invokeResult.result;
            }
        }
        // Matching goes through indexOf and so through equals; a null model or a null list gives
        // -1.
        if (model == null) {
            return -1;
        }
        return mRecommendVideos != null ? mRecommendVideos.indexOf(model) : -1;
    }

    public boolean isLastVideoInRecommendVideos(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 19994, this, new Object[]{model}, boolean.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (Boolean) invokeResult.result;
            }
        }
        if (model == null) {
            return false;
        }
        if (mRecommendVideos == null) {
            return false;
        }
        // On an empty list indexOf gives -1 and size() - 1 is also -1, so a model missing from an
        // empty list counts as last. With duplicates only the first occurrence is compared, so a
        // model that also sits at the end returns false.
        return mRecommendVideos.indexOf(model) == mRecommendVideos.size() - 1;
    }

    public NewsItemModel getNextRecommendVideosItem(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 19995, this, new Object[]{model},
                    NewsItemModel.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (NewsItemModel) invokeResult.result;
            }
        }
        if (model != null && mRecommendVideos != null) {
            int indexOf = mRecommendVideos.indexOf(model);
            // The indexOf >= 0 check matters: for a model absent from a non-empty list
            // isLastVideoInRecommendVideos is false, and without the check get(0) would hand back
            // the first item. With duplicates the item after the first occurrence is returned.
            return indexOf >= 0 && !isLastVideoInRecommendVideos(model) ? mRecommendVideos.get(indexOf + 1) : null;
        }
        return null;
    }

    public boolean canShare() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 19996, this, new Object[0], boolean.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (Boolean) invokeResult.result;
            }
        }
        // Only shareType 3 blocks sharing; every other value, including the default 0, allows it.
        return shareType != 3;
    }

    public List<InterestModel> getRealDatas() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 19997, this, new Object[0], List.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (List) invokeResult.result;
            }
        }
        // Fewer than 11 interests gives null rather than a shorter list.
        if (interest != null && !interest.isEmpty() && interest.size() >= 11) {
            // Take 11 interests in rotation, continuing from where the last call stopped
            List<InterestModel> list = new ArrayList<>();
            // count carries over between calls, so each call continues the rotation. With 15
            // interests and count 0 the first call takes indices 0..10 and leaves count at 11; the
            // next takes 11..14 then 0..6 and leaves count at 22.
            while (list.size() < 11) {
                int position = count % interest.size();
                list.add(interest.get(position));
                count++;
            }
            // A fixed InterestModel(1000L) is appended after the 11, so a non-null result always
            // holds 12 entries.
            list.add(new InterestModel(1000L));
            return list;
        }
        return null;
    }

    public String getSelectInterestIds() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 19998, this, new Object[0], String.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (String) invokeResult.result;
            }
        }
        // Returns null when there are no interests at all, but an empty string when interests
        // exist and none is selected.
        if (interest != null && !interest.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (InterestModel model : interest) {
                if (model.isSelected()) {
                    // Each selected id gets a trailing comma and the last one is stripped below,
                    // so selected ids 3 and 7 give "3,7".
                    builder.append(model.getId() + ",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            return builder.toString();
        }
        return null;
    }

    public boolean existInterest() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 19999, this, new Object[0], boolean.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (Boolean) invokeResult.result;
            }
        }
        // True as soon as one interest is selected.
        return getSelectInterestList().size() > 0;
    }

    public List<InterestModel> getSelectInterestList() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            InvokeResult invokeResult = sMethodTrampoline.invoke(1, 20000, this, new Object[0], List.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (List) invokeResult.result;
            }
        }
        // Always a new list, empty when interest is null, empty or has nothing selected, so
        // existInterest can call size() on it directly.
        List<InterestModel> list = new ArrayList<>();
        if (interest != null && !interest.isEmpty()) {
            for (InterestModel model : interest) {
                if (model.isSelected()) {
                    list.add(model);
                }
            }
            return list;
        }
        return list;
    }
}
