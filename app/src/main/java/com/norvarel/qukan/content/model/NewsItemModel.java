/*
 * Holds one entry of a content feed (an article, video, ad slot, banner or card) together with the
 * client-side state the feed attaches to it, and moves that entry between three forms: JSON
 * through the fromJson/toJson adapter pair, an Android Parcel through the protected constructor
 * and writeToParcel, and Java serialization. Methods first hand their id and arguments to the
 * static sMethodTrampoline, when one is set, and run their own body only when the returned
 * TrampolineResult does not claim the call. Related items share recommendation state through
 * mRecommendBasedOn, which makes the getters read a base item's play position and video list. The
 * nested ShareData, RoomData, AnchorData and LiveContent classes build the live-stream payload
 * that liveContent carries, and OptionConfigModel holds the option entries read from
 * option_config.
 */
package com.norvarel.qukan.content.model;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.ad.feeds.FeedAd;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.objectreader.object.QkJsonReader;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, MultiItemEntity, AdModelHolder,
        IJsonObjectAdapter, Serializable {


    /**
     * Shared interception slot for the outer class. It stays null unless something assigns it;
     * while it is null every method runs only its own body. Instance methods call invoke with kind
     * 1 and this as target, static methods with kind 9 and a null target, and each method passes
     * its own fixed id (isEndTopCard uses 19712, getItemType 19747), so ids must stay distinct
     * between methods.
     */
    public static MethodTrampoline sMethodTrampoline;

    /** 资讯item类型 */
    public static final int CONTENT_TYPE_ARTICLE = 1;       // 文章
    public static final int CONTENT_TYPE_GALLERY = 2;       // 组图
    public static final int CONTENT_TYPE_VIDEO = 3;         // 视频
    public static final int CONTENT_TYPE_ALBUM = 4;         // 视频专辑
    /**
     * equals tests contentType against the literal 5, the same value as this constant, and returns
     * false for such items so two ad entries with the same id are both kept.
     */
    public static final int CONTENT_TYPE_AD = 5;            // 广告
    public static final int CONTENT_TYPE_OPINION = 6;       // 文章：观点文
    public static final int CONTENT_TYPE_VOTE = 7;          // 文章：投票文
    /**
     * isShortVideo compares getContentType() with the literal 13, which is this value.
     */
    public static final int CONTENT_TYPE_SHORT_VIDEO = 13;  // 短视频
    public static final int CONTENT_TYPE_AUDIO = 14;        // 音频
    public static final int CONTENT_TYPE_VIDEO_LOCK = 15;   //  锁屏视频

    /** 小视频 ： 11--小视频流  12--小视频组图流 */
    public static final int CONTENT_TYPE_SMALL_VIDOE = 11;   // 小视频
    public static final int CONTENT_TYPE_SMALL_ATLAS = 12;   // 小视频图集

    /** 封面展现类型 ：1-左小图，2-右小图，3-多图，4-大图，5-长图，6-无图，10-纯大图*/
    public static final int COVER_SHOW_TYPE_LEFT = 1;       // 左小图
    public static final int COVER_SHOW_TYPE_RIGHT = 2;      // 右小图
    /**
     * getItemType compares the parsed coverShowType with the literal 3, this value, to pick the
     * multi-picture row.
     */
    public static final int COVER_SHOW_TYPE_MORE_PIC = 3;   // 多图
    public static final int COVER_SHOW_TYPE_BIG_PIC = 4;    // 大图
    public static final int COVER_SHOW_TYPE_LONG_PIC = 5;   // 长图
    public static final int COVER_SHOW_TYPE_NO_PIC = 6;     // 无图
    public static final int COVER_SHOW_TYPE_PURE_PIC = 10;  // 纯大图

    /**
     * Same number as the batch size that getRealDatas builds, which uses the literal 11.
     */
    private static final int MAX_SHOW = 11;
    /**
     * Value to compare with the string tfFrom read from tf_from; it is a String because tfFrom is
     * one.
     */
    public static final String TF_FROM_TRANSFORMERS = "1";

    /**
     * Values for the id field. Since equals and hashCode key on id, two entries holding the same
     * one of these ids compare equal unless their type, questionType, contentType or tplId rule
     * sends equals down another branch.
     */
    public static final String UPDATE_POSITION_ID = "-10086";
    public static final String FANCY_WEB_ID = "-10088";
    public static final String WEATHER_ID = "-10089";

    /**
     * Known values of the type field. equals tests most of these strings as literals (ad, banner,
     * link, download, guideBanner, jumpUrl, active, carousel_map, red_packet, live,
     * interest_card), so changing a constant here does not change which types equals exempts.
     */
    public static final String TYPE_AD = "ad";
    public static final String TYPE_AUTHOR_CARD = "author_card";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_CAROUSEL_MAP = "carousel_map";
    public static final String TYPE_COMMON_H5_CARD = "h5_card";
    public static final String TYPE_DOUBLE_GOLD_BANNER = "double_gold_banner";
    public static final String TYPE_DOWNLOAD = "download";
    public static final String TYPE_FANCY_WEB = "fancy_web";
    public static final String TYPE_GUIDE_BANNER = "guideBanner";
    public static final String TYPE_H5_GAME = "h5game_card";
    public static final String TYPE_INTEREST_CARD = "interest_card";
    public static final String TYPE_JUMP_URL = "jumpUrl";
    public static final String TYPE_LAST_WATCH = "last_watch";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_NEWS_WEATHER = "news_weather";
    public static final String TYPE_PULL_NEW_USER = "active";
    public static final String TYPE_QTB_CARD = "qtb";
    public static final String TYPE_RECOMMEND_VIDEOS = "recommend_videos";
    public static final String TYPE_RED_PACKET = "red_packet";
    public static final String TYPE_SCENE_PROMPT = "type_scene_prompt";
    public static final String TYPE_SHORT_VIDEO = "short_video";
    public static final String TYPE_SHORT_VIDEO_BLUR = "short_video_blur";
    public static final String TYPE_SURVEY_CARD = "survey_card";

    /**
     * Fixed stream id for Java serialization; changing it makes earlier serialized instances fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1065013127846923609L;



    /** 预缓存 */
    public static final String IS_PRELOADED = "1";
    /**
     * Gson TypeToken subclass that captures List<NewsItemModel> with its type argument, which
     * erasure would otherwise drop; pass it to Gson when parsing a JSON array into this type.
     */
    public static final Type LIST_TYPE = new TypeToken<List<NewsItemModel>>(){}.getType();
    /**
     * Parcelable factory that Android looks up by the name CREATOR; both methods can be taken over
     * by the creator's own trampoline slot before the normal path runs.
     */
    public static final Creator<NewsItemModel> CREATOR = new Creator<NewsItemModel>() {
        // Separate from NewsItemModel.sMethodTrampoline, so setting the outer slot does not
        // intercept the creator and the reverse.
        public static MethodTrampoline sMethodTrampoline;

        // Rebuilds an instance by reading the parcel in exactly the order writeToParcel wrote it.
        public NewsItemModel createFromParcel(Parcel source) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 20003, this, new Object[]{source}, NewsItemModel.class);
                if (result.intercepted && !result.passThrough) {
                    return (NewsItemModel)result.result;
                }
            }

            return new NewsItemModel(source);
        }

        // Plain typed array of the requested size, every slot null.
        public NewsItemModel[] newArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 20004, this, new Object[]{size}, NewsItemModel[].class);
                if (result.intercepted && !result.passThrough) {
                    return (NewsItemModel[])result.result;
                }
            }

            return new NewsItemModel[size];
        }
    };

    /**
     * Ad object bound through bindAdModel and read through getAdModel. Being transient, it is
     * skipped by Java serialization and by Gson's default settings, and the Parcel code neither
     * writes nor reads it, so a copy made either way has it as null.
     */
    private transient FeedAd adModel;

    /**
     * Key for equals and hashCode. fromJson resets it to null when the JSON has no id, and a null
     * id hashes to 0.
     */
    @SerializedName("id")
    public String id;

    /**
     * Filled only by the JSON adapter from option_config and written back by toJson; the Parcel
     * constructor and writeToParcel do not touch it.
     */
    @SerializedName("option_config")
    public List<OptionConfigModel> options;

    /**
     * canShare returns false only when this is 3; every other value, including the default 0,
     * allows sharing.
     */
    @SerializedName("share_type")
    public int shareType;

    /**
     * Starts at 0 both here and in the no-argument constructor; fromJson also falls back to 0 when
     * share_level is absent.
     */
    @SerializedName("share_level")
    public int shareLevel = 0;
    /**
     * Starts as an empty string, but fromJson replaces it with null when the JSON has no
     * fromBottomName key, so code reading it after a JSON load must accept null.
     */
    public String fromBottomName = "";
    /**
     * Rotation cursor for getRealDatas: each call advances it by 11 and uses it modulo the
     * interest list size. It is transient and not parceled, so a copy starts again at 0.
     */
    private transient int count = 0;

    /**
     * May be null after loading; getTitle turns null into an empty string and stores it,
     * getOriTitle returns the raw value.
     */
    @SerializedName("title")
    public String title;

    /**
     * Moved only by the JSON adapter under feed_show_type; not parceled.
     */
    @SerializedName("feed_show_type")
    public int feed_show_type;

    /**
     * Read from is_complain by fromJson and written back by toJson; setIsComplain and
     * getIsComplain access it, and it is not parceled.
     */
    @SerializedName("is_complain")
    private boolean isComplain;

    /**
     * In-memory flag only: it is neither read nor written by fromJson, toJson or the Parcel code.
     */
    private boolean isDelayLoadAd;

    /**
     * Raw JSON text attached by setOriJson. Transient, so it survives neither Java serialization
     * nor Gson with default settings, and it is not parceled.
     */
    private transient String oriJson;

    /**
     * Held only in memory through its getter and setter; no JSON adapter key or Parcel slot covers
     * it.
     */
    private WeatherDataModel weatherDataModel;
    /**
     * Read from algorithm_id, defaulting to 0, and parceled as an int.
     */
    @SerializedName(value = "algorithm_id")
    public int algorithmId;
    /**
     * List read from atlas_list; parceled with writeTypedList and rebuilt with
     * ImageItemModel.CREATOR, so null stays null across a parcel.
     */
    @SerializedName(value = "atlas_list")
    public List<ImageItemModel> imageItemModels;

    /**
     * Nested list mapped by Gson from the key list; the hand-written JSON adapter and the Parcel
     * code do not touch it.
     */
    @SerializedName("list")
    public List<NewsItemModel> list;

    public Object smallVideoObject;

    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "detail_url")
    public String detailUrl;

    /**
     * Compared with the CONTENT_TYPE_ values: 5 makes equals return false, 13 makes isShortVideo
     * true, and 1 makes toJson skip detail and preload_image_list.
     */
    @SerializedName("content_type")
    public int contentType;
    /**
     * Fed from the JSON key video_value, not from a key named after the field.
     */
    @SerializedName(value = "video_value")
    public String videoVid;

    /**
     * Nested video descriptor read from video_info and parceled with VideoModel's class loader.
     */
    @SerializedName("video_info")
    public VideoModel videoInfo;

    @SerializedName("play_url")
    public String playUrl;

    /**
     * Kept beside playUrl together with h265_switch; all three are read from JSON and parceled,
     * and this class does not choose between them.
     */
    @SerializedName("play_url_265")
    public String playUrl265;

    @SerializedName("h265_switch")
    public boolean h265_switch;

    @SerializedName("show_video_file_size")
    public String videoFileSize;

    @SerializedName("screenshot")
    public String screenshot;

    /**
     * Part of the ad request: getADParams copies it into the bundle under slotId.
     */
    @SerializedName("slotId")
    private String slotId;

    /**
     * Read from cardSlotId and parceled; no accessor here uses it.
     */
    @SerializedName("cardSlotId")
    public String cardSlotId;

    /**
     * Carried only through the Parcel; the JSON adapter has no key for it.
     */
    private String reportSlotId;

    @SerializedName("flag")
    private int flag;

    @SerializedName("imageType")
    private int imageType;

    @SerializedName("appId")
    private String appId;
    
    /**
     * getADParams copies op and page into the ad bundle as ints.
     */
    @SerializedName(value = "op")
    private int op;

    @SerializedName(value = "page")
    private int page;

    /**
     * Channel id as text. getTrueCid prefers it when non-empty and otherwise falls back to
     * channelId; getADParams sends it under cid.
     */
    @SerializedName("cid")
    private String cid;

    /**
     * Has no Gson name; the hand-written adapter reads and writes it under the key adTag.
     */
    private String adTag;

    /**
     * Copied into the ad bundle under index.
     */
    @SerializedName(value = "index")
    private int index;

    @SerializedName(value = "key")
    private String key;

    /**
     * Download address and its checksum string, read from d_url and d_md5; getDMD5 returns an
     * empty string in place of null or empty.
     */
    @SerializedName("d_url")
    private String dUrl;

    @SerializedName("d_md5")
    private String dMD5;

    /**
     * Both download flags move only through the Parcel as bytes; they have no JSON key.
     */
    private boolean isDownload;

    private boolean isDownloading;

    /**
     * 自媒体运营功能
     */
    @SerializedName("is_wemedia")
    public int isWemedia;

    /**
     * Stored as an int that isFollow treats as followed only when it equals 1;
     * setIsFollow(boolean) writes 1 or 0.
     */
    @SerializedName("is_follow")
    private int isFollow;

    /**
     * Kept as text, but getAuthorId returns it converted to a long through ConvertUtils.parseLong,
     * while setAuthorId takes a String.
     */
    @SerializedName("author_id")
    private String authorId;

    @SerializedName("bannerUrl")
    private String bannerUrl;

    /**
     * Banner size stays a string, as received under bannerHeight and bannerWidth; no parsing
     * happens in this class.
     */
    @SerializedName("bannerHeight")
    private String bannerHeight;

    @SerializedName("bannerWidth")
    private String bannerWidth;

    @SerializedName("jumpUrl")
    private String jumpUrl;

    @SerializedName("whichOne")
    private String whichOne;

    @SerializedName("status")
    private String status;

    @SerializedName("follow_num")
    private String followNum;

    @SerializedName("follow_num_show")
    private String followNumShow;

    /**
     * Client-side position with no Gson name; the adapter writes and reads it under
     * refreshPosition and it is also parceled, so it survives both a cached JSON copy and a
     * parcel.
     */
    public int refreshPosition;

    /**
     * getTrueCid turns this into text when cid is empty, so an unset channel gives the string "0".
     */
    public int channelId;

    public String fromPage;

    public String fromPvId;

    /**
     * Exists only in the Parcel as a long; the JSON adapter has no key for it.
     */
    public long bindViewTime;

    /**
     * Carried only through the Parcel.
     */
    public String reportDataType;

    /**
     * Read state that round-trips through JSON under isRead and through the Parcel as a byte.
     */
    private boolean isRead;

    /**
     * Millisecond timestamp used by needUpdate. It travels in the Parcel but not through the JSON
     * adapter, so an item rebuilt by fromJson starts at 0 and needUpdate then reports true.
     */
    private long loadTime;

    /**
     * Client-side int kept under the JSON key fp and in the Parcel.
     */
    public int fp;

    public String channelName;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("author_information")
    public String authorInfo;

    /**
     * Fed from the JSON key time.
     */
    @SerializedName("time")
    public String pushTime;

    /**
     * isRecommend, recommendPosition and cmd round-trip through the adapter under their own
     * camelCase names and through the Parcel.
     */
    public boolean isRecommend;

    public int recommendPosition;

    public int cmd;

    /**
     * Read from the camelCase key isUnlike rather than a snake_case key.
     */
    private boolean isUnlike;

    @SerializedName("detail")
    private String detail;

    @SerializedName("is_origin")
    private String isOrigin;

    @SerializedName("site_www")
    private String siteWww;

    @SerializedName("site_name")
    private String siteName;

    @SerializedName("source_Url2")
    private String sourceUrl2;

    @SerializedName("wx_public_info")
    private String wxPublicInfo;

    @SerializedName("wx_public_nickname")
    private String wxPublicNickname;

    @SerializedName("need_statement")
    private String needStatement;

    /**
     * 是否预加载，1-预加载，
     */
    @SerializedName("is_preloaded")
    private String isPreloaded;

    /**
     * Int fed from is_preload, separate from the string isPreloaded that comes from is_preloaded.
     */
    @SerializedName("is_preload")
    private int isShortVideoPreLoad;

    @SerializedName("publish_info")
    private String publishInfo;

    /**
     * toJson writes this list only when contentType is not 1, so a content-type-1 item loses it on
     * a JSON round trip; the Parcel always carries it.
     */
    @SerializedName("preload_image_list")
    private List<String> preloadImageList;

    @SerializedName("member_id")
    private String memberId;

    /**
     * 内容Id
     */
    @SerializedName("qupost_id")
    public String qupostId;

    /**
     * Int from pre_status with getter and setter; parceled.
     */
    @SerializedName("pre_status")
    public int preStatus;

    /**
     * Read from reward_amount and reward_enabled; both default to 0 and are parceled.
     */
    @SerializedName("reward_amount")
    public int rewardAmount;

    @SerializedName(value = "operate_tag")
    public String operateTag;

    @SerializedName("reward_enabled")
    public int rewardEnabled;

    /**
     * Client-side refresh counters written and read under refreshOp and refreshTimes and parceled.
     */
    public int refreshOp;

    public int refreshTimes;

    /**
     * Nested entry of this same class read from vajra. It is parceled through writeParcelable, so
     * its own nested fields are written recursively.
     */
    @SerializedName("vajra")
    private NewsItemModel vajra;

    /**
     * Carried by the Parcel and the setter only; the JSON adapter has no key for it.
     */
    private FeedHotSaleModel feedHotSaleModel;

    /**
     * Read from shorttext_info and parceled with TopicDetailModel's class loader.
     */
    @SerializedName("shorttext_info")
    public TopicDetailModel topicDetail;

    @SerializedName("active_id")
    public String activeId;

    /**
     * Typed list from banners, parceled with FeedBannerModel.CREATOR.
     */
    @SerializedName("banners")
    public List<FeedBannerModel> banners;


    /**
     * 标签
     */
    @SerializedName("tag_inter")
    public List<FeedTopListTagModel> topListTags;

    /**
     * Int from unlike_enable, default 0.
     */
    @SerializedName(value = "unlike_enable")
    private int unlikeEnable;

    /**
     * Colour text kept as received; unlike the tips colours, no parsed cache exists for it.
     */
    @SerializedName("font_color")
    private String fontColor;

    /**
     * isFontBold treats only the exact string "1" as bold.
     */
    @SerializedName("font_bold")
    private String fontBold;

    @SerializedName("hot_index")
    private String hotIndex;

    /**
     * Label text; its colours come from tipsColor and tipsBgColor.
     */
    @SerializedName("tips")
    private String tips;

    /**
     * Colour text in a form Color.parseColor accepts, such as "#FF0000"; getTipsColorInt parses it
     * once and caches the result.
     */
    @SerializedName("tips_color")
    private String tipsColor;

    /**
     * Cache filled by the first getTipsColorInt call and returned by every later call;
     * setTipsColor does not clear it.
     */
    private transient Integer tipsColorInt;

    /**
     * Background colour text, parsed on demand by getTipsBgColorInt.
     */
    @SerializedName("tips_bg_color")
    private String tipsBgColor;

    /**
     * Cache filled by the first getTipsBgColorInt call; setTipsBgColor does not clear it.
     */
    private transient Integer tipsBgColorInt;

    /**
     * Gson maps this from bg_color; the hand-written adapter and the Parcel code do not touch it.
     */
    @SerializedName("bg_color")
    public String bgColor;

    @SerializedName("type_show")
    private String typeShow;

    @SerializedName("fav_time")
    private String favTime;
    /**
     * Fed from play_time.
     */
    @SerializedName(value = "play_time")
    private String videoTime;//视频时长
    //不喜欢
    @SerializedName(value = "unlike_num")
    private String disLikeNum;
    /**
     * Display string for the dislike count, kept beside the raw count in disLikeNum.
     */
    @SerializedName(value = "unlike_num_show")
    private String disLikeNumShow;

    /**
     * Read from topic_id and written back under the same key.
     */
    @SerializedName("topic_id")
    private String topic_id;

    //点赞
    @SerializedName(value = "like_num")
    private String likeNum;

    /**
     * Read from is_like as a boolean; setLike returns this for chaining.
     */
    @SerializedName("is_like")
    private boolean isLike;
    @SerializedName(value = "like_num_show")
    private String likeNumShow;
    /**
     * Fed from video_type.
     */
    @SerializedName(value = "video_type")
    private String videoSourceType;

    /**
     * 剧集Id
     */
    @SerializedName("series_id")
    public String seriesId;

    /**
     * 剧集id
     */
    @SerializedName("episode_id")
    public String episodeId;

    /**
     * 剧集name
     */
    @SerializedName("episode_name")
    public String episodeName;

    /**
     * Kept as a string, as received under can_comment.
     */
    @SerializedName(value = "can_comment")
    private String canComment;

    @SerializedName(value = "share_url")
    private String shareUrl;

    /**
     * Int from show_comment, default 0.
     */
    @SerializedName("show_comment")
    private int showComment;

    @SerializedName("comment_count")
    private int commentCount;

    /**
     * isGoodArticles treats only 1 as true.
     */
    @SerializedName("is_boutique")
    private int isBoutique;
    /**
     * Kept as text; getSourceType returns it converted by ConvertUtils.parseInt.
     */
    @SerializedName(value = "source_type")
    private String sourceType;
    /**
     * For Gson, source_name is the main key and source an alternate. fromJson reads source first
     * and then source_name with the current value as fallback, so source_name wins when both are
     * present.
     */
    @SerializedName(alternate = {"source"}, value = "source_name")
    private String source;

    /**
     * Flags kept as strings, as received under is_top and is_hot.
     */
    @SerializedName("is_top")
    private String isTop;

    @SerializedName("is_hot")
    private String isHot;
    
    @SerializedName(value = "description")
    private String description;
    
    /**
     * Cover image URLs. getItemType needs at least three of them for the multi-picture row, and
     * fromJson uses a missing or empty array as the trigger to fill newCoverImage from cover.
     */
    @SerializedName(value = "cover")
    private String[] cover;

    /**
     * Tag strings; parceled with writeStringArray, which keeps a null array null.
     */
    @SerializedName(value = "tag")
    private String[] tag;
    
    /**
     * Numeric code held as a string; getItemType parses it with Integer.parseInt, so any non-empty
     * value must be digits.
     */
    @SerializedName(value = "cover_show_type")
    private String coverShowType;

    @SerializedName("rank_tag")
    private String rankTag;

    /**
     * Compared by isADType and equals with the TYPE_ strings.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("group")
    private String group;

    /**
     * Int from show_time.
     */
    @SerializedName(value = "show_time")
    private int showTime;

    @SerializedName("read_count")
    private String readCount;

    @SerializedName("read_count_show")
    private String readCountShow;

    @SerializedName("share_count")
    private String shareCount;

    /**
     * Two setters, setFavorite and setIsFavorite, write this same field.
     */
    @SerializedName(value = "is_favorite")
    private boolean isFavorite;

    /**
     * Image list kept as one string, not parsed here.
     */
    @SerializedName("image_list")
    private String imageList;

    @SerializedName("introduction")
    private String introduction;

    /**
     * Nested gallery read from gallery and parceled with GalleryModel's class loader.
     */
    @SerializedName("gallery")
    private GalleryModel gallery;







    /**
     * Transient in-memory ad refresh flags, mForceRefreshAD and mHasRefreshAD; neither JSON nor
     * the Parcel carries them.
     */
    private transient boolean mForceRefreshAD;

    /**
     * Base item for recommendation state. While it is set, the play position getters and
     * getRecommendVideos read the base instead of this item, and setRecommendPlayPosition forwards
     * to it.
     */
    private transient NewsItemModel mRecommendBasedOn;

    private transient boolean mHasRefreshAD;

    /**
     * Transient flag with getter and setter; not parceled or written as JSON.
     */
    private transient boolean isFromMultiRecommend;

    /**
     * -1 means no position has been set yet; setRecommendPlayPosition moves the old value into
     * mRecommendLastPlayPosition before storing the new one.
     */
    private transient int mRecommendPlayPosition = -1;

    /**
     * Only setRecommendPlayPosition changes it.
     */
    private transient int mRecommendLastPlayPosition = -1;//之前正常播放时的位置索引

    /**
     * Videos for the recommendation flow. The index and next-item helpers search this field
     * directly, while getRecommendVideos goes to the base item when one is set.
     */
    private transient List<NewsItemModel> mRecommendVideos;

    /**
     * Public in-memory field; no JSON key or Parcel slot carries it.
     */
    public String mPageFrom;

    /**
     * 视频广告是否预加载过
     */
    public boolean mHasLoadInsertVideo;

    /**
     * Public in-memory playback flag, not carried by JSON or the Parcel.
     */
    public boolean isPlaying;

    /**
     * Package-private untyped list reached through getDanceModel and setDanceModel; it is not
     * serialized by the adapter or the Parcel.
     */
    List<Object> danceModel;

    //短视频号数据
    @SerializedName("topic_extra")
    public String topicExtra;

    //短视频号数据
    @SerializedName("circle_owner_nickname")
    public String circleOwnerNickname;

    //短视频号数据
    @SerializedName("circle_content_num")
    public String circleContentNum;

    @SerializedName("circle_person_num")
    public String circlePersonNum;

    /**
     * Filled from new_cover_image, or by fromJson from a plain cover string when the cover array
     * is missing or empty and this is still null.
     */
    @SerializedName("new_cover_image")
    public String newCoverImage;


    /**
     * Read from track_id and parceled.
     */
    @SerializedName("track_id")
    public String trackId;

    /**
     * Carried only through the Parcel.
     */
    public int modelSpecificType;


    /**
     * 直播数据结构
     */
    @SerializedName("content")
    public LiveContent liveContent;

    /**
     * 稿件发布时间
     */
    @SerializedName("publish_time")
    public String publishTime;

    /**
     * 稿件发布时间
     */
    @SerializedName("publish_time_show")
    public String publishTimeShow;

    /**
     * 标签Model
     */
    @SerializedName("relate_topics")
    public List<RelatedTopicModel> relatedTopics;

    /**
     * equals returns false for items whose questionType is 1 or 2, so question entries are never
     * collapsed as duplicates.
     */
    @SerializedName("question_type")
    public int questionType;
    /**
     * 显示问题文案
     */
    @SerializedName("question_title")
    public String questionTitle;

    /**
     * Int from max_star_num, default 0.
     */
    @SerializedName("max_star_num")
    public int maxStarNum;
    @SerializedName(value = "show_time_desc")
    private String showTimeDesc;

    /**
     * Int from verified_state, default 0.
     */
    @SerializedName("verified_state")
    public int verifiedState;


    /**
     * Small video size in the units the server sends, read from smallvideo_width and
     * smallvideo_height.
     */
    @SerializedName("smallvideo_width")
    public int smallVideoWidth;

    @SerializedName("smallvideo_height")
    public int smallVideoHeight;

    /**
     * Has no Gson name; the adapter reads it under is_h5 and isH5Open treats only 1 as open.
     */
    private int is_h5;

    /**
     * Read from is_h5_content_type. hasRss_type checks it against 0, isNewsType against 1,
     * isVideoType against 3 and isImageType against 12.
     */
    @SerializedName("is_h5_content_type")
    private int rss_type;

    /**
     * Sent in the ad bundle under isMultiSdk.
     */
    @SerializedName("isMultiSdk")
    public int isMultiSdk;

    @SerializedName(value = "land_link")
    private String landLink;

    /**
     * Changes how equals compares ids: when non-zero, a null id never equals anything; when 0, two
     * null ids count as equal.
     */
    @SerializedName(value = "tpl_id")
    private int tplId;

    //短视频流line_counts
    @SerializedName("line_counts")
    private int lineCounts;

    /**
     * Read from tf_from and compared against TF_FROM_TRANSFORMERS.
     */
    @SerializedName(value = "tf_from")
    private String tfFrom;
    /*用于内嵌的小视频*/
    @SerializedName(value = "short_video_list")
    private List<NewsItemModel> shortVideoList;

    /**
     * Text and link for a "more" entry, read from show_more_tip and more_land_link.
     */
    @SerializedName(value = "show_more_tip")
    private String showMoreTip;

    @SerializedName(value = "more_land_link")
    private String moreLandLink;

    /**
     * Int from ad_fr, default 0.
     */
    @SerializedName(value = "ad_fr")
    private int adFr;

    @SerializedName(value = "ad_title_style")
    private String adTitleStyle;

    /**
     * Int from show_new_style, default 0.
     */
    @SerializedName(value = "show_new_style")
    private int showNewStyle;

    @SerializedName("extend_source_id")
    public String extendSourceId;

    /**
     * Interest options that getRealDatas rotates through and the selection helpers filter by
     * isSelected.
     */
    @SerializedName("interest")
    public List<InterestModel> interest;

    @SerializedName("book_id")
    public String book_id;

    /**
     * Nested model read from small_video_live_data and parceled.
     */
    @SerializedName("small_video_live_data")
    public ShortVideoFeedLiveModel shortVideoFeedLiveModel;

    /**
     * Read from type_name.
     */
    @SerializedName("type_name")
    private String typeName;

    /**
     * 是否已经展示弹窗
     */
    public boolean isShowZeroUserPop;


    /**
     * No Gson name or JSON adapter key; only the Parcel and the accessors carry it.
     */
    private String collectionTypeName;

    //合集
    @SerializedName(value = "collection_id")
    public int collectionId;

    /**
     * The JSON adapter reads and writes this under collectionName, while Gson maps it from
     * collection_name.
     */
    @SerializedName("collection_name")
    public String collectionName;

    /**
     * 达人号信息
     */
    @SerializedName("author_card_data")
    private List<WemediaMemberModel> authorList;

    /**
     * Int from is_reward.
     */
    @SerializedName("is_reward")
    public int is_reward;

    /**
     * Nested child card read from child_card and parceled.
     */
    @SerializedName("child_card")
    public ContentChildModel child_card;

    /**
     * Public flag carried as a byte in the Parcel and under interceptBack in JSON.
     */
    public boolean interceptBack;

    /**
     * 卡片是否分享过
     */
    public boolean hasShared;

    /**
     * 卡片是否奖励过
     */
    public boolean hasRewarded;

    /**
     * 底部栏展示老样式
     */
    @SerializedName("bottom_bar_disable")
    public int bottomBarEnable;

    /**
     * 短视频点赞按钮新样式
     */
    @SerializedName("like_disable")
    public int likeEnable;

    /**
     * 短视频收藏按钮新样式
     */
    @SerializedName("favorite_disable")
    public int favoriteEnable;

    /**
     * Raw text from short_video_info_data, not parsed here.
     */
    @SerializedName("short_video_info_data")
    public String smallVideoData;


    /**
     * Click state kept in JSON under isClick and in the Parcel as a byte.
     */
    public boolean isClick;

    /**
     * Transient in-memory flag read through isEndTopCard and written through setEndTopCard.
     */
    private transient boolean isEndTopCard;

    /**
     * Int from skip_ad, default 0.
     */
    @SerializedName("skip_ad")
    public int skipAd;

    /**
     * Native ad passed to the ad constructor or setCpcADNativeModel. It is transient and not
     * parceled, so copies lose it.
     */
    private transient CpcFeedAd cpcADNativeModel;

    /**
     * Gson uses a no-argument constructor when one exists, so items it builds keep these defaults
     * for keys the JSON lacks; the same values are already set by the field initializers.
     */
    public NewsItemModel() {
        shareLevel = 0;
        fromBottomName = "";
        count = 0;
    }

    /**
     * Reads every value in the exact order writeToParcel writes them, one read per write with
     * matching types. Adding or moving a field in one method without the same change in the other
     * shifts all later reads, so values land in the wrong fields. Fields that writeToParcel does
     * not write, such as the transient recommendation state, keep their initial values: the play
     * positions start at -1.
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
        // createStringArray returns null when writeStringArray was given null, so a missing cover
        // stays null rather than becoming empty.
        cover = in.createStringArray();
        tag = in.createStringArray();
        coverShowType = in.readString();
        rankTag = in.readString();
        imageList = in.readString();
        canComment = in.readString();
        showComment = in.readInt();
        showTime = in.readInt();
        // Booleans travel as one byte, 1 for true; any non-zero byte reads back as true.
        isFavorite = in.readByte() != 0;
        introduction = in.readString();
        shareType = in.readInt();
        contentType = in.readInt();
        // Nested parcelables are rebuilt with the class loader of their own class, so the platform
        // can resolve the class name that writeParcelable stored.
        gallery = in.readParcelable(GalleryModel.class.getClassLoader());
        // vajra is of this same class, so this read runs the whole constructor again for the
        // nested item.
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
        // createTypedArrayList mirrors writeTypedList and gives null back when null was written.
        imageItemModels = in.createTypedArrayList(ImageItemModel.CREATOR);
        relatedTopics = in.createTypedArrayList(RelatedTopicModel.CREATOR);
        showTimeDesc = in.readString();
        adTag = in.readString();
        refreshOp = in.readInt();
        refreshTimes = in.readInt();
        refreshPosition = in.readInt();
        channelId = in.readInt();
        fromPage = in.readString();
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
        // String list counterpart of writeStringList.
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
        // Uses this class's own CREATOR, so each nested short video is rebuilt by this same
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
     * Builds an entry that wraps a native ad: only type and the ad are set, and every other field
     * keeps its initializer or default. The ad is transient, so only the type survives a parcel or
     * a serialization.
     */
    public NewsItemModel(String type, CpcFeedAd ad) {
        this.type = type;
        this.cpcADNativeModel = ad;
    }

    /**
     * Transient marker with no JSON key or Parcel slot, so it resets to false in any copy.
     */
    public boolean isEndTopCard() {
        // Hot-patch hook: an installed patch may take over this method.
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19712, this, new Object[0], boolean.class);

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

    /**
     * Stores the JSON text next to the parsed model. The field is transient, so it is dropped by
     * Java serialization.
     */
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
     * Follows the chain of base items: if A is based on B and B's position is 4, A returns 4
     * whatever its own field holds. The chain must end, since an item set as its own base would
     * recurse until the stack overflows.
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
     * Forwards the value to the base item and also records it locally, so the local history stays
     * current if the base is later cleared. Example: with no base, calling 2 then 5 leaves last =
     * 2 and current = 5.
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
        this.mRecommendLastPlayPosition = this.mRecommendPlayPosition;
        this.mRecommendPlayPosition = mRecommendPlayPosition;
    }

    /**
     * Reads the previous position through the same base-item chain as getRecommendPlayPosition.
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
     * Stores the list on this item only; while a base item is set, getRecommendVideos returns the
     * base's list instead, so a list set here is not visible through the getter.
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
     * Returns the base item's list while a base is set, otherwise this item's own list, which may
     * be null.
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
     * Sets the item that the recommendation getters delegate to; passing null makes them read this
     * item's own fields again.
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
     * Transient flags for ad refresh; they exist only in memory and reset to false in any copy.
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

    /**
     * Transient flag, false in any copy made through JSON or a parcel.
     */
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
    public void setFromMultiRecommend(boolean fromMultiRecommend) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19728, this,
                    new Object[]{new Boolean(fromMultiRecommend)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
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

    /**
     * Converts the text sourceType with ConvertUtils.parseInt at each call; the raw text is not
     * cached.
     */
    public int getSourceType() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19731, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Integer) trampolineResult.result;
            }
        }
        return ConvertUtils.parseInt(sourceType);
    }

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
     * True only when is_h5 equals 1; any other value, including the default 0, counts as closed.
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
     * True for any non-zero rss_type, including codes that none of the type checks below name.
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
     * The three content checks compare rss_type with fixed codes: 1 here, 12 in isImageType and 3
     * in isVideoType. An rss_type of 0 matches none of them.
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
     * Writes the fields in the fixed order that the Parcel constructor reads them. flags is passed
     * down to each nested writeParcelable so nested items see the same write mode.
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
        // writeStringArray records a null array so createStringArray can give null back.
        dest.writeStringArray(cover);
        dest.writeStringArray(tag);
        dest.writeString(coverShowType);
        dest.writeString(rankTag);
        dest.writeString(imageList);
        dest.writeString(canComment);
        dest.writeInt(showComment);
        dest.writeInt(showTime);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(introduction);
        dest.writeInt(shareType);
        dest.writeInt(contentType);
        // Writes the nested class name and then its contents; a null value is written as a null
        // marker and reads back as null.
        dest.writeParcelable(gallery, flags);
        // vajra is a NewsItemModel, so this call runs writeToParcel again for the nested item.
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
        // writeTypedList writes the size and then each element through its own writeToParcel, or a
        // null marker for a null list.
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
        // Each nested short video is written by this same method, so deep nesting makes the parcel
        // grow with every level.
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
     * Picks the row type for the list adapter: 3 for the multi-picture row, otherwise 2. Example:
     * coverShowType "3" with three covers gives 3; "3" with two covers gives 2; "4", empty or null
     * gives 2.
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
        // TextUtils.isEmpty guards the parse, so null and "" fall through to 2; a non-numeric
        // string still reaches Integer.parseInt, which throws NumberFormatException. The length
        // check ensures three covers exist before the multi-picture row is used.
        if (!TextUtils.isEmpty(coverShowType) && Integer.parseInt(coverShowType) == 3 && cover != null && cover.length >= 3)
            return 3;
        return 2;
    }

    /**
     * True only when isBoutique is exactly 1.
     */
    public boolean isGoodArticles() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19748, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough)
                return (boolean) result.value;
        }
        return isBoutique == 1;
    }

    public boolean isDelayLoadAd() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19749, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough)
                return (boolean) result.value;
        }
        return isDelayLoadAd;
    }

    public void setDelayLoadAd(boolean delayLoadAd) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19750, this, new Object[]{new Boolean(delayLoadAd)}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        isDelayLoadAd = delayLoadAd;
    }

    public String getIntroduction() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19751, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return introduction;
    }

    public String getId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19752, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return id;
    }

    public void setId(String id) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19753, this, new Object[]{id}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.id = id;
    }

    public String getSource() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19754, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return source;
    }

    public void setSource(String source) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19755, this, new Object[]{source}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.source = source;
    }

    /**
     * Stores an empty string in place of null before returning, so after one call title itself is
     * "" and later reads of the field also see "".
     */
    public String getTitle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19756, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        if (title == null)
            title = "";
        return title;
    }

    /**
     * Returns the field without the null-to-empty step, so callers can tell a missing title from
     * an empty one.
     */
    public String getOriTitle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19757, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return title;
    }

    public CpcFeedAd getCpcADNativeModel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19758, this, new Object[0], CpcFeedAd.class);
            if (result.handled && !result.fallThrough)
                return (CpcFeedAd) result.value;
        }
        return cpcADNativeModel;
    }

    public void setCpcADNativeModel(CpcFeedAd cpcADNativeModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19759, this, new Object[]{cpcADNativeModel}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.cpcADNativeModel = cpcADNativeModel;
    }

    public boolean isLike() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19760, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough)
                return (boolean) result.value;
        }
        return isLike;
    }

    /**
     * Returns this so calls can be chained; an intercepting handler returns its own object
     * instead.
     */
    public NewsItemModel setLike(boolean isLike) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19761, this, new Object[]{new Boolean(isLike)}, NewsItemModel.class);
            if (result.handled && !result.fallThrough)
                return (NewsItemModel) result.value;
        }
        this.isLike = isLike;
        return this;
    }

    public String getBannerUrl() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19762, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19763, this, new Object[]{bannerUrl}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.bannerUrl = bannerUrl;
    }

    public String getJumpUrl() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19764, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19765, this, new Object[]{jumpUrl}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.jumpUrl = jumpUrl;
    }

    public String getWhichOne() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19766, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return whichOne;
    }

    public void setWhichOne(String whichOne) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19767, this, new Object[]{whichOne}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.whichOne = whichOne;
    }

    public String getStatus() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19768, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return status;
    }

    public void setStatus(String status) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19769, this, new Object[]{status}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.status = status;
    }

    public String getBannerHeight() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19770, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return bannerHeight;
    }

    public void setBannerHeight(String bannerHeight) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19771, this, new Object[]{bannerHeight}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.bannerHeight = bannerHeight;
    }

    public String getBannerWidth() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19772, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return bannerWidth;
    }

    public void setBannerWidth(String bannerWidth) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19773, this, new Object[]{bannerWidth}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.bannerWidth = bannerWidth;
    }

    /**
     * Millisecond time that needUpdate compares with the clock.
     */
    public long getLoadTime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19774, this, new Object[0], long.class);
            if (result.handled && !result.fallThrough)
                return (long) result.value;
        }
        return loadTime;
    }

    public String getAppId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19775, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return appId;
    }

    public void setAppId(String appId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19776, this, new Object[]{appId}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.appId = appId;
    }

    /**
     * Sets the download address; getdUrl returns it unchanged, while getDMD5 swaps null for "".
     */
    public void setdUrl(String dUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19777, this, new Object[]{dUrl}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.dUrl = dUrl;
    }

    public void setdMD5(String dMD5) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19778, this, new Object[]{dMD5}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.dMD5 = dMD5;
    }

    /**
     * Raw int; isWemedia gives the boolean view where only 1 counts.
     */
    public int getIsWemedia() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19779, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough)
                return (int) result.value;
        }
        return isWemedia;
    }

    public void setIsWemedia(int isWemedia) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19780, this, new Object[]{new Integer(isWemedia)}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.isWemedia = isWemedia;
    }

    /**
     * Raw int counterpart of isFollow().
     */
    public int getIsFollow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19781, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough)
                return (int) result.value;
        }
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19782, this, new Object[]{new Integer(isFollow)}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.isFollow = isFollow;
    }

    /**
     * Takes text, while getAuthorId returns the value parsed as a long.
     */
    public void setAuthorId(String authorId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19783, this, new Object[]{authorId}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.authorId = authorId;
    }

    public void setAvatar(String avatar) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19784, this, new Object[]{avatar}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19785, this, new Object[]{nickname}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.nickname = nickname;
    }

    public void setReadCount(String readCount) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19786, this, new Object[]{readCount}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.readCount = readCount;
    }

    public String getShareCount() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19787, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19788, this, new Object[]{shareCount}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.shareCount = shareCount;
    }

    /**
     * Defaults to 0 when share_level was absent.
     */
    public int getShareLevel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19789, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough)
                return (int) result.value;
        }
        return shareLevel;
    }

    public void setShareLevel(int shareLevel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19790, this, new Object[]{new Integer(shareLevel)}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.shareLevel = shareLevel;
    }

    public String getIsHot() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19791, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return isHot;
    }

    public void setIsHot(String isHot) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19792, this, new Object[]{isHot}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.isHot = isHot;
    }

    public String getIsTop() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19793, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        return isTop;
    }

    public void setIsTop(String isTop) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19794, this, new Object[]{isTop}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.isTop = isTop;
    }

    /**
     * The value must stay a digit string or empty, because getItemType parses it with
     * Integer.parseInt.
     */
    public void setCoverShowType(String coverShowType) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19795, this, new Object[]{coverShowType}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.coverShowType = coverShowType;
    }

    public String getRankTag() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19796, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return rankTag;
    }

    public void setRankTag(String rankTag) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19797, this, new Object[]{rankTag}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.rankTag = rankTag;
    }

    public String getImageList() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19798, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return imageList;
    }

    public void setImageList(String imageList) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19799, this, new Object[]{imageList}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.imageList = imageList;
    }

    public void setCanComment(String canComment) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19800, this, new Object[]{canComment}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.canComment = canComment;
    }

    public int getShowComment() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19801, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.proceed)
                return ((Integer) patch.result);
        }
        return showComment;
    }

    public void setShowComment(int showComment) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19802, this, new Object[]{new Integer(showComment)}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.showComment = showComment;
    }

    public void setShowTime(int showTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19803, this, new Object[]{new Integer(showTime)}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.showTime = showTime;
    }

    /**
     * Writes the same field as setIsFavorite; the two differ only in their trampoline id.
     */
    public void setFavorite(boolean favorite) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19804, this, new Object[]{new Boolean(favorite)}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        isFavorite = favorite;
    }

    public void setIntroduction(String introduction) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19805, this, new Object[]{introduction}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.introduction = introduction;
    }

    public void setGallery(GalleryModel gallery) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19806, this, new Object[]{gallery}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.gallery = gallery;
    }

    public void setUnlikeEnable(int unlikeEnable) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19807, this, new Object[]{new Integer(unlikeEnable)}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.unlikeEnable = unlikeEnable;
    }

    /**
     * Nested entry of this class, or null when the JSON had no vajra object.
     */
    public NewsItemModel getVajra() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19808, this, new Object[0], NewsItemModel.class);
            if (patch.handled && !patch.proceed)
                return (NewsItemModel) patch.result;
        }
        return vajra;
    }

    public void setVajra(NewsItemModel vajra) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19809, this, new Object[]{vajra}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.vajra = vajra;
    }

    public FeedHotSaleModel getFeedHotSaleModel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19810, this, new Object[0], FeedHotSaleModel.class);
            if (patch.handled && !patch.proceed)
                return (FeedHotSaleModel) patch.result;
        }
        return feedHotSaleModel;
    }

    public void setFeedHotSaleModel(FeedHotSaleModel feedHotSaleModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19811, this, new Object[]{feedHotSaleModel}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.feedHotSaleModel = feedHotSaleModel;
    }
    public void setFontColor(String fontColor) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19812, this, new Object[]{fontColor}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.fontColor = fontColor;
    }
    /**
     * Raw string; isFontBold gives the boolean view where only "1" counts.
     */
    public String getFontBold() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19813, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return fontBold;
    }
    public void setFontBold(String fontBold) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19814, this, new Object[]{fontBold}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.fontBold = fontBold;
    }
    public void setHotIndex(String hotIndex) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19815, this, new Object[]{hotIndex}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.hotIndex = hotIndex;
    }

    /**
     * Changes the text only; a colour already cached by getTipsColorInt stays in force.
     */
    public void setTipsColor(String tipsColor) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19816, this, new Object[]{tipsColor}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.tipsColor = tipsColor;
    }

    public void setTypeShow(String typeShow) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19817, this, new Object[]{typeShow}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.typeShow = typeShow;
    }

    public void setFavTime(String favTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19818, this, new Object[]{favTime}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.favTime = favTime;
    }

    public void setDisLikeNum(String disLikeNum) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19819, this, new Object[]{disLikeNum}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.disLikeNum = disLikeNum;
    }

    public void setDisLikeNumShow(String disLikeNumShow) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19820, this, new Object[]{disLikeNumShow}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.disLikeNumShow = disLikeNumShow;
    }

    public String getTopic_id() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19821, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19822, this, new Object[]{topic_id}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.topic_id = topic_id;
    }

    public void setLikeNum(String likeNum) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19823, this, new Object[]{likeNum}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.likeNum = likeNum;
    }

    public void setTitle(String title) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19824, this, new Object[]{title}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.title = title;
    }

    /**
     * Raw text; getTipsBgColorInt gives the parsed colour.
     */
    public String getTipsBgColor() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19825, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return tipsBgColor;
    }

    public void setTipsBgColor(String tipsBgColor) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19826, this, new Object[]{tipsBgColor}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.tipsBgColor = tipsBgColor;
    }
