package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.ad.feeds.FeedAd;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, com.chad.library.a.a.b.a, AdModelHolder, IJsonObjectAdapter, Serializable {

    /**
     * Null by default, so every guarded method runs its own body. Once a trampoline is set, a call
     * result that is intercepted and not pass-through replaces the normal return value.
     */
    public static MethodTrampoline sMethodTrampoline;

    /** 资讯item类型 */
    public static final int CONTENT_TYPE_ARTICLE = 1;       // 文章
    public static final int CONTENT_TYPE_GALLERY = 2;       // 组图
    public static final int CONTENT_TYPE_VIDEO = 3;         // 视频
    public static final int CONTENT_TYPE_ALBUM = 4;         // 视频专辑
    public static final int CONTENT_TYPE_AD = 5;            // 广告
    public static final int CONTENT_TYPE_OPINION = 6;       // 文章：观点文
    public static final int CONTENT_TYPE_VOTE = 7;          // 文章：投票文
    /**
     * The codes jump from 7 to 13. 11 and 12 are declared below with the small-video types, so a
     * new code must avoid the whole set 1-7 and 11-15.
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
    public static final int COVER_SHOW_TYPE_MORE_PIC = 3;   // 多图
    public static final int COVER_SHOW_TYPE_BIG_PIC = 4;    // 大图
    public static final int COVER_SHOW_TYPE_LONG_PIC = 5;   // 长图
    public static final int COVER_SHOW_TYPE_NO_PIC = 6;     // 无图
    /**
     * The numbering skips 7-9. coverShowType arrives as a String, so it has to be parsed before it
     * can be compared with these int codes.
     */
    public static final int COVER_SHOW_TYPE_PURE_PIC = 10;  // 纯大图

    private static final int MAX_SHOW = 11;
    public static final String TF_FROM_TRANSFORMERS = "1";

    /**
     * These sentinel ids are Strings because id is a String, so match them with equals() rather
     * than ==.
     */
    public static final String UPDATE_POSITION_ID = "-10086";
    public static final String FANCY_WEB_ID = "-10088";
    public static final String WEATHER_ID = "-10089";

    public static final String TYPE_AD = "ad";
    public static final String TYPE_AUTHOR_CARD = "author_card";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_CAROUSEL_MAP = "carousel_map";
    public static final String TYPE_COMMON_H5_CARD = "h5_card";
    public static final String TYPE_DOUBLE_GOLD_BANNER = "double_gold_banner";
    public static final String TYPE_DOWNLOAD = "download";
    public static final String TYPE_FANCY_WEB = "fancy_web";
    /**
     * Unlike most of these snake_case keys, this value and TYPE_JUMP_URL are camelCase. The match
     * is case-sensitive, so the spelling must stay exactly as the server sends it.
     */
    public static final String TYPE_GUIDE_BANNER = "guideBanner";
    public static final String TYPE_H5_GAME = "h5game_card";
    public static final String TYPE_INTEREST_CARD = "interest_card";
    public static final String TYPE_JUMP_URL = "jumpUrl";
    public static final String TYPE_LAST_WATCH = "last_watch";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_NEWS_WEATHER = "news_weather";
    /**
     * The constant name and its wire value differ. Matching uses the value "active", not the name.
     */
    public static final String TYPE_PULL_NEW_USER = "active";
    public static final String TYPE_QTB_CARD = "qtb";
    public static final String TYPE_RECOMMEND_VIDEOS = "recommend_videos";
    public static final String TYPE_RED_PACKET = "red_packet";
    public static final String TYPE_SCENE_PROMPT = "type_scene_prompt";
    public static final String TYPE_SHORT_VIDEO = "short_video";
    public static final String TYPE_SHORT_VIDEO_BLUR = "short_video_blur";
    public static final String TYPE_SURVEY_CARD = "survey_card";

    /**
     * Changing this makes Java deserialization of instances stored under the current value fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -1065013127846923609L;



    /** 预缓存 */
    public static final String IS_PRELOADED = "1";
    /**
     * The anonymous TypeToken subclass keeps the generic argument. Without it, erasure leaves Gson
     * only a raw List, and it would build maps instead of NewsItemModel objects.
     */
    public static final Type LIST_TYPE = new TypeToken<List<NewsItemModel>>(){}.getType();
    /**
     * Android finds this through reflection, so it must stay a public static field named CREATOR.
     * Parcel data is positional, so the Parcel constructor has to read fields in the exact order
     * they were written.
     */
    public static final Creator<NewsItemModel> CREATOR = new Creator<NewsItemModel>() {
        // A separate hook slot from the outer class's, so setting one does not affect the other.
        public static MethodTrampoline sMethodTrampoline;

        public NewsItemModel createFromParcel(Parcel source) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 20003, this, new Object[]{source}, NewsItemModel.class);
                // A hooked result must be a NewsItemModel, or the cast throws ClassCastException.
                if (result.intercepted && !result.passThrough) {
                    return (NewsItemModel)result.result;
                }
            }

            return new NewsItemModel(source);
        }

        // Must return an array of exactly size elements. Its slots start out null.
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
     * Transient fields are skipped by both Java serialization and Gson, so this is null after
     * either kind of deserialization or a fresh parse.
     */
    private transient FeedAd adModel;

    @SerializedName("id")
    public String id;

    @SerializedName("option_config")
    public List<OptionConfigModel> options;

    @SerializedName("share_type")
    public int shareType;
    @SerializedName("share_level")
    public int shareLevel;

    public String fromBottomName;

    /**
     * Java deserialization does not run this class's constructor, so count comes back as 0 from
     * the default value rather than from the assignment there.
     */
    private transient int count;

    @SerializedName("title")
    public String title;

    @SerializedName("feed_show_type")
    public int feed_show_type;

    @SerializedName("is_complain")
    private boolean isComplain;

    private boolean isDelayLoadAd;

    private transient String oriJson;

    private WeatherDataModel weatherDataModel;

    @SerializedName("algorithm_id")
    public int algorithmId;

    /** 新加文章资源字段 */
    @SerializedName("atlas_list")
    public List<ImageItemModel> imageItemModels;

    @SerializedName("list")
    public List<NewsItemModel> list;

    public Object smallVideoObject;

    @SerializedName("url")
    public String url;

    @SerializedName("detail_url")
    public String detailUrl;

    @SerializedName("content_type")
    public int contentType;

    @SerializedName("video_value")
    public String videoVid;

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

    private String adTag;

    @SerializedName("index")
    private int index;

    @SerializedName("key")
    private String key;

    @SerializedName("d_url")
    private String dUrl;

    @SerializedName("d_md5")
    private String dMD5;

    private boolean isDownload;

    private boolean isDownloading;

    /**
     * 自媒体运营功能
     */
    @SerializedName("is_wemedia")
    public int isWemedia;

    @SerializedName("is_follow")
    private int isFollow;

    @SerializedName("author_id")
    private String authorId;

    @SerializedName("bannerUrl")
    private String bannerUrl;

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

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("author_information")
    public String authorInfo;

    @SerializedName("time")
    public String pushTime;

    public boolean isRecommend;

    public int recommendPosition;

    public int cmd;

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
     * A different JSON key from is_preloaded above, and typed int rather than String. It is not
     * compared with IS_PRELOADED.
     */
    @SerializedName("is_preload")
    private int isShortVideoPreLoad;

    @SerializedName("publish_info")
    private String publishInfo;

    @SerializedName("preload_image_list")
    private List<String> preloadImageList;

    @SerializedName("member_id")
    private String memberId;

    /**
     * 内容Id
     */
    @SerializedName("qupost_id")
    public String qupostId;

    @SerializedName("pre_status")
    public int preStatus;

    @SerializedName("reward_amount")
    public int rewardAmount;

    @SerializedName(value = "operate_tag")
    public String operateTag;

    @SerializedName("reward_enabled")
    public int rewardEnabled;

    public int refreshOp;

    public int refreshTimes;

    /**
     * Same type as the enclosing item, so Gson parses it recursively, just like list and
     * shortVideoList.
     */
    @SerializedName("vajra")
    private NewsItemModel vajra;

    private FeedHotSaleModel feedHotSaleModel;

    @SerializedName("shorttext_info")
    public TopicDetailModel topicDetail;

    @SerializedName("active_id")
    public String activeId;

    @SerializedName("banners")
    public List<FeedBannerModel> banners;


    /**
     * 标签
     */
    @SerializedName("tag_inter")
    public List<FeedTopListTagModel> topListTags;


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

    /**
     * Boxed so null can mean the int color has not yet been taken from tipsColor. Being transient,
     * it is null again after any deserialization.
     */
    private transient Integer tipsColorInt;

    @SerializedName("tips_bg_color")
    private String tipsBgColor;

    private transient Integer tipsBgColorInt;

    @SerializedName("bg_color")
    public String bgColor;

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
     * 该条实体是否可以评论
     **/
    @SerializedName("can_comment")
    private String canComment;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("show_comment")
    private int showComment;

    @SerializedName("comment_count")
    private int commentCount;

    @SerializedName("is_boutique")
    private int isBoutique;

    @SerializedName("source_type")
    private String sourceType;

    /**
     * Reads either "source_name" or "source". If a payload carries both, the one appearing later
     * in the JSON overwrites the earlier.
     */
    @SerializedName(alternate = "source", value = "source_name")
    private String source;

    @SerializedName("is_top")
    private String isTop;

    @SerializedName("is_hot")
    private String isHot;

    @SerializedName("description")
    private String description;

    @SerializedName("cover")
    private String[] cover;

    @SerializedName("tag")
    private String[] tag;

    /**
     * 封面展现类型 ：1-左小图，2-右小图，3-多图，4-大图，5-长图
     */
    @SerializedName("cover_show_type")
    private String coverShowType;

    @SerializedName("rank_tag")
    private String rankTag;

    @SerializedName("type")
    private String type;

    @SerializedName("group")
    private String group;

    @SerializedName("show_time")
    private int showTime;

    @SerializedName("read_count")
    private String readCount;

    @SerializedName("read_count_show")
    private String readCountShow;

    @SerializedName("share_count")
    private String shareCount;

    @SerializedName("is_favorite")
    private boolean isFavorite;

    @SerializedName("image_list")
    private String imageList;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("gallery")
    private GalleryModel gallery;







    private transient boolean mForceRefreshAD;

    private transient NewsItemModel mRecommendBasedOn;

    private transient boolean mHasRefreshAD;

    private transient boolean isFromMultiRecommend;

    /**
     * Gson runs the no-arg constructor, so this initializer gives -1 after a JSON parse. Java
     * deserialization does not run it, so the field comes back as 0, a real index, not -1.
     */
    private transient int mRecommendPlayPosition = -1;

    private transient int mRecommendLastPlayPosition = -1;//之前正常播放时的位置索引

    private transient List<NewsItemModel> mRecommendVideos;

    public String mPageFrom;

    /**
     * 视频广告是否预加载过
     */
    public boolean mHasLoadInsertVideo;

    public boolean isPlaying;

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

    @SerializedName("new_cover_image")
    public String newCoverImage;


    @SerializedName("track_id")
    public String trackId;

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

    @SerializedName("question_type")
    public int questionType;
    /**
     * 显示问题文案
     */
    @SerializedName("question_title")
    public String questionTitle;

    @SerializedName("max_star_num")
    public int maxStarNum;

    @SerializedName("show_time_desc")
    private String showTimeDesc;

    @SerializedName("verified_state")
    public int verifiedState;


    @SerializedName("smallvideo_width")
    public int smallVideoWidth;

    @SerializedName("smallvideo_height")
    public int smallVideoHeight;

    private int is_h5;

    @SerializedName("is_h5_content_type")
    private int rss_type;

    @SerializedName("isMultiSdk")
    public int isMultiSdk;


    @SerializedName("land_link")
    private String landLink;

    @SerializedName("tpl_id")
    private int tplId;

    //短视频流line_counts
    @SerializedName("line_counts")
    private int lineCounts;

    //短视频流tf_from
    @SerializedName("tf_from")
    private String tfFrom;

    //直播吸附视频卡片数据
    @SerializedName("short_video_list")
    private List<NewsItemModel> shortVideoList;

    //底部栏短视频提示语
    @SerializedName("show_more_tip")
    private String showMoreTip;

    //短视频右上角提示语跳转地址
    @SerializedName("more_land_link")
    private String moreLandLink;

    //ad_fr 广告频次
    @SerializedName("ad_fr")
    private int adFr;

    //ad_title_style 广告角标类型
    @SerializedName("ad_title_style")
    private String adTitleStyle;

    //底部栏样式
    @SerializedName("show_new_style")
    private int showNewStyle;

    @SerializedName("extend_source_id")
    public String extendSourceId;

    @SerializedName("interest")
    public List<InterestModel> interest;

    @SerializedName("book_id")
    public String book_id;

    @SerializedName("small_video_live_data")
    public ShortVideoFeedLiveModel shortVideoFeedLiveModel;

    @SerializedName("type_name")
    private String typeName;

    /**
     * 是否已经展示弹窗
     */
    public boolean isShowZeroUserPop;


    private String collectionTypeName;

    @SerializedName("collection_id")
    public int collectionId;

    @SerializedName("collection_name")
    public String collectionName;

    /**
     * 达人号信息
     */
    @SerializedName("author_card_data")
    private List<WemediaMemberModel> authorList;

    @SerializedName("is_reward")
    public int is_reward;

    @SerializedName("child_card")
    public ContentChildModel child_card;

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

    @SerializedName("short_video_info_data")
    public String smallVideoData;


    public boolean isClick;

    private transient boolean isEndTopCard;

    @SerializedName("skip_ad")
    public int skipAd;

    private CpcFeedAd cpcADNativeModel;

    /**
     * Gson uses this constructor, so fromBottomName ends up empty rather than null unless the JSON
     * carries a fromBottomName key. Java deserialization bypasses it.
     */
    public NewsItemModel() {
        shareLevel = 0;
        fromBottomName = "";
        count = 0;
    }
}
