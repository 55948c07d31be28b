/*
 * Carries a host id and a list of author cards, each a WemediaMemberModel, and moves them between
 * JSON and Android parcels. Each method, those of CREATOR included, first offers the call to its
 * own class's sMethodTrampoline. It runs its own body unless the result is handled and not
 * passThrough. The parcel order is hostId, then the typed author list. JSON uses the keys host_id
 * and author_card_list in both directions.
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
import java.util.List;

@Keep
public class LiberalMediaAuthorModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {

    // Hot-patch hook; when set and handling a call, it replaces the method body.
    public static MethodTrampoline sMethodTrampoline;

    // host id
    @SerializedName("host_id")
    public String hostId;
    // 作者列表
    @SerializedName("author_card_list")
    public List<WemediaMemberModel> authorList;

    public LiberalMediaAuthorModel() {
    }

    /**
     * Mirrors writeToParcel: hostId first, then the list rebuilt element by element through
     * WemediaMemberModel.CREATOR. A list written as null comes back as null rather than empty.
     */
    protected LiberalMediaAuthorModel(Parcel in) {
        hostId = in.readString();
        authorList = in.createTypedArrayList(WemediaMemberModel.CREATOR);
    }

    @Override
    public void fromJson(IJsonReader reader) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19708, this, new Object[]{reader}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        hostId = reader.optString("host_id", null);
        // Each element of the author_card_list array becomes a WemediaMemberModel through the
        // reader's list support.
        authorList = reader.optList("author_card_list", WemediaMemberModel.class);
    }

    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19709, this, new Object[]{writer}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        writer.putOpt("host_id", hostId);
        // Uses the same keys fromJson reads, so the two methods round-trip both fields.
        writer.putOpt("author_card_list", authorList);
    }

    @Override
    public int describeContents() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19706, this, new Object[]{}, Integer.TYPE);
            if (result.handled && !result.passThrough) {
                return ((Integer) result.value).intValue();
            }
        }

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19707, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        dest.writeString(hostId);
        // Written after hostId to match the Parcel constructor; each author is flattened by its
        // own writeToParcel.
        dest.writeTypedList(authorList);
    }

    public static final Creator<LiberalMediaAuthorModel> CREATOR = new Creator<LiberalMediaAuthorModel>() {
        // Separate from LiberalMediaAuthorModel.sMethodTrampoline, so only this field can
        // intercept parcel creation and array allocation.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public LiberalMediaAuthorModel createFromParcel(Parcel in) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 19710, this, new Object[]{in}, LiberalMediaAuthorModel.class);
                if (result.handled && !result.passThrough) {
                    return (LiberalMediaAuthorModel) result.value;
                }
            }

            return new LiberalMediaAuthorModel(in);
        }

        @Override
        public LiberalMediaAuthorModel[] newArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 19711, this, new Object[]{new Integer(size)},
                        LiberalMediaAuthorModel[].class);
                if (result.handled && !result.passThrough) {
                    return (LiberalMediaAuthorModel[]) result.value;
                }
            }

            // Returns an array of nulls for the Parcelable machinery to fill.
            return new LiberalMediaAuthorModel[size];
        }
    };
}
