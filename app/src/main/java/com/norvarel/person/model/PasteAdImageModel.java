/*
 * Describes an image by its url string and integer width and height, and carries it across Android
 * components through a Parcel. The Parcel constructor reads back what writeToParcel writes, in the
 * same string, int, int order, and CREATOR connects the two when unparceling. describeContents and
 * writeToParcel first try the static sMethodTrampoline when it is set. An intercepted,
 * non-pass-through result replaces the normal body. Gson maps the JSON keys "url", "width" and
 * "height" onto the three fields.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PasteAdImageModel implements Parcelable {
    /**
     * Class-wide hook; leaving it null keeps the normal parceling behaviour.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("url")
    public String imgUrl;
    @SerializedName("width")
    public int imgWidth;
    @SerializedName("height")
    public int imgHeight;

    protected PasteAdImageModel(Parcel in) {
        MethodBeat.i(8159);
        // Reads follow writeToParcel exactly: imgUrl, then imgWidth, then imgHeight. Swapping the
        // two ints would exchange width and height without any error.
        imgUrl = in.readString();
        imgWidth = in.readInt();
        imgHeight = in.readInt();
        MethodBeat.o(8159);
    }

    /**
     * Used by Gson and direct callers; it is not wrapped by MethodBeat.
     */
    public PasteAdImageModel() {
    }

    public static final Creator<PasteAdImageModel> CREATOR;

    static {
        MethodBeat.i(8160);
        // Raw creator whose Parcelable methods delegate to the typed helpers below.
        CREATOR = new Creator() {
            // Separate from the class's hook, and only createModel and newModelArray check it.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Object createFromParcel(Parcel source) {
                MethodBeat.i(8164);
                // The raw Creator returns Object, although the helper builds a typed model.
                PasteAdImageModel model = createModel(source);
                MethodBeat.o(8164);
                return model;
            }

            @Override
            public Object[] newArray(int size) {
                MethodBeat.i(8163);
                PasteAdImageModel[] models = newModelArray(size);
                MethodBeat.o(8163);
                return models;
            }

            public PasteAdImageModel createModel(Parcel source) {
                MethodBeat.i(8161);
                if (sMethodTrampoline != null) {
                    // The creator itself is passed as the receiver; an intercepted model is
                    // returned without reading source.
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11748, this, new Object[]{source}, PasteAdImageModel.class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        PasteAdImageModel patchedModel = (PasteAdImageModel) trampolineResult.result;
                        MethodBeat.o(8161);
                        return patchedModel;
                    }
                }
                PasteAdImageModel model = new PasteAdImageModel(source);
                MethodBeat.o(8161);
                return model;
            }

            public PasteAdImageModel[] newModelArray(int size) {
                MethodBeat.i(8162);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11749, this, new Object[]{new Integer(size)}, PasteAdImageModel[].class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        PasteAdImageModel[] patchedModels = (PasteAdImageModel[]) trampolineResult.result;
                        MethodBeat.o(8162);
                        return patchedModels;
                    }
                }
                // For a size of 4, the result holds four null slots.
                PasteAdImageModel[] models = new PasteAdImageModel[size];
                MethodBeat.o(8162);
                return models;
            }
        };
        MethodBeat.o(8160);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8157);
        if (sMethodTrampoline != null) {
            // An Integer result is expected, which is unboxed to the int returned.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11746, this, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(8157);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(8157);
        // Zero: no file descriptors are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8158);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11747, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            // When intercepted, the hook handles the write and none of the three values goes to
            // dest here.
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(8158);
                return;
            }
        }
        // A null imgUrl round-trips as null; the ints always take four bytes each.
        dest.writeString(imgUrl);
        dest.writeInt(imgWidth);
        dest.writeInt(imgHeight);
        MethodBeat.o(8158);
    }
}
