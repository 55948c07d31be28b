/*
 * Bundles a card title, two integer counters, a jump string and a list of GameItemModel entries,
 * and parcels them for Android. writeToParcel writes five values in order, the list last as a
 * typed list. The Parcel constructor reads them back in the same order, rebuilding each entry
 * through GameItemModel.CREATOR. The static sMethodTrampoline, when set, may answer
 * describeContents and writeToParcel in place of their bodies. The creator has its own hook for
 * creation and array allocation.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class GameModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Gson fills these from "card_title", "coin_num", "gold_pig_url" and "game_list"; status keeps
     * its own name as key.
     */
    @SerializedName("card_title")
    public String gameTitle;
    public int status;
    @SerializedName("coin_num")
    public int coinNum;
    @SerializedName("gold_pig_url")
    public String jumpUrl;
    @SerializedName("game_list")
    public List<GameItemModel> gameItemModelList;

    protected GameModel(Parcel in) {
        MethodBeat.i(8144);
        gameTitle = in.readString();
        status = in.readInt();
        coinNum = in.readInt();
        jumpUrl = in.readString();
        // This pairs with writeTypedList: the count comes first, then each item through
        // GameItemModel.CREATOR. A null list is written as -1 and read back as null, and an empty
        // list comes back as an empty ArrayList.
        gameItemModelList = in.createTypedArrayList(GameItemModel.CREATOR);
        MethodBeat.o(8144);
    }

    /**
     * Plain constructor for Gson and direct use; it does not touch MethodBeat.
     */
    public GameModel() {
    }

    public static final Creator<GameModel> CREATOR;

    static {
        MethodBeat.i(8145);
        // Raw creator whose Parcelable methods delegate to the typed helpers below.
        CREATOR = new Creator() {
            // Belongs to the creator alone; setting GameModel.sMethodTrampoline does not affect
            // createModel or newModelArray.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Object createFromParcel(Parcel source) {
                MethodBeat.i(8149);
                // The hook check sits inside createModel, so both this path and direct calls to
                // the helper are interceptable.
                GameModel model = createModel(source);
                MethodBeat.o(8149);
                return model;
            }

            @Override
            public Object[] newArray(int size) {
                MethodBeat.i(8148);
                GameModel[] models = newModelArray(size);
                MethodBeat.o(8148);
                return models;
            }

            public GameModel createModel(Parcel source) {
                MethodBeat.i(8146);
                if (sMethodTrampoline != null) {
                    // An intercepted result replaces the model that would be read from source, so
                    // nothing in this method consumes the parcel then.
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11737, this, new Object[]{source}, GameModel.class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        GameModel patchedModel = (GameModel) trampolineResult.result;
                        MethodBeat.o(8146);
                        return patchedModel;
                    }
                }
                GameModel model = new GameModel(source);
                MethodBeat.o(8146);
                return model;
            }

            public GameModel[] newModelArray(int size) {
                MethodBeat.i(8147);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11738, this, new Object[]{new Integer(size)}, GameModel[].class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        GameModel[] patchedModels = (GameModel[]) trampolineResult.result;
                        MethodBeat.o(8147);
                        return patchedModels;
                    }
                }
                // A size of 0 gives an empty array; otherwise every slot starts as null.
                GameModel[] models = new GameModel[size];
                MethodBeat.o(8147);
                return models;
            }
        };
        MethodBeat.o(8145);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8142);
        if (sMethodTrampoline != null) {
            // The primitive int type is requested, so the hook's Integer result is unboxed before
            // it is returned.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11735, this, new Object[0], Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(8142);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(8142);
        // Zero: none of the fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8143);
        if (sMethodTrampoline != null) {
            // flags is boxed for the argument array; if intercepted, no field is written here.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11736, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(8143);
                return;
            }
        }
        // Order is string, int, int, string, list, matching the constructor exactly; a mismatch
        // would shift every later value.
        dest.writeString(gameTitle);
        dest.writeInt(status);
        dest.writeInt(coinNum);
        dest.writeString(jumpUrl);
        // Items are written without their class names, which is why the reader must name
        // GameItemModel.CREATOR.
        dest.writeTypedList(gameItemModelList);
        MethodBeat.o(8143);
    }
}
