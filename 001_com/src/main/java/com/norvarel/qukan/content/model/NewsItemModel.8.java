package com.norvarel.qukan.content.model;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import java.io.Serializable;
import java.util.List;

/**
 * Feed item model filled from JSON by Gson through the SerializedName keys, and also Parcelable
 * and Serializable. Every accessor first offers the call to sMethodTrampoline and runs its own
 * body only when the trampoline leaves it.
 */
@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, com.chad.library.a.a.b.a, AdModelHolder,IJsonObjectAdapter, Serializable
{
    /**
     * Static, so it is never part of the serialized form. While it is null, every method runs only
     * its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The JSON keys live in SerializedName, so Java fields can be renamed freely. The key strings
     * must stay as the server sends them.
     */
    @SerializedName("play_time")
    private String videoTime;
    /**
     * Has no SerializedName, so Gson matches it by the field name itself. It is still written out
     * when the object is serialized.
     */
    private boolean isDownload;
    /**
     * Public and raw. Code that writes this field directly skips the trampoline, unlike code that
     * calls isWemedia().
     */
    @SerializedName("is_wemedia")
    public int isWemedia;
    //是否关注该作者
    @SerializedName("is_follow")
    private int isFollow;
    @SerializedName("publish_info")
    private String publishInfo;
    @SerializedName("author_id")
    private String authorId;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("time")
    public String pushTime;
    /**
     * The plain counts and the "_show" strings below come from separate keys. Changing one pair
     * never updates the other.
     */
    @SerializedName("unlike_num")
    private String disLikeNum;
    @SerializedName("like_num")
    private String likeNum;
    @SerializedName("unlike_num_show")
    private String disLikeNumShow;
    @SerializedName("like_num_show")
    private String likeNumShow;

    @SerializedName("video_type")
    private String videoSourceType;//视频源类型

    @SerializedName("video_value")
    public String videoVid;//视频源播放值

    /**
     * An int, so it stays 0 when the key is absent from the JSON.
     */
    @SerializedName("algorithm_id")
    public int algorithmId;//推荐算法ID

    @SerializedName("detail")
    private String detail;

    @SerializedName("is_origin")
    private String isOrigin;//是否是原创文章

    @SerializedName("site_www")
    private String siteWww;//站点域名

    @SerializedName("site_name")
    private String siteName;//站点名

    /**
     * Gson matches keys case-sensitively, so the capital U in this key must be kept.
     */
    @SerializedName("source_Url2")
    private String sourceUrl2;//转码页面 URL

    @SerializedName("wx_public_info")
    private String wxPublicInfo;//微信公众号的信息

    @SerializedName("wx_public_nickname")
    private String wxPublicNickname;//微信公众号的名字

    @SerializedName("need_statement")
    private String needStatement;

    /**
     * Not the same key as "is_preload" below. This one holds a string, and that one is parsed into
     * an int.
     */
    @SerializedName("is_preloaded")
    private String isPreloaded;

    @SerializedName("is_preload")
    private int isShortVideoPreLoad;

    /**
     * Stays null when the key is absent, so callers must handle null as well as an empty list.
     */
    @SerializedName("preload_image_list")
    private List<String> preloadImageList;//预加载图片列表

    @SerializedName("line_counts")
    private int lineCounts;

    /**
     * Each method hands its arguments and its expected return type to the trampoline under its own
     * id, unique within this class. A new method must not reuse an id.
     */
    public void setDownload(boolean isDownload)
    {
        if (sMethodTrampoline != null) {
            // Primitive arguments are boxed because the trampoline takes them in an Object array.
            TrampolineResult result = sMethodTrampoline.invoke(1, 19928, this, new Object[]{new Boolean(isDownload)}, Void.TYPE);
            // Returns early only when the call was handled and the original is not wanted.
            // Otherwise the field is still set, even after the trampoline has run.
            if (result.handled && !result.callOriginal) return;
        }

        this.isDownload = isDownload;
    }

    public boolean isWemedia()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19929, this, new Object[0], Boolean.TYPE);
            // The returned value is unboxed into a boolean. It must therefore be a non-null
            // Boolean, or a NullPointerException is thrown.
            if (result.handled && !result.callOriginal) return (Boolean) result.returnValue;
        }

        // Only the value 1 counts as true. 0, 2 or any other number gives false.
        return isWemedia == 1;
    }

    public void setIsFollow(boolean isFollow)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19930, this, new Object[]{new Boolean(isFollow)}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        // Kept as 1 or 0 so that isFollow() reads back exactly what was set.
        this.isFollow = isFollow ? 1 : 0;
    }

    public boolean isFollow()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19931, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.callOriginal) return (Boolean) result.returnValue;
        }

        // Same rule as isWemedia(): only 1 is true. A value of 2 from the JSON would read as
        // false.
        return isFollow == 1;
    }

    public long getAuthorId()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19932, this, new Object[0], Long.TYPE);
            // Expects a non-null Long from the trampoline, for the same unboxing reason as the
            // boolean getters.
            if (result.handled && !result.callOriginal) return (Long) result.returnValue;
        }

        // The id comes from the JSON as a string, for example "1024", and is turned into the long
        // 1024 here. What a null or non-numeric string yields is decided by
        // ConvertUtils.parseLong.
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

    /**
     * The only setter among the like and dislike values. Updating the shown like count leaves
     * likeNum unchanged.
     */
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

    /**
     * No range check is made here. Whatever int is passed, negative or zero included, is stored as
     * it is.
     */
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

    /**
     * Returns the raw int of "is_preload". It stays 0 when the key is absent.
     */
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

    /**
     * Returns the stored list itself, not a copy. Changes made by the caller show up in this
     * model.
     */
    public List<String> getPreloadImageList()
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19972, this, new Object[0], List.class);
            if (result.handled && !result.callOriginal) return (List) result.returnValue;
        }

        return preloadImageList;
    }

    /**
     * Keeps the caller's list by reference and accepts null.
     */
    public void setPreloadImageList(List<String> preloadImageList)
    {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19973, this, new Object[]{preloadImageList}, Void.TYPE);
            if (result.handled && !result.callOriginal) return;
        }

        this.preloadImageList = preloadImageList;
    }

}
