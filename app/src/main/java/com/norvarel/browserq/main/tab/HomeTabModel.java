/*
 * Carries the home tab settings that Gson fills from JSON keys via SerializedName, and lets
 * Android copy the model through a Parcel. writeToParcel writes isPlayTab, selectPosition, tabList
 * and isShowGame in that order, and the Parcel constructor reads them back in the same order.
 * Changing one order without the other shifts values into the wrong fields. CREATOR rebuilds
 * instances through that constructor. CREATOR's methods, describeContents and writeToParcel each
 * check a trampoline first, while the Parcel constructor does not.
 */
package com.norvarel.browserq.main.tab;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class HomeTabModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("hit_game_enter")
    public int isPlayTab;
    /**
     * Gson builds instances through the no-arg constructor, so when "select_position" is absent
     * this initializer leaves 0.
     */
    @SerializedName("select_position")
    public int selectPosition = 0;
    @SerializedName("tabs")
    public List<Integer> tabList;
    @SerializedName("is_show_game")
    public int isShowGame;

    public HomeTabModel() {
    }

    /**
     * Reads the four fields in exactly the order writeToParcel writes them. tabList starts as a
     * new ArrayList that readList fills, using Integer's class loader for the elements.
     */
    protected HomeTabModel(Parcel in) {
        MethodBeat.i(5531);
        isPlayTab = in.readInt();
        selectPosition = in.readInt();
        tabList = new ArrayList<>();
        in.readList(tabList, Integer.class.getClassLoader());
        isShowGame = in.readInt();
        MethodBeat.o(5531);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild parcelled instances.
     * It is assigned in the static block below.
     */
    public static final Creator<HomeTabModel> CREATOR;

    static {
        MethodBeat.i(5532);
        CREATOR = new Creator<HomeTabModel>() {
            // The anonymous Creator's own hook, separate from HomeTabModel.sMethodTrampoline.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public HomeTabModel createFromParcel(Parcel in) {
                MethodBeat.i(5533);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 1315, this, new Object[]{in}, HomeTabModel.class);
                    if (patchResult.handled && !patchResult.passThrough) {
                        HomeTabModel patched = (HomeTabModel) patchResult.result;
                        MethodBeat.o(5533);
                        return patched;
                    }
                }
                // Delegates all reading to the protected Parcel constructor, keeping field order
                // defined in one place.
                HomeTabModel model = new HomeTabModel(in);
                MethodBeat.o(5533);
                return model;
            }

            @Override
            public HomeTabModel[] newArray(int size) {
                MethodBeat.i(5534);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    // size is boxed into an Integer because trampoline arguments travel as an
                    // Object array.
                    TrampolineResult patchResult = trampoline.invoke(1, 1316, this, new Object[]{new Integer(size)}, HomeTabModel[].class);
                    if (patchResult.handled && !patchResult.passThrough) {
                        HomeTabModel[] patched = (HomeTabModel[]) patchResult.result;
                        MethodBeat.o(5534);
                        return patched;
                    }
                }
                // Returns an array of the requested length with every slot null, as
                // Parcelable.Creator expects.
                HomeTabModel[] models = new HomeTabModel[size];
                MethodBeat.o(5534);
                return models;
            }
        };
        MethodBeat.o(5532);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(5529);
        MethodTrampoline sMethodTrampoline = HomeTabModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1313, this, new Object[0], int.class);
            if (patchResult.handled && !patchResult.passThrough) {
                int intValue = (Integer) patchResult.result;
                MethodBeat.o(5529);
                return intValue;
            }
        }
        MethodBeat.o(5529);
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5530);
        MethodTrampoline sMethodTrampoline = HomeTabModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1314, this, new Object[]{dest, new Integer(flags)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5530);
                return;
            }
        }
        // Order here must match the Parcel constructor: isPlayTab, selectPosition, tabList,
        // isShowGame.
        dest.writeInt(isPlayTab);
        dest.writeInt(selectPosition);
        dest.writeList(tabList);
        dest.writeInt(isShowGame);
        MethodBeat.o(5530);
    }
}
