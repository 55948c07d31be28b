/*
 * Describes one image entry with a url, a description, an optional ContentImageViewModel, an int
 * type and a link type. It moves three ways: through Gson via the SerializedName fields, through
 * the hand-written fromJson/toJson pair for the IJsonReader/IJsonWriter adapters, and through a
 * Parcel. The Parcel path writes five values in a fixed order that the Parcel constructor reads
 * back in the same order, and the JSON pair uses the same keys in both directions. Every model
 * method other than the constructors first offers the call to the static sMethodTrampoline and
 * runs its own body only when that is null or does not take the call.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.Serializable;

@Keep
public class ImageItemModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter, Serializable {
    public static MethodTrampoline sMethodTrampoline;
    private static final long serialVersionUID = -8639076887565914853L;

    /**
     * isAd compares type against this exact value. Only the ImageItemModel(int) constructor, the
     * Parcel constructor and fromJson set type, so items built any other way keep 0 and are not
     * ads.
     */
    public final static int TYPE_AD = 267732341;
    public final static String LINK_TYPE_TEXT = "textlink";      //文本样式
    public final static String LINK_TYPE_PIC = "piclink";        //带图片样式
    /**
     * Gson reads this from the key img and also accepts image as an alternate name; fromJson
     * repeats the same fallback by hand.
     */
    @SerializedName(alternate = "image", value = "img")
    private String url;
    @SerializedName("desc")
    private String desc;
    /**
     * fromJson and toJson use the key mContentImageViewModel for this value. Among the public
     * constructors, only the (String, ContentImageViewModel, String) one sets it.
     */
    private ContentImageViewModel mContentImageViewModel;
    private int type;
    private String linkType;         //广告类型，无图片的文本样式or带图片样式

    /**
     * getter method
     *
     * @return String
     * @see ImageItemModel#url
     */
    public String getUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19662, this, new Object[0], String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return url;
    }

    /**
     * getter method
     *
     * @return String
     * @see ImageItemModel#linkType
     */
    public String getLinkType() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19663, this, new Object[0], String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return linkType;
    }

    /**
     * setter method
     *
     * @param url 参数
     * @see ImageItemModel#url
     */
    public void setUrl(String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19664, this, new Object[]{url}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        this.url = url;
    }

    /**
     * getter method
     *
     * @return String
     * @see ImageItemModel#desc
     */
    public String getDesc() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19665, this, new Object[0], String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return desc;
    }

    /**
     * setter method
     *
     * @param desc 参数
     * @see ImageItemModel#desc
     */
    public void setDesc(String desc) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19666, this, new Object[]{desc}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        this.desc = desc;
    }

    /**
     * getter method
     *
     * @return ContentImageViewModel
     * @see ImageItemModel#mContentImageViewModel
     */
    public ContentImageViewModel getContentImageViewModel() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19667, this, new Object[0], ContentImageViewModel.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (ContentImageViewModel) trampolineResult.result;
            }
        }
        return mContentImageViewModel;
    }

    /**
     * Leaves every field at its default: null strings and type 0, so isAd returns false.
     */
    public ImageItemModel() {
    }

    public ImageItemModel(String url, String desc) {
        this.url = url;
        this.desc = desc;
    }

    /**
     * Sets only type; url, desc and linkType stay null. Passing TYPE_AD yields an item whose isAd
     * returns true.
     */
    public ImageItemModel(int type) {
        this.type = type;
    }

    public ImageItemModel(String url, ContentImageViewModel imageViewModel, String linkType) {
        this.url = url;
        this.mContentImageViewModel = imageViewModel;
        this.linkType = linkType;
    }

    public boolean isAd() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19668, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        // Example: new ImageItemModel(TYPE_AD) returns true, while new ImageItemModel(url, desc)
        // keeps type 0 and returns false.
        return type == TYPE_AD ? true : false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19670, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // The write order is linkType, type, url, desc, then the nested parcelable, and the Parcel
        // constructor must read in this order. flags is forwarded so the nested object is written
        // with the same flags.
        dest.writeString(this.linkType);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.desc);
        dest.writeParcelable(this.mContentImageViewModel, flags);
    }

    @Override
    public int describeContents() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19669, this, new Object[0], Integer.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Located by Android under the name CREATOR. Both overrides go through the public helpers
     * below, which consult this creator's own sMethodTrampoline rather than the model's.
     */
    public static final Creator<ImageItemModel> CREATOR = new Creator<ImageItemModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ImageItemModel createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public ImageItemModel[] newArray(int size) {
            return newModelArray(size);
        }

        public ImageItemModel readFromParcel(Parcel parcel) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19673, this, new Object[]{parcel}, ImageItemModel.class);
                if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                    return (ImageItemModel) trampolineResult.result;
                }
            }
            return new ImageItemModel(parcel);
        }

        public ImageItemModel[] newModelArray(int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19674, this, new Object[]{new Integer(i)}, ImageItemModel[].class);
                if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                    return (ImageItemModel[]) trampolineResult.result;
                }
            }
            return new ImageItemModel[i];
        }
    };

    /**
     * Mirrors writeToParcel field by field. The nested object is read with ContentImageViewModel's
     * class loader so the Parcel can resolve its class, and a null written by writeParcelable
     * comes back as null.
     */
    protected ImageItemModel(Parcel in) {
        this.linkType = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        this.desc = in.readString();
        this.mContentImageViewModel = in.readParcelable(ContentImageViewModel.class.getClassLoader());
    }

    @Override
    public void fromJson(IJsonReader json) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19671, this, new Object[]{json}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // img is read first with null as the default. TextUtils.isEmpty is true for both null and
        // an empty string, so either case falls back to image. Example: for {"image":"a.jpg"}, img
        // yields null and url becomes a.jpg. The current url is passed as the fallback, so if
        // image is absent too, url keeps what img gave.
        url = json.optString("img", null);
        if (TextUtils.isEmpty(url)) {
            //兼容image字段
            url = json.optString("image", url);
        }

        desc = json.optString("desc", null);
        // The remaining fields use the same keys that toJson writes. type falls back to 0 when
        // absent, which makes isAd false.
        mContentImageViewModel = json.optObject("mContentImageViewModel", ContentImageViewModel.class);
        type = json.optInt("type",0);
        linkType = json.optString("linkType",null);
    }

    @Override
    public void toJson(IJsonWriter json) throws IOException {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19672, this, new Object[]{json}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // Only the img key is written, never image, so a non-empty url is read back by the first
        // branch of fromJson. type is passed with 0, the same default fromJson reads with.
        json.putOpt("img", url);
        json.putOpt("desc", desc);
        json.putOpt("mContentImageViewModel", mContentImageViewModel);
        json.putOpt("type", type, 0);
        json.putOpt("linkType",linkType);
    }
}
