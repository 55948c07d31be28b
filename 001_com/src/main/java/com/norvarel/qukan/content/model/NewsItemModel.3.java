package com.norvarel.qukan.content.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import java.io.Serializable;
import java.util.List;

@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, MultiItemEntity, AdModelHolder, IJsonObjectAdapter, Serializable {
    // Hot-patch hook; when set, each method may be intercepted
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("shorttext_info")
    public TopicDetailModel topicDetail;
    @SerializedName("unlike_enable")
    private int unlikeEnable;//不喜欢按钮
    @SerializedName("font_color")
    private String fontColor;
    @SerializedName("font_bold")
    private String fontBold;
    @SerializedName("hot_index")
    private String hotIndex;//热度值
    @SerializedName("tips")
    private String tips;//提示：近期热门
    @SerializedName("tips_color")
    private String tipsColor;//tips
    @SerializedName("tips_bg_color")
    private String tipsBgColor;//tips
    @SerializedName("type_show")
    private String typeShow;//列表样式和详情样式，0列表，1详情
    @SerializedName("fav_time")
    private String favTime;//收藏时间
    @SerializedName(value = "play_time")
    private String videoTime;//视频时长
    //不喜欢
    @SerializedName(value = "unlike_num")
    private String disLikeNum;
    @SerializedName(value = "unlike_num_show")
    private String disLikeNumShow;

    @SerializedName("topic_id")
    private String topic_id;

    //点赞
    @SerializedName(value = "like_num")
    private String likeNum;
    @SerializedName("is_like")
    private boolean isLike;
    @SerializedName(value = "like_num_show")
    private String likeNumShow;
    @SerializedName(value = "video_type")
    private String videoSourceType;
    @SerializedName(value = "video_value")
    public String videoVid;
    @SerializedName(value = "algorithm_id")
    public int algorithmId;
    @SerializedName(value = "atlas_list")
    public List<ImageItemModel> imageItemModels;
    //相关话题
    @SerializedName("relate_topics")
    public List<RelatedTopicModel> relatedTopics;
    @SerializedName(value = "show_time_desc")
    private String showTimeDesc;
    private String adTag;//广告标签
    public int refreshOp;//换一换按钮来源，enter,refresh
    public int refreshTimes;//列表刷新次数
    public int refreshPosition;//换一换按钮点击位置
    public int channelId;//频道id
    public String channelName;
    public String fromPage;//从哪个页面进来的
    public String fromBottomName;
    public String fromPvId;//上一频道的pv_id
    public long bindViewTime;//绑定View的时间
    public String reportDataType;//上报数据类型
    private boolean isRead;//本地用于记录是否点击
    private long loadTime;
    public int fp;
    public boolean isRecommend;
    public int recommendPosition;
    public int cmd;
    public int modelSpecificType;
    @SerializedName(value = "source_type")
    private String sourceType;
    @SerializedName("question_type")
    public int questionType;// 0 问答类，1 答题类， 2 投票问题，3投票结果
    @SerializedName("question_title")
    public String questionTitle;
    @SerializedName("max_star_num")
    public int maxStarNum;

    /**
     * Transient, so Java serialization skips it. writeToParcel does not write it either, so a copy
     * made either way reads false.
     */
    private transient boolean isFromMultiRecommend;
    /**
     * writeToParcel never writes this field, so it is lost when the item goes through a Parcel.
     */
    private WeatherDataModel weatherDataModel;
    public void setFromMultiRecommend(boolean fromMultiRecommend) {
        // The static hook is read into a local once. If another thread clears the hook between the
        // null check and invoke, the call still sees a non-null reference.
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19728, this,
                    new Object[]{new Boolean(fromMultiRecommend)}, void.class);
            // The body runs unless the hook both intercepted the call and declined the original.
            // If callOriginal is true, the patch runs and the field logic still follows.
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                // When the hook takes over, the field is left unchanged.
                return;
            }
        }
        isFromMultiRecommend = fromMultiRecommend;
    }

    public WeatherDataModel getWeatherDataModel() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19729, this, new Object[0], WeatherDataModel.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (WeatherDataModel) trampolineResult.result;
            }
        }
        return weatherDataModel;
    }

    public void setWeatherDataModel(WeatherDataModel weatherDataModel) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19730, this, new Object[]{weatherDataModel},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.weatherDataModel = weatherDataModel;
    }

    public int getSourceType() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19731, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                // The hook's result is unboxed to int, so an intercepting patch must return a
                // non-null Integer here.
                return (Integer) trampolineResult.result;
            }
        }
        // sourceType is kept as the raw JSON string and only converted to int on read.
        return ConvertUtils.parseInt(sourceType);
    }

    private int is_h5;
    /**
     * The Java name differs from the JSON key. Gson fills this from "is_h5_content_type", and the
     * type checks below read it.
     */
    @SerializedName("is_h5_content_type")
    private int rss_type;
    @SerializedName("id")
    public String id;
    /**
     * Gson accepts either "source_name" or "source". If both keys appear, the one parsed last
     * wins.
     */
    @SerializedName(alternate = "source", value = "source_name")
    private String source;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    private String type;//新闻：news、视频：video、活动：event，穿山甲广告：cj_ad, 百度广告：bd_ad
    @SerializedName("group")
    private String group;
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
    private int isBoutique;//=0是普通类型，=1时是精品类型
    @SerializedName("url")
    public String url;
    @SerializedName("detail_url")
    public String detailUrl;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("is_hot")
    private String isHot;//是否为热点资讯，1是0否
    @SerializedName("is_top")
    private String isTop;//是否置顶，0不是置顶 1是置顶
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
    private String canComment;//是否允许评论 0否1是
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
     * Nested item of the same class. It is parcelled recursively through writeParcelable, so a
     * chain of vajra items is written in full.
     */
    @SerializedName("vajra")
    private NewsItemModel vajra;
    private FeedHotSaleModel feedHotSaleModel;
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
    // 广告字段
    @SerializedName("slotId")
    private String slotId;
    @SerializedName("cardSlotId")
    public String cardSlotId;
    private String reportSlotId;
    @SerializedName("flag")
    private int flag;
    @SerializedName("imageType")
    private int imageType;//0natvie 1bigimg 2big image
    @SerializedName("appId")
    private String appId;
    @SerializedName("op")
    private int op;//0双图 1长图 2单图  !=0 0 1 2是组图
    @SerializedName("pre_status")
    public int preStatus;

    //合集
    @SerializedName(value = "collection_id")
    public int collectionId;

    public int getCollectionId() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19732, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Integer) trampolineResult.result;
            }
        }
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19733, this,
                    new Object[]{new Integer(collectionId)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.collectionId = collectionId;
    }

    public int getIs_h5() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19734, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Integer) trampolineResult.result;
            }
        }
        return is_h5;
    }

    public int getRss_type() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19735, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Integer) trampolineResult.result;
            }
        }
        return rss_type;
    }

    /**
     * Only the exact value 1 counts as open. 0, 2 or any other value reads as false.
     */
    public boolean isH5Open() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19736, this, new Object[0], boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        return is_h5 == 1;
    }

    /**
     * Any non-zero value counts. A value like 5 makes this true while isNewsType, isImageType and
     * isVideoType are all false.
     */
    public boolean hasRss_type() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19737, this, new Object[0], boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        return rss_type != 0;
    }

    /**
     * The three type checks compare against distinct values, so at most one of them is true for a
     * given item.
     */
    public boolean isNewsType() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19738, this, new Object[0], boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        return rss_type == 1;
    }

    public boolean isImageType() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19739, this, new Object[0], boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        return rss_type == 12;
    }

    public boolean isVideoType() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19740, this, new Object[0], boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        return rss_type == 3;
    }

    public int getPreStatus() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19741, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Integer) trampolineResult.result;
            }
        }
        return preStatus;
    }

    public void setPreStatus(int preStatus) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19742, this, new Object[]{new Integer(preStatus)},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.preStatus = preStatus;
    }

    public String getShowTimeDesc() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19743, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return showTimeDesc;
    }

    public void setShowTimeDesc(String showTimeDesc) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19744, this, new Object[]{showTimeDesc},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.showTimeDesc = showTimeDesc;
    }

    /**
     * The write order and the type of each write form the Parcel layout. Whatever reads this
     * Parcel must read the same fields in this exact order with matching types. Inserting,
     * removing or retyping one field shifts every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19746, this, new Object[]{dest, new Integer(flags)},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        dest.writeString(id);
        dest.writeString(source);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(group);
        dest.writeString(readCount);
        dest.writeString(readCountShow);
        dest.writeString(shareCount);
        dest.writeInt(shareLevel);
        dest.writeInt(commentCount);
        dest.writeInt(isBoutique);
        dest.writeString(url);
        dest.writeString(detailUrl);
        dest.writeString(shareUrl);
        dest.writeString(isHot);
        dest.writeString(isTop);
        dest.writeString(description);
        // Parcel writes a length before the elements, so a null array round-trips as null rather
        // than empty.
        dest.writeStringArray(cover);
        dest.writeStringArray(tag);
        dest.writeString(coverShowType);
        dest.writeString(rankTag);
        dest.writeString(imageList);
        dest.writeString(canComment);
        dest.writeInt(showComment);
        dest.writeInt(showTime);
        // Booleans go out as one byte, 1 for true and 0 for false, and must be read back as a byte
        // compared with a non-zero value.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(introduction);
        dest.writeInt(shareType);
        dest.writeInt(contentType);
        dest.writeParcelable(gallery, flags);
        // vajra, feedHotSaleModel and topicDetail may be null. writeParcelable records a null
        // marker for them, so the layout stays aligned.
        dest.writeParcelable(vajra,flags);
        dest.writeParcelable(feedHotSaleModel,flags);
        dest.writeParcelable(topicDetail,flags);
        dest.writeInt(unlikeEnable);
        dest.writeString(fontColor);
        dest.writeString(fontBold);
        dest.writeString(hotIndex);
        dest.writeString(tips);
        dest.writeString(tipsColor);
        dest.writeString(tipsBgColor);
        dest.writeString(typeShow);
        dest.writeString(favTime);
        dest.writeString(videoTime);
        dest.writeString(disLikeNum);
        dest.writeString(disLikeNumShow);
        dest.writeString(topic_id);
        dest.writeString(likeNum);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeString(likeNumShow);
        dest.writeString(videoSourceType);
        dest.writeString(videoVid);
        dest.writeInt(algorithmId);
        // Typed lists are written with their element count first. Their element types must be
        // Parcelable with matching CREATORs on the read side.
        dest.writeTypedList(imageItemModels);
        dest.writeTypedList(relatedTopics);
        dest.writeString(showTimeDesc);
        dest.writeString(adTag);
        dest.writeInt(refreshOp);
        dest.writeInt(refreshTimes);
        dest.writeInt(refreshPosition);
        dest.writeInt(channelId);
        dest.writeString(fromPage);
        dest.writeString(fromBottomName);
        dest.writeString(fromPvId);
        dest.writeLong(bindViewTime);
        dest.writeString(reportDataType);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeLong(loadTime);
        dest.writeInt(fp);
        dest.writeString(channelName);
        dest.writeByte((byte) (isRecommend ? 1 : 0));
        dest.writeInt(recommendPosition);
        dest.writeInt(cmd);
        dest.writeInt(modelSpecificType);
        dest.writeString(sourceType);
        dest.writeInt(questionType);
        dest.writeString(questionTitle);
        dest.writeInt(maxStarNum);
        dest.writeInt(is_h5);
        dest.writeInt(rss_type);
        // The same flags value passed to writeToParcel is forwarded to each nested Parcelable.
        dest.writeParcelable(videoInfo, flags);
        dest.writeString(playUrl);
        dest.writeString(playUrl265);
        dest.writeByte((byte) (h265_switch ? 1 : 0));
        dest.writeString(videoFileSize);
        dest.writeString(screenshot);
        dest.writeString(slotId);
        dest.writeString(cardSlotId);
        dest.writeString(reportSlotId);
        dest.writeInt(flag);
        dest.writeInt(imageType);
        dest.writeString(appId);
        dest.writeInt(op);
        dest.writeInt(page);
        dest.writeString(cid);
        dest.writeInt(index);
        dest.writeString(key);
        dest.writeString(dUrl);
        dest.writeString(dMD5);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        dest.writeInt(isWemedia);
        dest.writeInt(isFollow);
        dest.writeString(authorId);
        dest.writeString(bannerUrl);
        dest.writeString(bannerHeight);
        dest.writeString(bannerWidth);
        dest.writeString(jumpUrl);
        dest.writeString(whichOne);
        dest.writeString(status);
        dest.writeString(followNum);
        dest.writeString(followNumShow);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(authorInfo);
        dest.writeString(pushTime);
        dest.writeByte((byte) (isUnlike ? 1 : 0));
        dest.writeString(detail);
        dest.writeString(isOrigin);
        dest.writeString(siteWww);
        dest.writeString(siteName);
        dest.writeString(sourceUrl2);
        dest.writeString(wxPublicInfo);
        dest.writeString(wxPublicNickname);
        dest.writeString(needStatement);
        dest.writeString(isPreloaded);
        dest.writeInt(isShortVideoPreLoad);
        dest.writeString(publishInfo);
        dest.writeStringList(preloadImageList);
        dest.writeString(memberId);
        dest.writeString(qupostId);
        dest.writeInt(preStatus);
        dest.writeInt(rewardAmount);
        dest.writeString(operateTag);
        dest.writeInt(rewardEnabled);
        dest.writeString(activeId);
        dest.writeTypedList(banners);
        dest.writeTypedList(topListTags);
        dest.writeString(seriesId);
        dest.writeString(episodeId);
        dest.writeString(episodeName);
        dest.writeInt(collectionId);
        dest.writeString(collectionName);
        dest.writeInt(smallVideoWidth);
        dest.writeInt(smallVideoHeight);
        dest.writeParcelable(liveContent, flags);
        dest.writeString(newCoverImage);
        dest.writeString(trackId);
        dest.writeString(publishTime);
        dest.writeString(publishTimeShow);
        dest.writeInt(verifiedState);
        dest.writeInt(isMultiSdk);
        dest.writeString(landLink);
        dest.writeInt(tplId);
        dest.writeInt(lineCounts);
        dest.writeString(tfFrom);
        dest.writeTypedList(shortVideoList);
        dest.writeString(showMoreTip);
        dest.writeString(moreLandLink);
        dest.writeInt(adFr);
        dest.writeString(adTitleStyle);
        dest.writeTypedList(interest);
        dest.writeInt(showNewStyle);
        dest.writeString(extendSourceId);
        dest.writeString(book_id);
        dest.writeParcelable(shortVideoFeedLiveModel, flags);
        dest.writeString(typeName);
        dest.writeString(collectionTypeName);
        dest.writeTypedList(authorList);
        dest.writeInt(is_reward);
        dest.writeParcelable(child_card, flags);
        dest.writeByte((byte) (hasRewarded ? 1 : 0));
        dest.writeByte((byte) (hasShared ? 1 : 0));
        dest.writeInt(bottomBarEnable);
        dest.writeInt(likeEnable);
        dest.writeInt(favoriteEnable);
        dest.writeString(smallVideoData);
        dest.writeInt(skipAd);
        dest.writeString(topicExtra);
        dest.writeString(circleOwnerNickname);
        dest.writeString(circleContentNum);
        dest.writeString(circlePersonNum);
        dest.writeByte((byte) (isShowZeroUserPop ? 1 : 0));
        dest.writeByte((byte) (interceptBack ? 1 : 0));
        dest.writeByte((byte) (mHasLoadInsertVideo ? 1 : 0));
        dest.writeByte((byte) (isClick ? 1 : 0));
    }

    /**
     * View type used by the multi-item adapter to pick a layout. It only ever returns 2 or 3.
     */
    @Override
    public int getItemType() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19747, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Integer) trampolineResult.result;
            }
        }
        // Returns 3 only when coverShowType is non-empty, parses to 3, and cover holds at least
        // three URLs. For example, "3" with three covers gives 3, and "3" with two covers gives 2.
        // Checking isEmpty first keeps null and "" away from parseInt, but a non-numeric
        // coverShowType such as "a" makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(coverShowType) && Integer.parseInt(coverShowType) == 3 && cover != null && cover.length >= 3)
            return 3;
        return 2;
    }
}
