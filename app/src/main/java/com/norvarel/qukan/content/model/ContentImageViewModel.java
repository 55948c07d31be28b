/*
 * Models an image-view group: a group string, a list of ItemsBean entries, a tagetApp string and a
 * list of localApps strings. It converts to and from JSON, an Android Parcel and Java
 * serialization. The nested ItemsBean holds one entry's ad fields, with the same three
 * conversions. The outer class hands each item to it: fromJson asks the reader for ItemsBean
 * objects, and the Parcel path writes a typed list read back through ItemsBean.CREATOR. Getters,
 * setters and conversion methods first offer the call to a static sMethodTrampoline hook. Their
 * own body runs only when the hook is absent or does not return handled without a super call.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

@Keep
public class ContentImageViewModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter, Serializable {
    // Hot-patch hook; when set, it may take over any method below
    public static MethodTrampoline sMethodTrampoline;
    /**
     * A fixed serialVersionUID keeps Java-serialized data readable across builds as long as it
     * stays the same. Changing it makes older serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1655509615492842451L;

    private String group;
    /**
     * May be null when the JSON or Parcel had no list. Readers of getItems must handle that.
     */
    private List<ItemsBean> items;
    /**
     * The field and its JSON key are both spelled tagetApp. Renaming either one alone would stop
     * the value from being read or written.
     */
    private String tagetApp;
    private List<String> localApps;


    public String getGroup() {
        if (sMethodTrampoline != null) {
            // The hook call gets this method's id, the receiver, no arguments and String as the
            // expected type. A handled result without a super call is cast and returned in place
            // of the field.
            TrampolineResult result = sMethodTrampoline.invoke(1, 19433, this, new Object[0], String.class);
            if (result.handled && !result.superCalled) {
                return (String) result.value;
            }
        }
        return group;
    }

    public void setGroup(String group) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19434, this, new Object[]{group}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        this.group = group;
    }

    public List<ItemsBean> getItems() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19435, this, new Object[0], List.class);
            if (result.handled && !result.superCalled) {
                // The cast to raw List is unchecked, so a patched result holding other element
                // types would only fail later, when an element is used as ItemsBean.
                return (List) result.value;
            }
        }
        // Returns the stored list itself rather than a copy, so changes a caller makes to it
        // change this model.
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19436, this, new Object[]{items}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        // Stores the caller's list reference as is. Later changes through that reference show up
        // here and in toJson and writeToParcel.
        this.items = items;
    }

    public String getTagetApp() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19437, this, new Object[0], String.class);
            if (result.handled && !result.superCalled) {
                return (String) result.value;
            }
        }
        return tagetApp;
    }

    public void setTagetApp(String tagetApp) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19438, this, new Object[]{tagetApp}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        this.tagetApp = tagetApp;
    }

    public List<String> getLocalApps() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19439, this, new Object[0], List.class);
            if (result.handled && !result.superCalled) {
                return (List) result.value;
            }
        }
        return localApps;
    }

    public void setLocalApps(List<String> localApps) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19440, this, new Object[]{localApps}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        this.localApps = localApps;
    }

    @Override
    public void fromJson(IJsonReader reader) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19441, this, new Object[]{reader}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        // Missing string keys leave null. The items list is built by the reader as ItemsBean
        // instances, and localApps comes from optStringList, the string-list counterpart used
        // again in toJson.
        this.group = reader.optString("group", null);
        this.items = reader.optList("items", ContentImageViewModel.ItemsBean.class);
        this.tagetApp = reader.optString("tagetApp", null);
        this.localApps = reader.optStringList("localApps");
    }

    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19442, this, new Object[]{writer}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        writer.putOpt("group", this.group);
        // items goes through the general putOpt, while localApps needs putOptStrList. This pairs
        // with optList and optStringList on the read side.
        writer.putOpt("items", this.items);
        writer.putOpt("tagetApp", this.tagetApp);
        writer.putOptStrList("localApps", this.localApps);
    }

    public ContentImageViewModel() {
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19443, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.superCalled) {
                return ((Integer) result.value).intValue();
            }
        }
        // Zero tells Android the parceled data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19444, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        // The order group, items, tagetApp, localApps must match the Parcel constructor.
        // writeTypedList and writeStringList write a marker for a null list, and the read side
        // then returns null, so null lists survive the round trip.
        dest.writeString(this.group);
        dest.writeTypedList(this.items);
        dest.writeString(this.tagetApp);
        dest.writeStringList(this.localApps);
    }

    /**
     * createTypedArrayList uses ItemsBean.CREATOR to rebuild each element. That only works because
     * ItemsBean.writeToParcel and its Parcel constructor agree on field order.
     */
    protected ContentImageViewModel(Parcel in) {
        this.group = in.readString();
        this.items = in.createTypedArrayList(ContentImageViewModel.ItemsBean.CREATOR);
        this.tagetApp = in.readString();
        this.localApps = in.createStringArrayList();
    }

    /**
     * The Creator has its own hook field, separate from the outer class's one and from
     * ItemsBean's.
     */
    public static final Creator<ContentImageViewModel> CREATOR = new Creator<ContentImageViewModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ContentImageViewModel createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19445, this, new Object[]{source}, ContentImageViewModel.class);
                if (result.handled && !result.superCalled) {
                    return (ContentImageViewModel) result.value;
                }
            }
            return new ContentImageViewModel(source);
        }

        @Override
        public ContentImageViewModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19446, this, new Object[]{new Integer(size)}, ContentImageViewModel[].class);
                if (result.handled && !result.superCalled) {
                    return (ContentImageViewModel[]) result.value;
                }
            }
            return new ContentImageViewModel[size];
        }
    };

    /**
     * One entry of the group's items list. It is converted by its own fromJson, toJson and Parcel
     * code, which the outer class reaches through optList, putOpt and ItemsBean.CREATOR.
     */
    public static class ItemsBean extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter, Serializable {
        /**
         * This static field hides the outer class's sMethodTrampoline inside ItemsBean, so
         * ItemsBean methods are hooked only through ItemsBean.sMethodTrampoline.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Kept separate from the outer class's serialVersionUID, since each serializable class is
         * versioned on its own.
         */
        private static final long serialVersionUID = -8786417498285798513L;

        private String adId;
        private String adName;
        /**
         * The only primitive field. It defaults to 0 both for a fresh instance and when the JSON
         * lacks the key.
         */
        private int adUIType;
        private String adWording;
        private String adIconUrl;
        private String adImgUrl;
        private String adLinkUrl;

        public String getAdId() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19447, this, new Object[0], String.class);
                if (result.handled && !result.superCalled) {
                    return (String) result.value;
                }
            }
            return adId;
        }

        public void setAdId(String adId) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19448, this, new Object[]{adId}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            this.adId = adId;
        }

        public String getAdName() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19449, this, new Object[0], String.class);
                if (result.handled && !result.superCalled) {
                    return (String) result.value;
                }
            }
            return adName;
        }

        public void setAdName(String adName) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19450, this, new Object[]{adName}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            this.adName = adName;
        }

        public int getAdUIType() {
            if (sMethodTrampoline != null) {
                // The patched value is unboxed to int, so a handled result here must be a non-null
                // Integer.
                TrampolineResult result = sMethodTrampoline.invoke(1, 19451, this, new Object[0], Integer.TYPE);
                if (result.handled && !result.superCalled) {
                    return ((Integer) result.value).intValue();
                }
            }
            return adUIType;
        }

        public void setAdUIType(int adUIType) {
            if (sMethodTrampoline != null) {
                // The int argument is boxed into an Integer so it fits the Object array passed to
                // the hook.
                TrampolineResult result = sMethodTrampoline.invoke(1, 19452, this, new Object[]{new Integer(adUIType)}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            this.adUIType = adUIType;
        }

        public String getAdWording() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19453, this, new Object[0], String.class);
                if (result.handled && !result.superCalled) {
                    return (String) result.value;
                }
            }
            return adWording;
        }

        public void setAdWording(String adWording) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19454, this, new Object[]{adWording}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            this.adWording = adWording;
        }

        public String getAdIconUrl() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19455, this, new Object[0], String.class);
                if (result.handled && !result.superCalled) {
                    return (String) result.value;
                }
            }
            return adIconUrl;
        }

        public void setAdIconUrl(String adIconUrl) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19456, this, new Object[]{adIconUrl}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            this.adIconUrl = adIconUrl;
        }

        public String getAdImgUrl() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19457, this, new Object[0], String.class);
                if (result.handled && !result.superCalled) {
                    return (String) result.value;
                }
            }
            return adImgUrl;
        }

        public void setAdImgUrl(String adImgUrl) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19458, this, new Object[]{adImgUrl}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            this.adImgUrl = adImgUrl;
        }

        public String getAdLinkUrl() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19459, this, new Object[0], String.class);
                if (result.handled && !result.superCalled) {
                    return (String) result.value;
                }
            }
            return adLinkUrl;
        }

        public void setAdLinkUrl(String adLinkUrl) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19460, this, new Object[]{adLinkUrl}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            this.adLinkUrl = adLinkUrl;
        }

        @Override
        public int describeContents() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19461, this, new Object[0], Integer.TYPE);
                if (result.handled && !result.superCalled) {
                    return ((Integer) result.value).intValue();
                }
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19462, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            // Seven values in fixed order, with adUIType third as an int. The Parcel constructor
            // must read readString, readString, readInt, then four more readString calls, or every
            // later field shifts.
            dest.writeString(this.adId);
            dest.writeString(this.adName);
            dest.writeInt(this.adUIType);
            dest.writeString(this.adWording);
            dest.writeString(this.adIconUrl);
            dest.writeString(this.adImgUrl);
            dest.writeString(this.adLinkUrl);
        }

        public ItemsBean() {
        }

        /**
         * Mirrors writeToParcel exactly. For example, adUIType 2 written third by writeInt is read
         * back third by readInt into adUIType.
         */
        protected ItemsBean(Parcel in) {
            this.adId = in.readString();
            this.adName = in.readString();
            this.adUIType = in.readInt();
            this.adWording = in.readString();
            this.adIconUrl = in.readString();
            this.adImgUrl = in.readString();
            this.adLinkUrl = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each element.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public ItemsBean createFromParcel(Parcel source) {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 19465, this, new Object[]{source}, ItemsBean.class);
                    if (result.handled && !result.superCalled) {
                        return (ItemsBean) result.value;
                    }
                }
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 19466, this, new Object[]{new Integer(size)}, ItemsBean[].class);
                    if (result.handled && !result.superCalled) {
                        return (ItemsBean[]) result.value;
                    }
                }
                return new ItemsBean[size];
            }
        };

        @Override
        public void fromJson(IJsonReader reader) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19463, this, new Object[]{reader}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            this.adId = reader.optString("adId", null);
            this.adName = reader.optString("adName", null);
            // An absent adUIType key yields 0, the same value as an explicit 0, so the two cases
            // cannot be told apart after reading.
            this.adUIType = reader.optInt("adUIType", 0);
            this.adWording = reader.optString("adWording", null);
            this.adIconUrl = reader.optString("adIconUrl", null);
            this.adImgUrl = reader.optString("adImgUrl", null);
            this.adLinkUrl = reader.optString("adLinkUrl", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19464, this, new Object[]{writer}, Void.TYPE);
                if (result.handled && !result.superCalled) {
                    return;
                }
            }
            writer.putOpt("adId", this.adId);
            writer.putOpt("adName", this.adName);
            // The third argument 0 matches the default fromJson falls back to for adUIType.
            writer.putOpt("adUIType", this.adUIType, 0);
            writer.putOpt("adWording", this.adWording);
            writer.putOpt("adIconUrl", this.adIconUrl);
            writer.putOpt("adImgUrl", this.adImgUrl);
            writer.putOpt("adLinkUrl", this.adLinkUrl);
        }
    }
}