/**
 * 获取标签背景颜色，为空或解析失败时使用默认值
 */

    public Integer getTipsBgColorInt(int defValue) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19827, this, new Object[]{new Integer(defValue)}, Integer.class);
            if (patch.handled && !patch.proceed)
                return (Integer) patch.result;
        }
        // Once a colour has been stored, later calls return it and ignore their defValue.
        if (tipsBgColorInt != null) return tipsBgColorInt;
        // An empty or null text caches defValue itself, so that default also sticks for later
        // calls.
        if (TextUtils.isEmpty(tipsBgColor)) return (tipsBgColorInt = defValue);
        try {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; "#FF0000" gives
            // 0xFFFF0000.
            tipsBgColorInt = Color.parseColor(tipsBgColor);//直接解析
        } catch (Exception e) {
            // parseColor throws IllegalArgumentException for text it cannot read; the default is
            // cached in that case too.
            tipsBgColorInt = defValue;//解析失败，返回默认值
        }
        return tipsBgColorInt;
    }


    public String getType() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19828, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return type;
    }

    public void setType(String type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19829, this, new Object[]{type}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.type = type;
    }

    public String getGroup() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19830, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return group;
    }

    public String getReadCount() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19831, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return readCount;
    }

    public String getReadCountShow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19832, this, new Object[0], String.class);
            if (patch.handled && !patch.proceed)
                return (String) patch.result;
        }
        return readCountShow;
    }

    /**
     * Returns this so calls can be chained.
     */
    public NewsItemModel setReadCountShow(String readCountShow) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19833, this, new Object[]{readCountShow}, NewsItemModel.class);
            if (patch.handled && !patch.proceed)
                return (NewsItemModel) patch.result;
        }
        this.readCountShow = readCountShow;
        return this;
    }

    public int getCommentCount() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19834, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.proceed)
                return ((Integer) patch.result);
        }
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19835, this, new Object[]{new Integer(commentCount)}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.commentCount = commentCount;
    }

    public int getIsBoutique() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19836, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.proceed)
                return ((Integer) patch.result);
        }
        return isBoutique;
    }

    public void setIsBoutique(int isBoutique) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19837, this, new Object[]{new Integer(isBoutique)}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.isBoutique = isBoutique;
    }

    public String getUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19838, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.url;
    }

    public void setUrl(String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19839, this, new Object[]{url}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.url = url;
    }

    public String getDetailUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19840, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19841, this, new Object[]{detailUrl}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.detailUrl = detailUrl;
    }

    public String getDescription() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19842, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.description;
    }

    public void setDescription(String description) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19843, this, new Object[]{description}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.description = description;
    }

    /**
     * Returns the stored array itself, so writing into its elements changes this model.
     */
    public String[] getCover() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19844, this, new Object[0], String[].class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String[]) patchResult.result;
            }
        }
        return this.cover;
    }

    public void setCover(String[] cover) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19845, this, new Object[]{cover}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.cover = cover;
    }

    public String[] getTag() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19846, this, new Object[0], String[].class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String[]) patchResult.result;
            }
        }
        return this.tag;
    }

    public void setTag(String[] tag) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19847, this, new Object[]{tag}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.tag = tag;
    }

    public String getAdTag() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19848, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.adTag;
    }

    public void setAdTag(String adTag) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19849, this, new Object[]{adTag}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.adTag = adTag;
    }

    public String getCoverShowType() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19850, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.coverShowType;
    }

    public String getCanComment() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19851, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.canComment;
    }

    public int getShowTime() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19852, this, new Object[0], Integer.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.showTime;
    }

    /**
     * Reads the field that both setFavorite and setIsFavorite write.
     */
    public boolean isFavorite() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19853, this, new Object[0], Boolean.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Boolean) patchResult.result).booleanValue();
            }
        }
        return this.isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19854, this, new Object[]{new Boolean(isFavorite)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.isFavorite = isFavorite;
    }

    public int getOp() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19855, this, new Object[0], Integer.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.op;
    }

    public void setOp(int op) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19856, this, new Object[]{new Integer(op)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.op = op;
    }

    public int getPage() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19857, this, new Object[0], Integer.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.page;
    }

    public void setPage(int page) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19858, this, new Object[]{new Integer(page)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.page = page;
    }

    public boolean isRead() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19859, this, new Object[0], Boolean.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Boolean) patchResult.result).booleanValue();
            }
        }
        return this.isRead;
    }

    public void setRead(boolean isRead) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19860, this, new Object[]{new Boolean(isRead)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.isRead = isRead;
    }

    public String getShareUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19861, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19862, this, new Object[]{shareUrl}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.shareUrl = shareUrl;
    }

    public int getIndex() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19863, this, new Object[0], Integer.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.index;
    }

    public void setIndex(int index) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19864, this, new Object[]{new Integer(index)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.index = index;
    }

    public int getUnlikeEnable() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19865, this, new Object[0], Integer.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.unlikeEnable;
    }

    public String getKey() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19866, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.key;
    }

    public void setKey(String key) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19867, this, new Object[]{key}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.key = key;
    }

    public String getLandLink() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19868, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.landLink;
    }

    public void setLandLink(String landLink) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19869, this, new Object[]{landLink}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.landLink = landLink;
    }

    public int getTplId() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19870, this, new Object[0], Integer.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.tplId;
    }

    public void setTplId(int tplId) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19871, this, new Object[]{new Integer(tplId)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.tplId = tplId;
    }

    public String getTfFrom() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19872, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.tfFrom;
    }

    public void setTfFrom(String tfFrom) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19873, this, new Object[]{tfFrom}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.tfFrom = tfFrom;
    }

    public List<NewsItemModel> getShortVideoList() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19874, this, new Object[0], List.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (List) patchResult.result;
            }
        }
        return this.shortVideoList;
    }

    public void setShortVideoList(List<NewsItemModel> shortVideoList) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19875, this, new Object[]{shortVideoList}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.shortVideoList = shortVideoList;
    }

    public String getShowMoreTip() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19876, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.showMoreTip;
    }

    public void setShowMoreTip(String showMoreTip) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19877, this, new Object[]{showMoreTip}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.showMoreTip = showMoreTip;
    }

    public String getMoreLandLink() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19878, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.moreLandLink;
    }

    public void setMoreLandLink(String moreLandLink) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19879, this, new Object[]{moreLandLink}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.moreLandLink = moreLandLink;
    }

    public int getAdFr() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19880, this, new Object[0], Integer.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.adFr;
    }

    public void setAdFr(int adFr) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19881, this, new Object[]{new Integer(adFr)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.adFr = adFr;
    }

    public String getAdTitleStyle() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19882, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return this.adTitleStyle;
    }

    public void setAdTitleStyle(String adTitleStyle) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19883, this, new Object[]{adTitleStyle}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.adTitleStyle = adTitleStyle;
    }

    public int getShowNewStyle() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19884, this, new Object[0], Integer.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.showNewStyle;
    }

    public void setShowNewStyle(int showNewStyle) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19885, this, new Object[]{new Integer(showNewStyle)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        this.showNewStyle = showNewStyle;
    }

    /**
     * Goes through getType(), so an interception of getType also affects this result.
     */
    @Override
    public boolean isADType() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19886, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }

        return "ad".equals(getType());
    }

    /**
     * Goes through getContentType(), so an interception there also changes the answer.
     */
    public boolean isShortVideo() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19887, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }

        return getContentType() == 13;
    }

    /**
     * Returns whatever bindAdModel stored; null in any copy, because the field is transient and
     * not parceled.
     */
    @Override
    public FeedAd getAdModel() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19888, this, new Object[0], FeedAd.class);
            if (result.intercepted && !result.fallThrough) {
                return (FeedAd) result.value;
            }
        }

        return adModel;
    }

    @Override
    public void bindAdModel(FeedAd ad) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19889, this, new Object[]{ad}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.adModel = ad;
    }

    /**
     * Builds a fresh Bundle at each call from cid, op, page, index, slotId and isMultiSdk, with
     * adType always set to 3. A null cid or slotId is stored as a null string under its key.
     */
    @Override
    public Bundle getADParams() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19890, this, new Object[0], Bundle.class);
            if (result.intercepted && !result.fallThrough) {
                return (Bundle) result.value;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putInt("op", op);
        bundle.putInt("page", page);
        bundle.putInt("index", index);
        bundle.putString("slotId", slotId);
        bundle.putInt("isMultiSdk", isMultiSdk);
        bundle.putInt("adType", 3);

        return bundle;
    }

    public String getFollowNum() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19891, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }

        return followNum;
    }

    /**
     * Returns this so calls can be chained.
     */
    public NewsItemModel setFollowNum(String followNum) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19892, this, new Object[]{followNum},
                    NewsItemModel.class);
            if (result.intercepted && !result.fallThrough) {
                return (NewsItemModel) result.value;
            }
        }

        this.followNum = followNum;
        return this;
    }

    public String getFollowNumShow() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19893, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }

        return followNumShow;
    }

    public NewsItemModel setFollowNumShow(String followNumShow) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19894, this, new Object[]{followNumShow},
                    NewsItemModel.class);
            if (result.intercepted && !result.fallThrough) {
                return (NewsItemModel) result.value;
            }
        }

        this.followNumShow = followNumShow;
        return this;
    }

    /**
     * True once more than 10000 ms have passed since loadTime. Example: loadTime 1000 and a clock
     * of 12000 give 11000 > 10000, so true; at exactly 11000 the difference is 10000 and the
     * result is false. With loadTime 0 it is true.
     */
    public boolean needUpdate() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19895, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }

        return (System.currentTimeMillis() - loadTime) > (10000);
    }

    public void setLoadTime(long loadTime) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19896, this, new Object[]{new Long(loadTime)},
                    void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.loadTime = loadTime;
    }

    public boolean isUnlike() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19897, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }

        return isUnlike;
    }

    public void setUnlike(boolean isUnlike) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19898, this, new Object[]{new Boolean(isUnlike)},
                    void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.isUnlike = isUnlike;
    }

    /**
     * Decides duplicates by id, with exemptions. Only the receiver's type, questionType,
     * contentType and tplId pick the branch; the other item is checked only for its class and id.
     */
    @Override
    public boolean equals(Object obj) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19899, this, new Object[]{obj}, boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }


        // The same reference is equal even for the exempt types below, so a list can still find an
        // exempt item by identity.
        if (this == obj) {
            return true;
        }

        // getClass comparison instead of instanceof, so an instance of a subclass never equals a
        // plain NewsItemModel.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        NewsItemModel news = (NewsItemModel) obj;

        // Ads, banners, links, downloads, guide banners, jump links, pull-new cards, carousels,
        // red packets, live cards, interest cards and questionType 1 or 2 never equal another
        // object, so dedup by equals keeps every such entry.
        if ("ad".equals(type) || "banner".equals(type) || "link".equals(type) || "download".equals(type) ||
                "guideBanner".equals(type) || "jumpUrl".equals(type) || questionType == 1 || questionType == 2
                || "active".equals(type) || "carousel_map".equals(type) || "red_packet".equals(type) || "live".equals(type)
                || "interest_card".equals(type)) {
            return false;
        }

        // Items of contentType 5 are likewise never equal to another object.
        if (contentType == 5) {
            // 不做去重，都要显示
            return false;
        }

        // With a template id set, a null id never matches, even another null id; otherwise ids are
        // compared with TextUtils.equals.
        if (tplId != 0) {
            if (id == null) {
                return false;
            } else {
                return TextUtils.equals(id, news.id);
            }
        } else {
            // Without a template id, two items with null ids count as equal.
            return id != null ? id.equals(news.id) : news.id == null;
        }
    }

    /**
     * Hash of id alone, 0 for a null id; items that equals treats as equal share an id and so
     * share a hash.
     */
    @Override
    public int hashCode() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19900, this, new Object[0], int.class);
            if (result.intercepted && !result.fallThrough) {
                return (int) result.value;
            }
        }


        return id != null ? id.hashCode() : 0;
    }

    public String getSlotId() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19901, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return slotId;
    }

    public void setSlotId(String slotId) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19902, this, new Object[]{slotId}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.slotId = slotId;
    }

    public int getFlag() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19903, this, new Object[0], int.class);
            if (result.intercepted && !result.fallThrough) {
                return (int) result.value;
            }
        }


        return flag;
    }

    public void setFlag(int flag) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19904, this, new Object[]{new Integer(flag)}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.flag = flag;
    }

    public int getImageType() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19905, this, new Object[0], int.class);
            if (result.intercepted && !result.fallThrough) {
                return (int) result.value;
            }
        }


        return imageType;
    }

    public void setImageType(int imageType) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19906, this, new Object[]{new Integer(imageType)}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.imageType = imageType;
    }

    public int getShareType() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19907, this, new Object[0], int.class);
            if (result.intercepted && !result.fallThrough) {
                return (int) result.value;
            }
        }


        return shareType;
    }

    public void setShareType(int shareType) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19908, this, new Object[]{new Integer(shareType)}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.shareType = shareType;
    }

    public String getCid() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19909, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return cid;
    }

    public void setCid(String cid) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19910, this, new Object[]{cid}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.cid = cid;
    }

    /**
     * Raw content type that isShortVideo and the JSON writer test.
     */
    public int getContentType() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19911, this, new Object[0], int.class);
            if (result.intercepted && !result.fallThrough) {
                return (int) result.value;
            }
        }


        return contentType;
    }

    public void setContentType(int contentType) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19912, this, new Object[]{new Integer(contentType)}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.contentType = contentType;
    }

    public GalleryModel getGallery() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19913, this, new Object[0], GalleryModel.class);
            if (result.intercepted && !result.fallThrough) {
                return (GalleryModel) result.value;
            }
        }


        return gallery;
    }

    public String getFontColor() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19914, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return fontColor;
    }

    /**
     * Null-safe: a null fontBold gives false.
     */
    public boolean isFontBold() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19915, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }


        return "1".equals(fontBold);
    }

    public String getHotIndex() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19916, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return hotIndex;
    }

    public String getTips() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19917, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return tips;
    }

    public void setTips(String tips) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19918, this, new Object[]{tips}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.tips = tips;
    }

    public String getTipsColor() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19919, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return tipsColor;
    }

    /**
     * First call parses tipsColor and caches the result; later calls return the cache whatever
     * defaultColor they pass. Example: with tipsColor "#00FF00" the first call stores 0xFF00FF00;
     * with tipsColor "blue-ish" parseColor throws and defaultColor is stored.
     */
    public Integer getTipsColorInt(int defaultColor) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19920, this, new Object[]{new Integer(defaultColor)}, Integer.class);
            if (result.intercepted && !result.fallThrough) {
                return (Integer) result.value;
            }
        }


        if (tipsColorInt != null) {
            return tipsColorInt;
        }

        if (TextUtils.isEmpty(tipsColor)) {
            tipsColorInt = defaultColor;
        } else {
            try {
                tipsColorInt = Color.parseColor(tipsColor);
            } catch (Exception e) {
                tipsColorInt = defaultColor;
            }
        }

        return tipsColorInt;

    }

    public String getTypeShow() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19921, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return typeShow;
    }

    public String getFavTime() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19922, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return favTime;
    }

    public String getdUrl() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19923, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        return dUrl;
    }

    public List<Object> getDanceModel() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19924, this, new Object[0], List.class);
            if (result.intercepted && !result.fallThrough) {
                return (List) result.value;
            }
        }


        return danceModel;
    }

    public void setDanceModel(List<Object> danceModel) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19925, this, new Object[]{danceModel}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }

        this.danceModel = danceModel;
    }

    /**
     * Returns "" for a null or empty checksum, so callers can compare the result with another
     * string without a null check.
     */
    public String getDMD5() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19926, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        if (TextUtils.isEmpty(dMD5)) {
            return "";
        }
        return dMD5;
    }

    public boolean isDownload() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19927, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }


        return isDownload;
    }

    public void setDownload(boolean isDownload)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19928, this, new Object[]{new Boolean(isDownload)}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.isDownload = isDownload;
    }

    /**
     * Boolean view of isWemedia: only 1 counts.
     */
    public boolean isWemedia()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19929, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.callOriginal) return (Boolean) result.returnValue;
        }

        return isWemedia == 1;
    }

    /**
     * Stores true as 1 and false as 0 in the int field, the form getIsFollow and isFollow read.
     */
    public void setIsFollow(boolean isFollow)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19930, this, new Object[]{new Boolean(isFollow)}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.isFollow = isFollow ? 1 : 0;
    }

    /**
     * True only when the stored int is 1.
     */
    public boolean isFollow()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19931, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.callOriginal) return (Boolean) result.returnValue;
        }

        return isFollow == 1;
    }

    /**
     * Parses the stored text at each call with ConvertUtils.parseLong.
     */
    public long getAuthorId()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19932, this, new Object[0], Long.TYPE);
            if (result.handled && !result.callOriginal) return (Long) result.returnValue;
        }

        return ConvertUtils.parseLong(authorId);
    }

    public String getAvatar()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19933, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return avatar;
    }

    public String getNickname()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19934, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return nickname;
    }

    public String getPushTime()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19935, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return pushTime;
    }

    public String getDisLikeNum()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19936, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return disLikeNum;
    }

    public String getLikeNum()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19937, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return likeNum;
    }

    public String getDisLikeNumShow()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19938, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return disLikeNumShow;
    }

    public String getLikeNumShow()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19939, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return likeNumShow;
    }

    public void setLikeNumShow(String likeNumShow)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19940, this, new Object[]{likeNumShow}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.likeNumShow = likeNumShow;
    }

    public String getVideoTime()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19941, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return videoTime;
    }

    public int getLineCounts()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19942, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.callOriginal) return (Integer) result.returnValue;
        }

        return lineCounts;
    }

    public void setLineCounts(int lineCounts)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19943, this, new Object[]{new Integer(lineCounts)}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.lineCounts = lineCounts;
    }

    public void setVideoTime(String videoTime)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19944, this, new Object[]{videoTime}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.videoTime = videoTime;
    }

    public String getVideoSourceType()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19945, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return videoSourceType;
    }

    public void setVideoSourceType(String videoSourceType)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19946, this, new Object[]{videoSourceType}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.videoSourceType = videoSourceType;
    }

    public String getVideoVid()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19947, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return videoVid;
    }

    public void setVideoVid(String videoVid)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19948, this, new Object[]{videoVid}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.videoVid = videoVid;
    }

    public int getAlgorithmId()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19949, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.callOriginal) return (Integer) result.returnValue;
        }

        return algorithmId;
    }

    /**
     * Article body text; toJson does not write it for contentType 1.
     */
    public String getDetail()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19950, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return detail;
    }

    public void setDetail(String detail)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19951, this, new Object[]{detail}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.detail = detail;
    }

    public String getIsOrigin()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19952, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return isOrigin;
    }

    public void setIsOrigin(String isOrigin)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19953, this, new Object[]{isOrigin}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.isOrigin = isOrigin;
    }

    public String getSiteWww()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19954, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return siteWww;
    }

    public void setSiteWww(String siteWww)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19955, this, new Object[]{siteWww}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.siteWww = siteWww;
    }

    public String getSiteName()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19956, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return siteName;
    }

    public void setSiteName(String siteName)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19957, this, new Object[]{siteName}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.siteName = siteName;
    }

    public String getSourceUrl2()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19958, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return sourceUrl2;
    }

    public void setSourceUrl2(String sourceUrl2)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19959, this, new Object[]{sourceUrl2}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.sourceUrl2 = sourceUrl2;
    }

    public String getWxPublicInfo()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19960, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return wxPublicInfo;
    }

    public void setWxPublicInfo(String wxPublicInfo)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19961, this, new Object[]{wxPublicInfo}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.wxPublicInfo = wxPublicInfo;
    }

    public String getWxPublicNickname()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19962, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return wxPublicNickname;
    }

    public void setWxPublicNickname(String wxPublicNickname)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19963, this, new Object[]{wxPublicNickname}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.wxPublicNickname = wxPublicNickname;
    }

    public String getNeedStatement()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19964, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return needStatement;
    }

    public void setNeedStatement(String needStatement)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19965, this, new Object[]{needStatement}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.needStatement = needStatement;
    }

    /**
     * Compare the result with IS_PRELOADED ("1").
     */
    public String getIsPreloaded()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19966, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return isPreloaded;
    }

    public void setIsPreloaded(String isPreloaded)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19967, this, new Object[]{isPreloaded}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.isPreloaded = isPreloaded;
    }

    public int getIsShortVideoPreLoad()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19968, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.callOriginal) return (Integer) result.returnValue;
        }

        return isShortVideoPreLoad;
    }

    public void setIsShortVideoPreLoad(int isShortVideoPreLoad)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19969, this, new Object[]{new Integer(isShortVideoPreLoad)}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.isShortVideoPreLoad = isShortVideoPreLoad;
    }

    public String getPublishInfo()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19970, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) return (String) result.returnValue;
        }

        return publishInfo;
    }

    public void setPublishInfo(String publishInfo)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19971, this, new Object[]{publishInfo}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.publishInfo = publishInfo;
    }

    public List<String> getPreloadImageList()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19972, this, new Object[0], List.class);
            if (result.handled && !result.callOriginal) return (List) result.returnValue;
        }

        return preloadImageList;
    }

    public void setPreloadImageList(List<String> preloadImageList)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19973, this, new Object[]{preloadImageList}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.preloadImageList = preloadImageList;
    }

    public String getMemberId() {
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
                return ((Integer) result.value);
            }
        }
        return fp;
    }

    public void setFp(int fp) {
        if (sMethodTrampoline != null) {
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
     * Returns cid when it is non-empty, otherwise channelId as text. Example: cid null and
     * channelId 12 give "12"; cid "" and channelId 0 give "0".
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
     * Static entry point, intercepted with kind 9 and no target; parsing goes through QkJsonReader
     * into a list of this class, which calls fromJson(IJsonReader) for each element.
     */
    public static List<NewsItemModel> fromJsonArray(String json) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 19987, null, new Object[]{json}, List.class);
            if (result.handled && !result.callOriginal) {
                return (List) result.value;
            }
        }
        return QkJsonReader.fromJsonArray(json, NewsItemModel.class);
    }

    /**
     * Fills the fields from the reader, overwriting all of them: keys that are absent reset their
     * fields to null, 0 or false rather than keeping earlier values, so reusing an instance
     * replaces its state instead of merging.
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
        // The second read uses the first result as its fallback, so source_name overrides source
        // and source alone is kept when source_name is missing.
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
        // optStringArray gives the cover array; when it is null or empty, the fallback further
        // down may fill newCoverImage.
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
        // Nested objects are built by the reader for the given class, here GalleryModel and for
        // vajra this same class.
        gallery = jsonReader.optObject("gallery", GalleryModel.class);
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
        // Typed lists are read with the element class, so each element is built by the reader in
        // turn.
        imageItemModels = jsonReader.optList("atlas_list", ImageItemModel.class);

        showTimeDesc = jsonReader.optString("show_time_desc", null);
        questionType = jsonReader.optInt("question_type", 0);
        questionTitle = jsonReader.optString("question_title", null);
        maxStarNum = jsonReader.optInt("max_star_num", 0);

        options = jsonReader.optList("option_config", OptionConfigModel.class);
        is_h5 = jsonReader.optInt("is_h5", 0);
        // The JSON key is_h5_content_type feeds rss_type, the value the content checks compare.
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

        // This key is camelCase, unlike most keys around it.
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
        newCoverImage = jsonReader.optString("new_cover_image", null);
        trackId = jsonReader.optString("track_id", null);
        publishTime = jsonReader.optString("publish_time", null);
        publishTimeShow = jsonReader.optString("publish_time_show", null);
        isComplain = jsonReader.optBoolean("is_complain", false);
        isMultiSdk = jsonReader.optInt("isMultiSdk", 0);
        feed_show_type = jsonReader.optInt("feed_show_type", 0);
        verifiedState = jsonReader.optInt("verified_state", 0);

        tplId = jsonReader.optInt("tpl_id", 0);
        sourceType = jsonReader.optString("source_type", null);
        lineCounts = jsonReader.optInt("line_counts", 0);
        landLink = jsonReader.optString("land_link", null);
        tfFrom = jsonReader.optString("tf_from", null);
        // Each nested short video runs this same fromJson.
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

        typeName = jsonReader.optString("type_name", null);

        //作者数据
        authorList = jsonReader.optList("author_card_data", WemediaMemberModel.class);

        // Without a cover array, fall back to "cover" read as a single string.
        if (cover == null || cover.length == 0) {
            // Only a missing newCoverImage is filled, so an explicit new_cover_image keeps
            // priority over the plain cover string.
            if (newCoverImage == null) {
                newCoverImage = jsonReader.optString("cover", null);
            }
        }

        is_reward = jsonReader.optInt("is_reward", 0);
        child_card = jsonReader.optObject("child_card", ContentChildModel.class);

        // Reads source_type again with the same key and default, giving the same value as the
        // earlier read.
        sourceType = jsonReader.optString("source_type", null);

        bottomBarEnable = jsonReader.optInt("bottom_bar_disable", 0);
        likeEnable = jsonReader.optInt("like_disable", 0);
        favoriteEnable = jsonReader.optInt("favorite_disable", 0);


        // Client-side state follows under camelCase keys, the same keys toJson writes, so a model
        // cached as JSON keeps its channel, page and refresh details.
        adTag = jsonReader.optString("adTag", null);
        refreshOp = jsonReader.optInt("refreshOp", 0);
        refreshTimes = jsonReader.optInt("refreshTimes", 0);
        refreshPosition = jsonReader.optInt("refreshPosition", 0);
        channelId = jsonReader.optInt("channelId", 0);
        fromPage = jsonReader.optString("fromPage", null);
        // Falls back to null, not "", when the key is absent.
        fromBottomName = jsonReader.optString("fromBottomName", null);
        fromPvId = jsonReader.optString("fromPvId", null);
        isRead = jsonReader.optBoolean("isRead", false);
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

    /**
     * Static parse of one object through QkJsonReader, intercepted with kind 9 and no target.
     */
    public static NewsItemModel fromJson(String data) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(9, 19989, null, new Object[]{data}, NewsItemModel.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (NewsItemModel) invokeResult.result;
            }
        }
        return QkJsonReader.fromJson(data, NewsItemModel.class);
    }

    /**
     * Serializes a list through QkJsonWriter.toJsonArray, which goes through toJson(IJsonWriter)
     * for each element.
     */
    public static String toJson(List<NewsItemModel> data) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(9, 19990, null, new Object[]{data}, String.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (String) invokeResult.result;
            }
        }
        return QkJsonWriter.toJsonArray(data);
    }

    /**
     * Serializes one model through QkJsonWriter.
     */
    public static String toJson(NewsItemModel data) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(9, 19991, null, new Object[]{data}, String.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (String) invokeResult.result;
            }
        }
        return QkJsonWriter.toJson(data);
    }

    /**
     * Writes the fields under the same keys fromJson reads, so a write followed by a read gives
     * back the written fields. Primitive fields pass their default as the third argument to
     * putOpt.
     */
    @Override
    public void toJson(IJsonWriter jsonWriter) throws IOException {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 19992, this, new Object[]{jsonWriter}, void.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return;
            }
        }
        jsonWriter.putOpt("id", id);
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
        // For contentType 1 the article body and its preload image list are left out, so reading
        // such JSON back gives null for both.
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

    /**
     * Searches this item's own mRecommendVideos with indexOf, which uses equals and therefore id;
     * it does not follow the base item. Gives -1 for a null model, a null list or no match.
     */
    public int indexOfVideoInRecommendVideos(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 19993, this, new Object[]{model}, int.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (Integer) invokeResult.result;
            }
        }
        if (model == null) {
            return -1;
        }
        return mRecommendVideos != null ? mRecommendVideos.indexOf(model) : -1;
    }

    /**
     * True when the model's index equals the last index of this item's own list. Example: in [A,
     * B, C], C gives true and B false; a null model or null list gives false.
     */
    public boolean isLastVideoInRecommendVideos(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 19994, this, new Object[]{model}, boolean.class);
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
        return mRecommendVideos.indexOf(model) == mRecommendVideos.size() - 1;
    }

    /**
     * Gives the entry after the model in this item's own list, or null when the model is null, not
     * found, or last. Example: in [A, B, C], B gives C and C gives null.
     */
    public NewsItemModel getNextRecommendVideosItem(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 19995, this, new Object[]{model},
                    NewsItemModel.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (NewsItemModel) invokeResult.result;
            }
        }
        if (model != null && mRecommendVideos != null) {
            int indexOf = mRecommendVideos.indexOf(model);
            return indexOf >= 0 && !isLastVideoInRecommendVideos(model) ? mRecommendVideos.get(indexOf + 1) : null;
        }
        return null;
    }

    /**
     * Only shareType 3 blocks sharing.
     */
    public boolean canShare() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 19996, this, new Object[0], boolean.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (Boolean) invokeResult.result;
            }
        }
        return shareType != 3;
    }

    /**
     * Gives 12 entries: 11 interests taken in rotation from where the previous call stopped, then
     * a marker InterestModel with id 1000. Example: with 13 interests and count 0, the first call
     * takes indices 0 to 10 and leaves count at 11; the second takes 11, 12, then 0 to 8. With
     * fewer than 11 interests or a null list it returns null.
     */
    public List<InterestModel> getRealDatas() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 19997, this, new Object[0], List.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (List) invokeResult.result;
            }
        }
        // The size check of at least 11 already excludes an empty list.
        if (interest != null && !interest.isEmpty() && interest.size() >= 11) {
            // Take 11 interests in rotation, continuing from where the last call stopped
            List<InterestModel> list = new ArrayList<>();
            while (list.size() < 11) {
                // Modulo keeps the index inside the list as count grows across calls.
                int position = count % interest.size();
                list.add(interest.get(position));
                count++;
            }
            // getKVInterests skips id 1000, so this marker is left out of the serialized pairs.
            list.add(new InterestModel(1000L));
            return list;
        }
        return null;
    }

    /**
     * Joins the ids of the selected interests with commas. Example: ids 3 and 7 selected give
     * "3,7"; none selected gives ""; a null or empty interest list gives null.
     */
    public String getSelectInterestIds() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 19998, this, new Object[0], String.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (String) invokeResult.result;
            }
        }
        if (interest != null && !interest.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (InterestModel model : interest) {
                if (model.isSelected()) {
                    builder.append(model.getId() + ",");
                }
            }
            // Drops the comma left after the last id.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * True when at least one interest is selected; getSelectInterestList never returns null, so
     * this needs no null check.
     */
    public boolean existInterest() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 19999, this, new Object[0], boolean.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (Boolean) invokeResult.result;
            }
        }
        return getSelectInterestList().size() > 0;
    }

    /**
     * Always returns a new list, empty when interest is null, empty or has nothing selected.
     */
    public List<InterestModel> getSelectInterestList() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invokeResult = sMethodTrampoline.invoke(1, 20000, this, new Object[0], List.class);
            if (invokeResult.handled && !invokeResult.callOriginal) {
                return (List) invokeResult.result;
            }
        }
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

    /**
     * Builds one single-entry map per selected interest, name to id, in list order, and serializes
     * the list with JSONUtils.toJson. With no interests the empty list is still serialized.
     */
    public String getSelectInterests() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20001, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return ((String) trampolineResult.result);
            }
        }
        List<Map<String, Object>> selected = new ArrayList<>();
        if (((this.interest != null) && !this.interest.isEmpty())) {
            java.util.Iterator iterator = this.interest.iterator();
            while (iterator.hasNext()) {
                com.norvarel.qukan.content.model.InterestModel model = ((com.norvarel.qukan.content.model.InterestModel) iterator.next());
                if (model.isSelected()) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put(model.getName(), model.getId());
                    selected.add(map);
                }
            }
            return JSONUtils.toJson(selected);
        }
        return JSONUtils.toJson(selected);
    }

    /**
     * Like getSelectInterests but over the given list and without the selection filter: every
     * entry except the id-1000 marker that getRealDatas appends becomes a name-to-id map.
     */
    public String getKVInterests(List<InterestModel> interests) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20002, this, new Object[]{interests}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return ((String) trampolineResult.result);
            }
        }
        List<Map<String, Object>> pairs = new ArrayList<>();
        if ((interests != null) && !interests.isEmpty()) {
            java.util.Iterator iterator = interests.iterator();
            while (iterator.hasNext()) {
                com.norvarel.qukan.content.model.InterestModel model = ((com.norvarel.qukan.content.model.InterestModel) iterator.next());
                // Compares the id with 1000L, the value getRealDatas gives its appended marker.
                if ((model.getId()) != (1000L)) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put(model.getName(), model.getId());
                    pairs.add(map);
                }
            }
            return JSONUtils.toJson(pairs);
        }
        return JSONUtils.toJson(pairs);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19745, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return ((int) trampolineResult.result);
            }
        }

        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Share details for a live entry: link, title, description and image. It moves through the
     * Parcel and through JSON under the same four names.
     */
    public static class ShareData extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Factory Android finds by the name CREATOR; it has its own interception slot, separate
         * from ShareData.sMethodTrampoline.
         */
        public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public ShareData createFromParcel(Parcel in) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20029, this, new Object[]{in}, com.norvarel.qukan.content.model.NewsItemModel.ShareData.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.ShareData) trampolineResult.result);
                    }
                }

                return new ShareData(in);
            }

            @Override
            public ShareData[] newArray(int size) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20030, this, new Object[]{new Integer(size)}, com.norvarel.qukan.content.model.NewsItemModel.ShareData[].class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.ShareData[]) trampolineResult.result);
                    }
                }

                return new ShareData[size];
            }
        };
        public String desc;
        public String imageUrl;
        public String title;
        public String url;

        public ShareData() {
        }

        /**
         * Reads url, title, desc, imageUrl, the order writeToParcel writes them; the two must
         * change together.
         */
        public ShareData(Parcel in) {
            url = in.readString();
            title = in.readString();
            desc = in.readString();
            imageUrl = in.readString();
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline sMethodTrampoline = ShareData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20026, this, new Object[]{dest, new Integer(flags)}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeString(this.imageUrl);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            MethodTrampoline sMethodTrampoline = ShareData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20025, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return ((int) trampolineResult.result);
                }
            }

            return 0;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = ShareData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20027, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // Absent keys reset the fields to null.
            url = reader.optString("url", null);
            title = reader.optString("title", null);
            desc = reader.optString("desc", null);
            imageUrl = reader.optString("imageUrl", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = ShareData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20028, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            writer.putOpt("url", this.url);
            writer.putOpt("title", this.title);
            writer.putOpt("desc", this.desc);
            writer.putOpt("imageUrl", this.imageUrl);
        }
    }

    /**
     * Room details for a live entry; parceled with audienceNum as an int between the strings and
     * moved through JSON under camelCase keys.
     */
    public static class RoomData extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;
        public static final Creator<RoomData> CREATOR = new Creator<RoomData>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public RoomData createFromParcel(Parcel in) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20023, this, new Object[]{in}, com.norvarel.qukan.content.model.NewsItemModel.RoomData.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.RoomData) trampolineResult.result);
                    }
                }

                return new RoomData(in);
            }

            @Override
            public RoomData[] newArray(int size) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20024, this, new Object[]{new Integer(size)}, com.norvarel.qukan.content.model.NewsItemModel.RoomData[].class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.RoomData[]) trampolineResult.result);
                    }
                }

                return new RoomData[size];
            }
        };
        public int audienceNum;
        public String coverUrl;
        public String playUrl;
        public String roomId;
        public String shareUrl;
        public String topic;

        public RoomData() {
        }

        /**
         * Order: roomId, topic, shareUrl, audienceNum, playUrl, coverUrl; it must match
         * writeToParcel.
         */
        public RoomData(Parcel in) {
            roomId = in.readString();
            topic = in.readString();
            shareUrl = in.readString();
            audienceNum = in.readInt();
            playUrl = in.readString();
            coverUrl = in.readString();
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline sMethodTrampoline = RoomData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20020, this, new Object[]{dest, new Integer(flags)}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            dest.writeString(this.roomId);
            dest.writeString(this.topic);
            dest.writeString(this.shareUrl);
            dest.writeInt(this.audienceNum);
            dest.writeString(this.playUrl);
            dest.writeString(this.coverUrl);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            MethodTrampoline sMethodTrampoline = RoomData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20019, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return ((int) trampolineResult.result);
                }
            }

            return 0;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = RoomData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20021, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            roomId = reader.optString("roomId", null);
            topic = reader.optString("topic", null);
            shareUrl = reader.optString("shareUrl", null);
            // A missing audienceNum reads as 0.
            audienceNum = reader.optInt("audienceNum", 0);
            playUrl = reader.optString("playUrl", null);
            coverUrl = reader.optString("coverUrl", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = RoomData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20022, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            writer.putOpt("roomId", this.roomId);
            writer.putOpt("topic", this.topic);
            writer.putOpt("shareUrl", this.shareUrl);
            writer.putOpt("audienceNum", this.audienceNum, 0);
            writer.putOpt("playUrl", this.playUrl);
            writer.putOpt("coverUrl", this.coverUrl);
        }
    }

    /**
     * Anchor details for a live entry: numeric user id plus display strings.
     */
    public static class AnchorData extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;
        public static final Creator<AnchorData> CREATOR = new Creator<AnchorData>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public AnchorData createFromParcel(Parcel in) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20009, this, new Object[]{in}, com.norvarel.qukan.content.model.NewsItemModel.AnchorData.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.AnchorData) trampolineResult.result);
                    }
                }

                return new AnchorData(in);
            }

            @Override
            public AnchorData[] newArray(int size) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20010, this, new Object[]{new Integer(size)}, com.norvarel.qukan.content.model.NewsItemModel.AnchorData[].class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.AnchorData[]) trampolineResult.result);
                    }
                }

                return new AnchorData[size];
            }
        };
        public String avatar;
        public String formatBlurAnchorImage;
        public String nickname;
        public int userId;

        public AnchorData() {
        }

        /**
         * Reads userId first as an int, then the three strings, matching writeToParcel.
         */
        public AnchorData(Parcel in) {
            userId = in.readInt();
            nickname = in.readString();
            avatar = in.readString();
            formatBlurAnchorImage = in.readString();
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline sMethodTrampoline = AnchorData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20006, this, new Object[]{dest, new Integer(flags)}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            dest.writeInt(this.userId);
            dest.writeString(this.nickname);
            dest.writeString(this.avatar);
            dest.writeString(this.formatBlurAnchorImage);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            MethodTrampoline sMethodTrampoline = AnchorData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20005, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return ((int) trampolineResult.result);
                }
            }

            return 0;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = AnchorData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20007, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            userId = reader.optInt("userId", 0);
            nickname = reader.optString("nickname", null);
            avatar = reader.optString("avatar", null);
            formatBlurAnchorImage = reader.optString("formatBlurAnchorImage", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = AnchorData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20008, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            writer.putOpt("userId", this.userId, 0);
            writer.putOpt("nickname", this.nickname);
            writer.putOpt("avatar", this.avatar);
            writer.putOpt("formatBlurAnchorImage", this.formatBlurAnchorImage);
        }
    }

    /**
     * Groups the anchor, room and share parts of a live entry with an agreement text;
     * NewsItemModel reads it from the JSON key content and parcels it through writeParcelable.
     */
    public static class LiveContent extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;
        public static final Creator<LiveContent> CREATOR = new Creator<LiveContent>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public LiveContent createFromParcel(Parcel in) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20015, this, new Object[]{in}, com.norvarel.qukan.content.model.NewsItemModel.LiveContent.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.LiveContent) trampolineResult.result);
                    }
                }

                return new LiveContent(in);
            }

            @Override
            public LiveContent[] newArray(int size) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20016, this, new Object[]{new Integer(size)}, com.norvarel.qukan.content.model.NewsItemModel.LiveContent[].class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.LiveContent[]) trampolineResult.result);
                    }
                }

                return new LiveContent[size];
            }
        };
        public AnchorData anchorData;
        public String agreement;
        public RoomData roomData;
        public ShareData shareData;

        public LiveContent() {
        }

        /**
         * Nested parts are rebuilt with their own class loaders in the order anchorData, roomData,
         * agreement, shareData, matching writeToParcel.
         */
        public LiveContent(Parcel in) {
            anchorData = in.readParcelable(AnchorData.class.getClassLoader());
            roomData = in.readParcelable(RoomData.class.getClassLoader());
            agreement = in.readString();
            shareData = in.readParcelable(ShareData.class.getClassLoader());
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline sMethodTrampoline = LiveContent.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20012, this, new Object[]{dest, new Integer(flags)}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // Each nested part writes through its own writeToParcel; a null part is written as a
            // null marker and reads back as null.
            dest.writeParcelable(this.anchorData, flags);
            dest.writeParcelable(this.roomData, flags);
            dest.writeString(this.agreement);
            dest.writeParcelable(this.shareData, flags);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            MethodTrampoline sMethodTrampoline = LiveContent.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20011, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return ((int) trampolineResult.result);
                }
            }

            return 0;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = LiveContent.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20013, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // Each nested object is built by the reader from its key; a missing key leaves the
            // field null.
            anchorData = reader.optObject("anchorData", AnchorData.class);
            roomData = reader.optObject("roomData", RoomData.class);
            agreement = reader.optString("agreement", null);
            shareData = reader.optObject("shareData", ShareData.class);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = LiveContent.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20014, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            writer.putOpt("anchorData", this.anchorData);
            writer.putOpt("roomData", this.roomData);
            writer.putOpt("agreement", this.agreement);
            writer.putOpt("shareData", this.shareData);
        }
    }

    /**
     * One entry of option_config: a title and an int value. It is Serializable with its own stream
     * id but not Parcelable, and the outer Parcel code does not carry the options list.
     */
    public static class OptionConfigModel extends AbsJsonObjectAdapter implements IJsonObjectAdapter, java.io.Serializable {
        public static MethodTrampoline sMethodTrampoline;
        private static final long serialVersionUID = 8142636272215273153L;
        public String title;
        public int value;

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = OptionConfigModel.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20017, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // A missing value reads as 0 and a missing title as null.
            value = reader.optInt("value", 0);
            title = reader.optString("title", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = OptionConfigModel.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20018, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            writer.putOpt("value", this.value, 0);
            writer.putOpt("title", this.title);
        }
    }
}
