package com.norvarel.qukan.content.model;

import android.graphics.Color;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import java.io.Serializable;

/**
 * Kept from shrinking and renaming so that Gson can still reach the fields by reflection and the
 * annotated JSON keys still map. The class is also handed around as a Parcelable, a Serializable
 * and an ad model holder, so field changes affect every one of those paths.
 */
@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, com.chad.library.a.a.b.a, AdModelHolder, IJsonObjectAdapter, Serializable {
    /**
     * Hook checked at the top of every accessor. While it is null, each method just reads or
     * writes its field. Once it is set, each call is first offered to it under that method's own
     * numeric id (19794 to 19837 here, one per method). Reusing or changing an id would send the
     * hook's handling to a different method.
     */
    public static MethodTrampoline sMethodTrampoline;
    private FeedHotSaleModel feedHotSaleModel;
    /**
     * The string in each SerializedName is the JSON key. The Java field can be renamed freely, but
     * changing the string stops that value from being read or written.
     */
    @SerializedName("hot_index")
    private String hotIndex;
    @SerializedName("tips_color")
    private String tipsColor;//小标签颜色
    @SerializedName("type_show")
    private String typeShow;
    @SerializedName("type")
    private String type;
    @SerializedName("group")
    private String group;
    @SerializedName("read_count")
    private String readCount;
    @SerializedName("read_count_show")
    private String readCountShow;
    /**
     * Read as an int, unlike read_count, which stays a String. If the key is missing from the
     * JSON, the int keeps its default of 0.
     */
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("is_boutique")
    private int isBoutique;

    /**
     * Public, unlike the other fields, so code can write it directly without going through
     * setTitle and its hook.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("is_top")
    private String isTop;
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
    /**
     * The setter for this flag is named setFavorite, not setIsFavorite.
     */
    @SerializedName("is_favorite")
    private boolean isFavorite;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("gallery")
    private GalleryModel gallery;
    @SerializedName("unlike_enable")
    private int unlikeEnable;
    /**
     * An item can hold another item of the same type, so the nested JSON under "vajra" is parsed
     * into a full model.
     */
    @SerializedName("vajra")
    private NewsItemModel vajra;

    public void setIsTop(String isTop) {
        // The static field is read once into a local, so the null check and the invoke use the
        // same hook even if the field is changed meanwhile.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19794, this, new Object[]{isTop}, Void.TYPE);
            // The patch result is used only when the hook both handled the call and asked not to
            // proceed. In every other case the normal body runs, even after the hook has seen the
            // call.
            if (patch.handled && !patch.proceed)
                return;
        }
        this.isTop = isTop;
    }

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
            // The patch result is cast to Integer and unboxed. A handled patch must therefore
            // supply a non-null Integer, or this line throws NullPointerException.
            TrampolineResult patch = trampoline.invoke(1, 19801, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.proceed)
                return ((Integer) patch.result);
        }
        return showComment;
    }

    public void setShowComment(int showComment) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Primitive arguments are boxed because the hook takes its arguments as an Object
            // array.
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

    public void setFavorite(boolean favorite) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19804, this, new Object[]{new Boolean(favorite)}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        // This is the only assignment without "this.", because the parameter name differs from the
        // field name.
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
    @SerializedName("unlike_num")
    private String disLikeNum;
    @SerializedName("unlike_num_show")
    private String disLikeNumShow;
    @SerializedName("topic_id")
    private String topic_id;
    @SerializedName("like_num")
    private String likeNum;
    @SerializedName("fav_time")
    private String favTime;
    @SerializedName("font_color")
    private String fontColor;
    @SerializedName("tips_bg_color")
    private String tipsBgColor;//小标签背景颜色
    public void setFontColor(String fontColor) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 19812, this, new Object[]{fontColor}, Void.TYPE);
            if (patch.handled && !patch.proceed)
                return;
        }
        this.fontColor = fontColor;
    }
    @SerializedName("font_bold")
    private String fontBold;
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
     * Transient, so Java serialization and Gson both skip it. After the object is restored, the
     * colour is parsed again on first use.
     */
    private transient Integer tipsBgColorInt;//缓存解析后的标签颜色
/**
 * 获取标签背景颜色，为空或解析失败时使用默认值
 */

    public Integer getTipsBgColorInt(int defValue) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The boxed Integer.class is passed here, unlike the int getters, because this method
            // returns Integer. A handled patch may therefore return null, and that null goes
            // straight to the caller.
            TrampolineResult patch = trampoline.invoke(1, 19827, this, new Object[]{new Integer(defValue)}, Integer.class);
            if (patch.handled && !patch.proceed)
                return (Integer) patch.result;
        }
        // The first result is kept for the life of this object, including the default. Later calls
        // ignore both their own defValue and any later setTipsBgColor, so a call with a different
        // default still gets the first cached value.
        if (tipsBgColorInt != null) return tipsBgColorInt;
        // Null and "" both count as empty. The default is stored in the cache, so the string is
        // never checked again.
        if (TextUtils.isEmpty(tipsBgColor)) return (tipsBgColorInt = defValue);
        try {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB". For example,
            // "#FF0000" gives 0xFFFF0000, which is -65536 as an int.
            tipsBgColorInt = Color.parseColor(tipsBgColor);//直接解析
        } catch (Exception e) {
            // Unknown colour names or malformed strings throw. The default is then cached, so a
            // bad value is parsed only once rather than on every bind.
            tipsBgColorInt = defValue;//解析失败，返回默认值
        }
        return tipsBgColorInt;
    }


    /**
     * The type value comes from the "type" key, as a String.
     */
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
     * This is the only setter here that returns this, so calls can be chained.
     */
    public NewsItemModel setReadCountShow(String readCountShow) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // When the hook handles this call, the caller gets whatever model the hook returns,
            // which need not be this object. The field is then left unchanged.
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
}
