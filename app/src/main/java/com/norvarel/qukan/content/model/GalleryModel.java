/*
 * Holds an image gallery: a total count and a list of ImageItemModel entries. It converts through
 * Gson annotations, fromJson and toJson, Parcel, and Java serialization. Every accessor and
 * conversion method, and both Creator factories, first call the static MethodTrampoline and keep
 * its result only when it is handled and not deferred. getItem is the one accessor with extra
 * logic: it replaces a null list with a new empty ArrayList and stores it. total is a separate
 * field that the list size never updates, so the two can differ.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class GalleryModel extends AbsJsonObjectAdapter implements IJsonObjectAdapter, Parcelable, Serializable {
    // Set by the hot-patch runtime; when present it may take over the methods below.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * A fixed serialVersionUID stops Java deserialization from rejecting older streams when class
     * changes would otherwise alter the computed id.
     */
    private static final long serialVersionUID = 3605808867516114884L;
    @SerializedName("total")
    private int total;
    @SerializedName("item")
    private List<ImageItemModel> item;

    public int getTotal() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19602, this, new Object[0],
                    Integer.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        return total;
    }

    public void setTotal(int total) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19603, this, new Object[]{Integer.valueOf(total)},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        this.total = total;
    }

    public List<ImageItemModel> getItem() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19604, this, new Object[0],
                    List.class);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return (List) trampolineResult.result;
            }
        }
        // On the first call with a null list, a new ArrayList is stored, so later calls and the
        // caller share that same instance and additions made through it are kept. Parceling or
        // serializing before any getItem call still sends the null list.
        if (item == null) {
            item = new ArrayList<>();
        }
        return item;
    }

    public void setItem(List<ImageItemModel> item) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19605, this, new Object[]{item},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        // Stores the given reference, not a copy. Null is allowed, and getItem replaces it with an
        // empty list on its next call.
        this.item = item;
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19606, this, new Object[0],
                    Integer.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19607, this, new Object[]{dest, Integer.valueOf(flags)},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        // total goes first, then the list, matching the order the Parcel constructor reads. This
        // reads the field directly rather than through getItem, so a null list stays null through
        // the parcel.
        dest.writeInt(this.total);
        dest.writeTypedList(this.item);
    }

    public GalleryModel() {
    }

    protected GalleryModel(Parcel in) {
        this.total = in.readInt();
        // Rebuilds each element through ImageItemModel.CREATOR. A list that was written as null
        // comes back null here.
        this.item = in.createTypedArrayList(ImageItemModel.CREATOR);
    }

    public static final Creator<GalleryModel> CREATOR = new Creator<GalleryModel>() {
        // This Creator has its own static trampoline, distinct from
        // GalleryModel.sMethodTrampoline.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public GalleryModel createFromParcel(Parcel source) {
            return createModel(source);
        }

        @Override
        public GalleryModel[] newArray(int size) {
            return createModelArray(size);
        }

        public GalleryModel[] createModelArray(int i) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19611, this, new Object[]{Integer.valueOf(i)},
                        GalleryModel[].class);
                if (trampolineResult.handled
                        && !trampolineResult.deferred) {
                    return (GalleryModel[]) trampolineResult.result;
                }
            }
            return new GalleryModel[i];
        }

        public GalleryModel createModel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19610, this, new Object[]{source},
                        GalleryModel.class);
                if (trampolineResult.handled
                        && !trampolineResult.deferred) {
                    return (GalleryModel) trampolineResult.result;
                }
            }
            return new GalleryModel(source);
        }
    };

    @Override
    public void fromJson(IJsonReader jsonReader) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19608, this, new Object[]{jsonReader},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        // A missing total defaults to 0. For example, {"item":[{}]} gives total 0 even though the
        // list holds one entry.
        this.total = jsonReader.optInt("total", 0);
        this.item = jsonReader.optList("item", ImageItemModel.class);
    }

    @Override
    public void toJson(IJsonWriter jsonWriter) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19609, this, new Object[]{jsonWriter},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        // Passes 0 as the third argument, the same default that fromJson uses for a missing total.
        jsonWriter.putOpt("total", this.total, 0);
        // Uses the field rather than getItem, so a null list is passed on as null.
        jsonWriter.putOpt("item", this.item);
    }
}
