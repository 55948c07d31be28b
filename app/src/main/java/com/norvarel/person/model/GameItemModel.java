/*
 * Holds one game entry, with icon, name, url and appId strings, and moves it through an Android
 * Parcel. The Parcel constructor and writeToParcel handle the four strings in the same order, and
 * CREATOR routes unparceling to that constructor. Both describeContents and writeToParcel ask the
 * static sMethodTrampoline first. A result that is intercepted and not pass-through is returned in
 * place of the normal body. GameModel reads and writes lists of these through CREATOR, so a change
 * to the field layout here also changes that list's wire format.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GameItemModel implements Parcelable {
    /**
     * Shared by all instances; while it is null, the Parcelable methods run unchanged.
     */
    public static MethodTrampoline sMethodTrampoline;

    public String icon;
    public String name;
    public String url;
    @SerializedName("app_id")
    public String appId;

    protected GameItemModel(Parcel in) {
        MethodBeat.i(8136);
        // Reads must mirror writeToParcel: icon, name, url, appId. If one side is reordered,
        // values land in the wrong fields without any error, because all four are strings.
        icon = in.readString();
        name = in.readString();
        url = in.readString();
        appId = in.readString();
        MethodBeat.o(8136);
    }

    /**
     * Needed by Gson and other callers; unlike the Parcel constructor, it is not instrumented.
     */
    public GameItemModel() {
    }

    public static final Creator<GameItemModel> CREATOR;

    static {
        MethodBeat.i(8137);
        // Raw creator whose Parcelable methods delegate to the typed helpers below.
        CREATOR = new Creator() {
            // The creator's own hook, distinct from GameItemModel.sMethodTrampoline; only
            // createModel and newModelArray consult it.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Object createFromParcel(Parcel source) {
                MethodBeat.i(8141);
                // The returned model is typed as Object because this anonymous Creator is raw.
                GameItemModel model = createModel(source);
                MethodBeat.o(8141);
                return model;
            }

            @Override
            public Object[] newArray(int size) {
                MethodBeat.i(8140);
                GameItemModel[] models = newModelArray(size);
                MethodBeat.o(8140);
                return models;
            }

            public GameItemModel createModel(Parcel source) {
                MethodBeat.i(8138);
                if (sMethodTrampoline != null) {
                    // The parcel is passed to the hook as the sole argument; when it is
                    // intercepted, the returned model replaces one built from source.
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11733, this, new Object[]{source}, GameItemModel.class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        GameItemModel patchedModel = (GameItemModel) trampolineResult.result;
                        MethodBeat.o(8138);
                        return patchedModel;
                    }
                }
                GameItemModel model = new GameItemModel(source);
                MethodBeat.o(8138);
                return model;
            }

            public GameItemModel[] newModelArray(int size) {
                MethodBeat.i(8139);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11734, this, new Object[]{new Integer(size)}, GameItemModel[].class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        GameItemModel[] patchedModels = (GameItemModel[]) trampolineResult.result;
                        MethodBeat.o(8139);
                        return patchedModels;
                    }
                }
                // A size of 2 yields {null, null}; the caller fills the slots.
                GameItemModel[] models = new GameItemModel[size];
                MethodBeat.o(8139);
                return models;
            }
        };
        MethodBeat.o(8137);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8134);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11731, this, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(8134);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(8134);
        // Zero means no file descriptors are written by this class.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8135);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11732, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            // On interception nothing reaches dest, so the hook is then responsible for what the
            // parcel holds.
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(8135);
                return;
            }
        }
        // Null strings round-trip as null through writeString and readString.
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(appId);
        MethodBeat.o(8135);
    }
}
