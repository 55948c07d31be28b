package com.norvarel.qukan.content.model;

import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.ad.IAdItem;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import java.io.Serializable;
import java.util.List;

@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements Parcelable, com.chad.library.a.a.b.a, IAdItem,
        IJsonObjectAdapter, Serializable {

    /**
     * Hook for runtime patches. While it is null, every accessor below just reads or writes its
     * field. Once set, each accessor asks it first and may return its result instead.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "detail_url")
    public String detailUrl;
    
    @SerializedName(value = "description")
    private String description;
    
    /**
     * Stays null when the key is absent. Callers of getCover and getTag must handle null as well
     * as an empty array.
     */
    @SerializedName(value = "cover")
    private String[] cover;

    @SerializedName(value = "tag")
    private String[] tag;

    private String adTag;
    
    @SerializedName(value = "cover_show_type")
    private String coverShowType;

    @SerializedName(value = "can_comment")
    private String canComment;

    /**
     * Int fields stay 0 when their key is missing from the JSON. A 0 here cannot be told apart
     * from an explicit 0.
     */
    @SerializedName(value = "show_time")
    private int showTime;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName(value = "is_favorite")
    private boolean isFavorite;
    
    @SerializedName(value = "op")
    private int op;

    @SerializedName(value = "page")
    private int page;

    private boolean isRead;

    @SerializedName(value = "share_url")
    private String shareUrl;

    @SerializedName(value = "index")
    private int index;

    @SerializedName(value = "unlike_enable")
    private int unlikeEnable;

    @SerializedName(value = "key")
    private String key;

    @SerializedName(value = "land_link")
    private String landLink;

    @SerializedName(value = "tpl_id")
    private int tplId;

    @SerializedName(value = "tf_from")
    private String tfFrom;
    /*用于内嵌的小视频*/
    @SerializedName(value = "short_video_list")
    private List<NewsItemModel> shortVideoList;

    @SerializedName(value = "show_more_tip")
    private String showMoreTip;

    @SerializedName(value = "more_land_link")
    private String moreLandLink;

    @SerializedName(value = "ad_fr")
    private int adFr;

    @SerializedName(value = "ad_title_style")
    private String adTitleStyle;

    @SerializedName(value = "show_new_style")
    private int showNewStyle;

    /**
     * Every accessor below has the same shape: check the patch hook, then fall back to the field.
     */
    public String getUrl() {
        // Reading the static into a local once means a reset to null between the check and the
        // call cannot cause a NullPointerException.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Each accessor passes its own id, running from 19838 to 19885 in declaration order,
            // with the getter before the setter. A block copied without changing the id would give
            // two methods the same one. The last argument is the expected return type.
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19838, this, new Object[0], String.class);
            // Both flags must hold before the patch result is used. If the patch is unsupported or
            // asks for the original, control falls through to the plain field access.
            if (patchResult.isSupported && !patchResult.callOriginal) {
                // An unchecked cast. A patch result of another type throws ClassCastException here
                // rather than returning.
                return (String) patchResult.result;
            }
        }
        return this.url;
    }

    public void setUrl(String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Arguments go into an Object array in parameter order. Void.TYPE marks that no value
            // is expected back.
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19839, this, new Object[]{url}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                // Returning here skips the assignment, so the field keeps its old value when a
                // patch handles the call.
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
     * Returns the stored array itself, so changes made by the caller change this item.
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

    /**
     * Keeps the caller's array reference without copying it.
     */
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

    /**
     * Also a String that callers compare as text; there is no setter, so only parsing or a patch
     * sets it.
     */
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

    /**
     * Held as a String, not a boolean, so callers compare text and must allow for null.
     */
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
                // Unboxing a null patch result throws NullPointerException. Any primitive getter
                // here needs a non-null boxed result from the patch.
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.showTime;
    }

    public boolean isFavorite() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 19853, this, new Object[0], Boolean.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                // A null patch result fails here as well, because of the unboxing to boolean.
                return ((Boolean) patchResult.result).booleanValue();
            }
        }
        return this.isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The primitive is boxed so it fits in the Object argument array.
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
            // The int is boxed for the argument array, as in every int setter below.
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

    /**
     * Reflects only what setRead last stored, since no JSON key maps to this field.
     */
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

    /**
     * There is no setter; the value comes only from the JSON or a patch.
     */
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

    /**
     * Returned as parsed; null when absent.
     */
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

    /**
     * Elements are the same type as this class, so each nested item can carry its own list. The
     * list is returned directly, and it is null when the key is absent.
     */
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

    /**
     * Stores the given list as is. For Java serialization of this item to succeed, the list and
     * its items must also be serializable.
     */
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
}
