package com.norvarel.qukan.content.model;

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

@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, com.chad.library.a.a.b.a, AdModelHolder, IJsonObjectAdapter, Serializable {

    /**
     * One trampoline is shared by all instances. While it is null, every method runs its own body.
     * Once set, any method it handles (handled and not fallThrough) returns the trampoline's value
     * and skips the body entirely, setters included.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Gson accepts either "source_name" or "source" for this field. If both keys appear in one
     * object, the one read last wins.
     */
    @SerializedName(alternate = "source", value = "source_name")
    private String source;
    @SerializedName("id")
    public String id;
    @SerializedName("is_boutique")
    private int isBoutique;
    private CpcFeedAd cpcADNativeModel;
    @SerializedName("title")
    public String title;

    @SerializedName("share_level")
    public int shareLevel;
    /**
     * The flags come in mixed types: isHot and isTop stay as raw strings, while isBoutique,
     * isWemedia and isFollow are ints. Callers must compare each one in its own type.
     */
    @SerializedName("is_hot")
    private String isHot;
    @SerializedName("is_top")
    private String isTop;
    @SerializedName("is_wemedia")
    public int isWemedia;
    @SerializedName("is_follow")
    private int isFollow;
    @SerializedName("author_id")
    private String authorId;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("introduction")
    private String introduction;
    /**
     * 是否点赞
     */
    @SerializedName("is_like")
    private boolean isLike;
    /**
     * 阅读量
     */
    @SerializedName("read_count")
    private String readCount;
    /**
     * 分享量
     */
    @SerializedName("share_count")
    private String shareCount;

    /**
     * The banner fields are kept as strings exactly as received. Width and height must be parsed
     * by the caller before any numeric use.
     */
    @SerializedName("bannerUrl")
    private String bannerUrl;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("whichOne")
    private String whichOne;
    @SerializedName("status")
    private String status;
    @SerializedName("bannerHeight")
    private String bannerHeight;
    @SerializedName("bannerWidth")
    private String bannerWidth;

    //加载时间
    private long loadTime;
    @SerializedName("appId")
    private String appId;
    @SerializedName("d_url")
    private String dUrl;
    @SerializedName("d_md5")
    private String dMD5;

    // 延迟展示广告的flg 默认不展示
    private boolean isDelayLoadAd;

    /**
     * True only when isBoutique is exactly 1. A missing key leaves it at 0, and any other value,
     * such as 2, also gives false.
     */
    public boolean isGoodArticles() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Each method passes its own distinct number (19748 here, 19749 for the next, and so
            // on), its arguments and its return type. For a primitive return type the handler must
            // supply a non-null boxed value. Otherwise the unboxing cast on the next line throws.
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
            // Primitive arguments are boxed because the trampoline takes its arguments as an
            // Object array.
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
     * Never returns null while the trampoline does not handle it. A null title is replaced by ""
     * and stored back in the field, so the fallback happens only once.
     */
    public String getTitle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19756, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough)
                return (String) result.value;
        }
        // This write has a side effect. After it, getOriTitle and direct reads of the public field
        // also see "" instead of null.
        if (title == null)
            title = "";
        return title;
    }

    /**
     * Returns the field as stored, so it can be null when the title was missing. That holds only
     * until getTitle has been called, which turns a null into "".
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
     * Returns this so calls can be chained. When the trampoline handles the call, its own value is
     * returned instead, and the field is left unchanged.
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
     * dUrl is read from "d_url" and dMD5 from "d_md5". The setters override what was parsed.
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
     * Returns the raw int from "is_wemedia"; 0 when the key is missing.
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
     * Returns the raw int from "is_follow"; 0 when the key is missing. setIsFollow stores whatever
     * value it is given, with no range check.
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

    /**
     * The share count is a string, so it can be null when absent. Callers must parse it before
     * using it as a number.
     */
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
     * shareLevel is a public field, so direct reads bypass the trampoline that this getter
     * consults.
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

    /**
     * Returns the raw string from "is_hot", or null when the key is missing. No conversion to a
     * boolean is done here.
     */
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

}
