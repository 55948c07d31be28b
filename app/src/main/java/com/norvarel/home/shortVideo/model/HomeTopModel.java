/*
 * Describes one top navigation entry: icon URL, jump URL, title, corner-mark value, script text,
 * app handler string and a login flag. Values come from Gson or from the five-argument
 * constructor, and the entry moves between components as a Parcelable. The Parcel layout is six
 * strings followed by one byte for needLogin, written by writeToParcel and read back in the same
 * order by the Parcel constructor. HomeTopData rebuilds lists of these entries through CREATOR.
 * describeContents, writeToParcel, create and createArray each check sMethodTrampoline before
 * running their own body.
 */
package com.norvarel.home.shortVideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class HomeTopModel implements Parcelable {
    // When set, it may supply the results of the methods below instead of their own code.
    public static MethodTrampoline sMethodTrampoline;

    public static final Creator<HomeTopModel> CREATOR;

    /**
     * icon图标
     */
    @SerializedName("image_url")
    public String imageUrl = "";

    /**
     * 跳转url
     */
    @SerializedName("jump_url")
    public String jumpUrl = "";

    /**
     * 标题
     */
    public String title = "";

    /**
     * 角标
     */
    @SerializedName("icon_state")
    public String cornerMarkUrl = "";

    /**
     * Has no default, unlike its neighbours, so it stays null unless JSON or a Parcel supplies it.
     */
    @SerializedName("script_text")
    public String markString;

    @SerializedName("app_handler")
    public String appHandler = "";

    @SerializedName("need_login")
    public boolean needLogin = false;

    static {
        MethodBeat.i(7463);
        CREATOR = new Creator<HomeTopModel>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public HomeTopModel createFromParcel(Parcel in) {
                MethodBeat.i(7467);
                HomeTopModel homeTopModel = create(in);
                MethodBeat.o(7467);
                return homeTopModel;
            }

            @Override
            public HomeTopModel[] newArray(int size) {
                MethodBeat.i(7466);
                HomeTopModel[] homeTopModels = createArray(size);
                MethodBeat.o(7466);
                return homeTopModels;
            }

            // Returns the trampoline's value only for a handled, unstopped result. Otherwise it
            // reads a new entry from the Parcel constructor.
            public HomeTopModel create(Parcel in) {
                MethodBeat.i(7464);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6894, this, new Object[] { in }, HomeTopModel.class);
                    if (result.handled && !result.stopped) {
                        HomeTopModel patched = (HomeTopModel) result.value;
                        MethodBeat.o(7464);
                        return patched;
                    }
                }
                HomeTopModel homeTopModel = new HomeTopModel(in);
                MethodBeat.o(7464);
                return homeTopModel;
            }

            // Falls back to an array of size null slots; for example, size 4 gives four nulls.
            public HomeTopModel[] createArray(int size) {
                MethodBeat.i(7465);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6895, this, new Object[] { Integer.valueOf(size) }, HomeTopModel[].class);
                    if (result.handled && !result.stopped) {
                        HomeTopModel[] patched = (HomeTopModel[]) result.value;
                        MethodBeat.o(7465);
                        return patched;
                    }
                }
                HomeTopModel[] homeTopModels = new HomeTopModel[size];
                MethodBeat.o(7465);
                return homeTopModels;
            }
        };
        MethodBeat.o(7463);
    }

    /**
     * Each readString replaces the initializer's "" with whatever was written, so a null written
     * out comes back as null. Any nonzero byte decodes as true: 1 gives true, 0 gives false.
     */
    protected HomeTopModel(Parcel in) {
        MethodBeat.i(7462);
        imageUrl = in.readString();
        jumpUrl = in.readString();
        title = in.readString();
        cornerMarkUrl = in.readString();
        markString = in.readString();
        appHandler = in.readString();
        needLogin = in.readByte() != 0;
        MethodBeat.o(7462);
    }

    /**
     * Returning 0 declares that no file descriptors are present.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(7460);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6892, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.stopped) {
                int intValue = ((Integer) result.value).intValue();MethodBeat.o(7460);return intValue;
            }
        }
        MethodBeat.o(7460);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7461);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6893, this, new Object[] { dest, Integer.valueOf(flags) }, Void.TYPE);
            if (result.handled && !result.stopped) {
                MethodBeat.o(7461);
                return;
            }
        }
        dest.writeString(imageUrl);
        dest.writeString(jumpUrl);
        dest.writeString(title);
        dest.writeString(cornerMarkUrl);
        dest.writeString(markString);
        dest.writeString(appHandler);
        // The boolean is written as a single byte, 1 for true and 0 for false, to match the
        // readByte check in the Parcel constructor.
        dest.writeByte((byte) (needLogin ? 1 : 0));
        MethodBeat.o(7461);
    }

    /**
     * markString and needLogin are not parameters, so markString stays null and needLogin stays
     * false. The other fields take the passed values as given, including null.
     */
    public HomeTopModel(String imageUrl, String jumpUrl, String title, String cornerMarkUrl, String appHandler) {
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.cornerMarkUrl = cornerMarkUrl;
        this.appHandler = appHandler;
    }
}
