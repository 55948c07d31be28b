/*
 * Holds one page of a content list: the paging values count, op and page, a time range plus the
 * server time, the item lists data, top and vajra, and several optional card objects. Instances
 * are filled either by Gson through the @SerializedName keys or by fromJson through an
 * IJsonReader. toJson writes them back under the same keys, and CREATOR with writeToParcel passes
 * them between components as a Parcelable. Every accessor and serializer first offers the call to
 * the static sMethodTrampoline under its own numeric id. When that result is intercepted and not
 * pass-through, result.value replaces the method body; otherwise the plain field logic runs. The
 * parcel form carries fewer fields than the JSON form, so the two paths are not interchangeable.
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
import java.util.List;

@Keep
public class NewsListModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter, Serializable {

    /**
     * Named values for dataType: 1 for isCache and 2 for normal.
     */
    public static final int isCache = 1;
    public static final int normal = 2;
    /**
     * Hook checked at the start of each instance method of the outer class; while it is null,
     * every method runs its own body. It is a different field from the one of the same name inside
     * CREATOR.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The Creator is raw-typed, so createFromParcel and newArray must return Object and Object[].
     * They forward to the typed helpers below, which hold the hook check and the real work.
     */
    public static final Creator<NewsListModel> CREATOR = new Creator() {
        // Own static hook for the two creator helpers; assigning NewsListModel.sMethodTrampoline
        // does not reach it.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public Object createFromParcel(Parcel source) {
            return createModelFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createModelArray(size);
        }

        // Builds through the protected Parcel constructor, so the parcel must have been written by
        // writeToParcel with the same field order.
        public NewsListModel createModelFromParcel(Parcel source) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 20059, this, new Object[]{source}, NewsListModel.class);
                // Only a result that is both intercepted and not marked pass-through replaces the
                // body; an intercepted pass-through result falls through to the normal code below.
                if (result.intercepted && !result.passThrough) {
                    return (NewsListModel) result.value;
                }
            }

            return new NewsListModel(source);
        }

        public NewsListModel[] createModelArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                // size is boxed because invoke takes its arguments as an Object[].
                TrampolineResult result = trampoline.invoke(1, 20060, this, new Object[]{new Integer(size)}, NewsListModel[].class);
                if (result.intercepted && !result.passThrough) {
                    return (NewsListModel[]) result.value;
                }
            }

            // Array slots start null and are filled by the caller.
            return new NewsListModel[size];
        }

    };
    /**
     * Has no JSON key and no parcel slot, so it stays 0 unless code sets it directly.
     */
    public long cacheResponseTime; // 缓存cache创建时间
    /**
     * Starts at normal. It travels through writeToParcel and the Parcel constructor, but fromJson
     * neither reads it nor does toJson write it.
     */
    public int dataType = 2;
    /**
     * Plain flag with no JSON key and no parcel slot; a model rebuilt from a parcel has it false
     * again.
     */
    public boolean isProcessRead = false;
    /**
     * Like vajra, smallVideoData and liberalMediaAuthorModel, this card has a JSON key but no
     * parcel slot, so it is null after a parcel round trip.
     */
    @SerializedName("h5game_card_data")
    public H5GameModel h5GameModel;
    @SerializedName("cid")
    private String cid;
    @SerializedName("pv_id")
    private String pvId;
    @SerializedName("topic_id")
    private String topic_id;
    @SerializedName("count")
    private int count;
    @SerializedName("op")
    private int op;
    @SerializedName("page")
    private int page;
    @SerializedName("min_time")
    private long minTime; // 该页数据最小的add_time
    @SerializedName("max_time")
    private long maxTime; // 该页数据最大的add_time
    @SerializedName("vajra")
    private List<NewsItemModel> vajra;
    @SerializedName("data")
    private List<NewsItemModel> data;
    @SerializedName("top")
    private List<NewsItemModel> top;
    @SerializedName("show_time")
    // 服务器下发当前时间戳
    private long showTime;
    @SerializedName("small_video_data")
    public SmallVideoDataModel smallVideoData;
    /**
     * Holds the share_level integer; fromJson defaults it to 0 and toJson writes it back under the
     * same key. It is not parceled.
     */
    @SerializedName("share_level") // 分享授权的，回传(授权才有，不授权没有)
    public int isLowContent;
    @SerializedName("author_card_data")
    public LiberalMediaAuthorModel liberalMediaAuthorModel;
    /**
     * Mapped in JSON and also parceled, where it comes last, after dataType.
     */
    @SerializedName("h5_card_list")
    public List<H5CardModel> h5CardModelList;

    /**
     * Pinned so the Serializable form keeps this version id after field changes, instead of one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 8720759471553219364L;

    public H5GameModel getH5GameModel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20031, this, new Object[0], H5GameModel.class);
            if (result.intercepted && !result.passThrough) {
                return (H5GameModel) result.value;
            }
        }

        return this.h5GameModel;
    }

    /**
     * Leaves every field at its default (dataType at 2) for fromJson or a reflective deserializer
     * to fill.
     */
    public NewsListModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, three ints, three longs, the
     * data and top lists, dataType, then h5CardModelList. A change on one side must be mirrored on
     * the other, or later reads take the wrong bytes. Fields outside this sequence keep their
     * defaults.
     */
    protected NewsListModel(Parcel in) {
        this.cid = in.readString();
        this.pvId = in.readString();
        this.topic_id = in.readString();
        this.count = in.readInt();
        this.op = in.readInt();
        this.page = in.readInt();
        this.minTime = in.readLong();
        this.maxTime = in.readLong();
        this.showTime = in.readLong();
        // createTypedArrayList gives back null where writeTypedList was handed null, so a null
        // list survives the round trip as null.
        this.data = in.createTypedArrayList(NewsItemModel.CREATOR);
        this.top = in.createTypedArrayList(NewsItemModel.CREATOR);
        this.dataType = in.readInt();
        this.h5CardModelList = in.createTypedArrayList(H5CardModel.CREATOR);

    }

    public String getCid() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20032, this, new Object[0], String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return this.cid;
    }

    /**
     * When the hook intercepts, the field is left unchanged; every setter here follows this
     * pattern.
     */
    public void setCid(String cid) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20033, this, new Object[]{cid}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.cid = cid;
    }

    public String getPvId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20034, this, new Object[0], String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return this.pvId;
    }

    public int getCount() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20035, this, new Object[0], Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                // result.value must be a boxed Integer here; a null or other type fails at the
                // cast or unboxing.
                return (Integer) result.value;
            }
        }

        return this.count;
    }

    public String getTopic_id() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20036, this, new Object[0], String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return this.topic_id;
    }

    public void setTopic_id(String topic_id) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20037, this, new Object[]{topic_id}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.topic_id = topic_id;
    }

    public void setCount(int count) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20038, this, new Object[]{new Integer(count)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.count = count;
    }

    public int getOp() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20039, this, new Object[0], Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (Integer) result.value;
            }
        }

        return this.op;
    }

    public void setOp(int op) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20040, this, new Object[]{new Integer(op)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.op = op;
    }

    public int getPage() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20041, this, new Object[0], Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (Integer) result.value;
            }
        }

        return this.page;
    }

    public void setPage(int page) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20042, this, new Object[]{new Integer(page)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.page = page;
    }

    public long getMinTime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20043, this, new Object[0], Long.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (Long) result.value;
            }
        }

        return this.minTime;
    }

    public void setMinTime(long minTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20044, this, new Object[]{new Long(minTime)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.minTime = minTime;
    }

    public long getMaxTime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20045, this, new Object[0], Long.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (Long) result.value;
            }
        }

        return this.maxTime;
    }

    public void setMaxTime(long maxTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20046, this, new Object[]{new Long(maxTime)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.maxTime = maxTime;
    }

    public List<NewsItemModel> getVajra() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20047, this, new Object[0], List.class);
            if (result.intercepted && !result.passThrough) {
                return (List) result.value;
            }
        }

        return this.vajra;
    }

    public void setVajra(List<NewsItemModel> vajra) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20048, this, new Object[]{vajra}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.vajra = vajra;
    }

    public List<NewsItemModel> getData() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20049, this, new Object[0], List.class);
            if (result.intercepted && !result.passThrough) {
                return (List) result.value;
            }
        }

        return this.data;
    }

    public void setData(List<NewsItemModel> data) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20050, this, new Object[]{data}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.data = data;
    }

    public List<NewsItemModel> getTop() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20051, this, new Object[0], List.class);
            if (result.intercepted && !result.passThrough) {
                return (List) result.value;
            }
        }

        return this.top;
    }

    public void setTop(List<NewsItemModel> top) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20052, this, new Object[]{top}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.top = top;
    }

    public long getShowTime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20053, this, new Object[0], Long.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (Long) result.value;
            }
        }

        return this.showTime;
    }

    public void setShowTime(long showTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20054, this, new Object[]{new Long(showTime)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.showTime = showTime;
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20055, this, new Object[0], Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (Integer) result.value;
            }
        }

        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor reads back; flags is passed to the
     * hook but not used by the body. The lists rely on each element's own writeToParcel via
     * writeTypedList.
     */
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20056, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        dest.writeString(this.cid);
        dest.writeString(this.pvId);
        dest.writeString(this.topic_id);
        dest.writeInt(this.count);
        dest.writeInt(this.op);
        dest.writeInt(this.page);
        dest.writeLong(this.minTime);
        dest.writeLong(this.maxTime);
        dest.writeLong(this.showTime);
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.top);
        dest.writeInt(this.dataType);
        dest.writeTypedList(this.h5CardModelList);
    }

    /**
     * Assigns every mapped field unconditionally, so a key missing from the input resets that
     * field to null or 0 instead of keeping its earlier value. dataType, cacheResponseTime and
     * isProcessRead are left untouched.
     */
    public void fromJson(IJsonReader jsonReader) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20057, this, new Object[]{jsonReader}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.cid = jsonReader.optString("cid", null);
        this.pvId = jsonReader.optString("pv_id", null);
        this.topic_id = jsonReader.optString("topic_id", null);
        this.count = jsonReader.optInt("count", 0);
        this.op = jsonReader.optInt("op", 0);
        this.page = jsonReader.optInt("page", 0);
        this.minTime = jsonReader.optLong("min_time", 0L);
        this.maxTime = jsonReader.optLong("max_time", 0L);
        this.showTime = jsonReader.optLong("show_time", 0L);
        this.data = jsonReader.optList("data", NewsItemModel.class);
        this.top = jsonReader.optList("top", NewsItemModel.class);
        this.vajra = jsonReader.optList("vajra", NewsItemModel.class);
        this.smallVideoData = jsonReader.optObject("small_video_data", SmallVideoDataModel.class);
        this.liberalMediaAuthorModel = jsonReader.optObject("author_card_data", LiberalMediaAuthorModel.class);
        this.isLowContent = jsonReader.optInt("share_level", 0);
        this.h5GameModel = jsonReader.optObject("h5game_card_data", H5GameModel.class);
        this.h5CardModelList = jsonReader.optList("h5_card_list", H5CardModel.class);

        // Items in data inherit the page cid when their own is null or empty, and items that
        // already carry one keep it. Example: page cid "7" with items whose cids are empty and "3"
        // leaves them "7" and "3". Nothing changes when data is null or empty, or when the page
        // cid is empty.
        if (this.data != null && !this.data.isEmpty() && !TextUtils.isEmpty(cid)) {
            for (NewsItemModel itemModel : this.data) {
                if (TextUtils.isEmpty(itemModel.getCid())) {
                    itemModel.setCid(cid);
                }
            }
        }
    }

    /**
     * Writes the same set of keys that fromJson reads, each number paired with the same 0 default
     * that fromJson uses. The fields fromJson skips are skipped here too.
     */
    public void toJson(IJsonWriter jsonWriter) throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20058, this, new Object[]{jsonWriter}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        jsonWriter.putOpt("cid", this.cid);
        jsonWriter.putOpt("pv_id", this.pvId);
        jsonWriter.putOpt("topic_id", this.topic_id);
        jsonWriter.putOpt("count", this.count, 0);
        jsonWriter.putOpt("op", this.op, 0);
        jsonWriter.putOpt("page", this.page, 0);
        jsonWriter.putOpt("min_time", this.minTime, 0L);
        jsonWriter.putOpt("max_time", this.maxTime, 0L);
        jsonWriter.putOpt("show_time", this.showTime, 0L);
        jsonWriter.putOpt("data", this.data);
        jsonWriter.putOpt("top", this.top);
        jsonWriter.putOpt("vajra", this.vajra);
        jsonWriter.putOpt("small_video_data", this.smallVideoData);
        jsonWriter.putOpt("author_card_data", this.liberalMediaAuthorModel);
        jsonWriter.putOpt("share_level", this.isLowContent, 0);
        jsonWriter.putOpt("h5game_card_data", this.h5GameModel);
        jsonWriter.putOpt("h5_card_list", this.h5CardModelList);
    }
}
