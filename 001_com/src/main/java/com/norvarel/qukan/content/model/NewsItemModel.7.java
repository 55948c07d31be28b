package com.norvarel.qukan.content.model;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.ad.feeds.FeedAd;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import java.io.Serializable;
import java.util.List;

/**
 * Feed item read from JSON. It also serves as a multi-type list entity and as the holder of a
 * bound feed ad, and it is both Parcelable and Serializable.
 */
@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, MultiItemEntity, AdModelHolder,
        IJsonObjectAdapter, Serializable {

    /**
     * A hook shared by all instances. When it is set, each method first passes its own number and
     * its boxed arguments to it. If the result is intercepted and not marked fallThrough, that
     * value is returned and the body below is skipped. When it is null, every method runs its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    private String type;

    @SerializedName("slotId")
    private String slotId;

    @SerializedName("share_type")
    public int shareType;

    @SerializedName("op")
    private int op;

    @SerializedName("page")
    private int page;

    @SerializedName("isMultiSdk")
    public int isMultiSdk;

    @SerializedName("index")
    private int index;

    @SerializedName("flag")
    private int flag;

    @SerializedName("imageType")
    private int imageType;

    @SerializedName("fav_time")
    private String favTime;

    @SerializedName("cid")
    private String cid;

    @SerializedName("content_type")
    public int contentType;

    @SerializedName("gallery")
    private GalleryModel gallery;

     @SerializedName("font_color")
    private String fontColor;

    @SerializedName("font_bold")
    private String fontBold;//0 正常 1 加粗

    @SerializedName("hot_index")
    private String hotIndex;

    @SerializedName("tips")
    private String tips;//标签

    @SerializedName("tips_color")
    private String tipsColor;

    @SerializedName("type_show")
    private String typeShow;//类型

    @SerializedName("tpl_id")
    private int tplId;

    @SerializedName("follow_num")
    private String followNum;

    @SerializedName("follow_num_show")
    private String followNumShow;

    @SerializedName("question_type")
    public int questionType;


    @SerializedName("d_url")
    private String dUrl;

    @SerializedName("d_md5")
    private String dMD5;

    private boolean isDownload;

    private transient Integer tipsColorInt;

    /**
     * This field is transient, so a bound ad is dropped by Java serialization and skipped by Gson.
     * A copy must be bound again through bindAdModel.
     */
    private transient FeedAd adModel;

    List<Object>  danceModel;

    private long loadTime;

    private boolean isUnlike;

    @Override
    public boolean isADType() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19886, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }

        // Needs an exact, case-sensitive "ad" from getType(); a null type gives false.
        return "ad".equals(getType());
    }

    public boolean isShortVideo() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19887, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }

        // Reads through getContentType(), so an intercepted getter also changes this result.
        return getContentType() == 13;
    }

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

    @Override
    public Bundle getADParams() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19890, this, new Object[0], Bundle.class);
            if (result.intercepted && !result.fallThrough) {
                return (Bundle) result.value;
            }
        }

        // Each call builds a new Bundle, so a caller can change it without touching other callers.
        // A null cid or slotId is stored as null, and adType is always 3.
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
     * Returns this so calls can be chained. If the hook intercepts, its value is returned and the
     * field keeps its old value.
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

    public boolean needUpdate() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19895, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }

        // True only when more than 10000 ms (10 s) have passed since setLoadTime; exactly 10000 ms
        // gives false. loadTime starts at 0, so an item whose load time was never set always needs
        // an update.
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

    @Override
    public boolean equals(Object obj) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19899, this, new Object[]{obj}, boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }


        // This check runs before the type rules below, so an item always equals itself even when
        // its type keeps it from matching others.
        if (this == obj) {
            return true;
        }

        // Requires the exact class, so a subclass instance never equals a NewsItemModel.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        NewsItemModel news = (NewsItemModel) obj;

        // Items of these types, and question types 1 and 2, never equal another instance, so
        // deduplication through equals or contains keeps every one of them.
        if ("ad".equals(type) || "banner".equals(type) || "link".equals(type) || "download".equals(type) ||
                "guideBanner".equals(type) || "jumpUrl".equals(type) || questionType == 1 || questionType == 2
                || "active".equals(type) || "carousel_map".equals(type) || "red_packet".equals(type) || "live".equals(type)
                || "interest_card".equals(type)) {
            return false;
        }

        if (contentType == 5) {
            // 不做去重，都要显示
            return false;
        }

        // With a nonzero tplId, a null id matches nothing, not even another null id. With tplId 0,
        // two null ids are equal. Either way, equality requires equal ids, which keeps hashCode
        // consistent.
        if (tplId != 0) {
            if (id == null) {
                return false;
            } else {
                return TextUtils.equals(id, news.id);
            }
        } else {
            return id != null ? id.equals(news.id) : news.id == null;
        }
    }

    @Override
    public int hashCode() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19900, this, new Object[0], int.class);
            if (result.intercepted && !result.fallThrough) {
                return (int) result.value;
            }
        }


        // Hashes only id, the one field that equals compares; a null id hashes to 0.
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

    public boolean isFontBold() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19915, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }


        // Only the exact string "1" means bold; null, "0" or any other value means normal weight.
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

    public Integer getTipsColorInt(int defaultColor) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19920, this, new Object[]{new Integer(defaultColor)}, Integer.class);
            if (result.intercepted && !result.fallThrough) {
                return (Integer) result.value;
            }
        }


        // The first result is cached, including a default. Later calls return it even when they
        // pass another defaultColor. The cache is transient, so it is computed again after
        // deserialization.
        if (tipsColorInt != null) {
            return tipsColorInt;
        }

        if (TextUtils.isEmpty(tipsColor)) {
            tipsColorInt = defaultColor;
        } else {
            try {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; "#FF0000" gives
                // 0xFFFF0000. Any string it rejects falls back to defaultColor instead of
                // throwing.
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

    public String getDMD5() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19926, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }


        // Never returns null: a null or an empty dMD5 both come back as "".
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
}
